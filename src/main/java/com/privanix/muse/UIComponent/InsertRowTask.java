package com.privanix.muse.UIComponent;

import com.privanix.muse.model2.RealmSessionBase;

import org.json.JSONObject;

import io.realm.J;
import io.realm.K;

/**
 * When a is called, passes the stored JSON object, unchanged, together with RealmSessionBase.class
 * to K.a.
 */
class InsertRowTask implements J {
    final JSONObject json;
    final SectionPlaybackRunnable sectionPlaybackRunnable;

    InsertRowTask(SectionPlaybackRunnable sectionPlaybackRunnable, JSONObject json) {
        this.sectionPlaybackRunnable = sectionPlaybackRunnable;
        this.json = json;
    }

    @Override
    public void a(K realm) {
        realm.a(RealmSessionBase.class, this.json);
    }
}
