package com.privanix.muse.UIComponent;

import com.privanix.muse.model2.RealmDeviceBase;

import org.json.JSONObject;

import io.realm.J;
import io.realm.K;

/**
 * When a is called, passes the stored JSON object, unchanged, together with RealmDeviceBase.class
 * to K.a.
 */
class InsertOptionTask implements J {
    final JSONObject json;
    final SectionPlaybackRunnable sectionPlaybackRunnable;

    InsertOptionTask(SectionPlaybackRunnable sectionPlaybackRunnable, JSONObject json) {
        this.sectionPlaybackRunnable = sectionPlaybackRunnable;
        this.json = json;
    }

    @Override
    public void a(K realm) {
        realm.a(RealmDeviceBase.class, this.json);
    }
}
