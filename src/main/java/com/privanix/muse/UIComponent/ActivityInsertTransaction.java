package com.privanix.muse.UIComponent;

import com.privanix.muse.model2.RealmPersonBase;

import io.realm.J;
import io.realm.K;

import org.json.JSONObject;

/**
 * Hands activityData, together with RealmPersonBase.class, to realm.a.
 */
class ActivityInsertTransaction implements J {
    ActivityInsertTransaction(SectionPlaybackRunnable outerClass, JSONObject activityData) {
        this.owner = outerClass;
        this.activityData = activityData;
    }

    final SectionPlaybackRunnable owner;
    final JSONObject activityData;

    @Override
    public void a(K realm) {
        realm.a(RealmPersonBase.class, this.activityData);
    }
}
