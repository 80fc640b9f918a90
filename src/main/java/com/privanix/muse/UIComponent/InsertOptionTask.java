package com.privanix.muse.UIComponent;

import com.privanix.muse.model2.RealmDeviceBase;

import org.json.JSONObject;

import io.realm.Realm.Transaction;
import io.realm.Realm;

/**
 * When execute is called, passes the stored JSON object, unchanged, together with RealmDeviceBase.class
 * to Realm.createObjectFromJson.
 */
class InsertOptionTask implements Transaction {
    final JSONObject json;
    final SectionPlaybackRunnable sectionPlaybackRunnable;

    InsertOptionTask(SectionPlaybackRunnable sectionPlaybackRunnable, JSONObject json) {
        this.sectionPlaybackRunnable = sectionPlaybackRunnable;
        this.json = json;
    }

    @Override
    public void execute(Realm realm) {
        realm.createObjectFromJson(RealmDeviceBase.class, this.json);
    }
}
