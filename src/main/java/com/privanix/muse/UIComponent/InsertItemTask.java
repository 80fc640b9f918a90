package com.privanix.muse.UIComponent;

import com.privanix.muse.model2.RealmProfileBase;

import org.json.JSONObject;

import io.realm.J;
import io.realm.K;

/**
 * When a is called, passes the stored JSON object, unchanged, together with RealmProfileBase.class
 * to K.a.
 */
class InsertItemTask implements J {
    final JSONObject json;
    final SectionPlaybackRunnable sectionPlaybackRunnable;

    InsertItemTask(SectionPlaybackRunnable sectionPlaybackRunnable, JSONObject json) {
        this.sectionPlaybackRunnable = sectionPlaybackRunnable;
        this.json = json;
    }

    @Override
    public void a(K realm) {
        realm.a(RealmProfileBase.class, this.json);
    }
}
