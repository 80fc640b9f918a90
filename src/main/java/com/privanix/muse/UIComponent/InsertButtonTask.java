package com.privanix.muse.UIComponent;

import com.privanix.muse.model2.RealmGroupBase;

import org.json.JSONObject;

import io.realm.J;
import io.realm.K;

/**
 * When a is called, passes the stored JSON object, unchanged, together with RealmGroupBase.class
 * to K.a.
 */
class InsertButtonTask implements J {
    final JSONObject json;
    final SectionPlaybackRunnable sectionPlaybackRunnable;

    InsertButtonTask(SectionPlaybackRunnable sectionPlaybackRunnable, JSONObject json) {
        this.sectionPlaybackRunnable = sectionPlaybackRunnable;
        this.json = json;
    }

    @Override
    public void a(K realm) {
        realm.a(RealmGroupBase.class, this.json);
    }
}
