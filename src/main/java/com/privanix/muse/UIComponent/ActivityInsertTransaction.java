/*
 * A Realm write-transaction body that creates one RealmPersonBase object from a JSON activity
 * record. It keeps a reference to the SectionPlaybackRunnable that built it and does its work only
 * when Realm runs it.
 */
package com.privanix.muse.UIComponent;

import com.privanix.muse.model2.RealmPersonBase;

import io.realm.Realm.Transaction;
import io.realm.Realm;

import org.json.JSONObject;

/**
 * Hands activityData, together with RealmPersonBase.class, to realm.createObjectFromJson.
 */
class ActivityInsertTransaction implements Transaction {
    ActivityInsertTransaction(SectionPlaybackRunnable outerClass, JSONObject activityData) {
        this.owner = outerClass;
        this.activityData = activityData;
    }

    final SectionPlaybackRunnable owner;
    final JSONObject activityData;

    @Override
    public void execute(Realm realm) {
        realm.createObjectFromJson(RealmPersonBase.class, this.activityData);
    }
}
