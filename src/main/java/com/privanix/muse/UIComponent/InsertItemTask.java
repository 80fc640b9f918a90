package com.privanix.muse.UIComponent;

import com.privanix.muse.model2.RealmProfileBase;

import org.json.JSONObject;

import io.realm.Realm.Transaction;
import io.realm.Realm;

/**
 * When execute is called, passes the stored JSON object, unchanged, together with RealmProfileBase.class
 * to Realm.createObjectFromJson.
 */
class InsertItemTask implements Transaction {
    final JSONObject json;
    final SectionPlaybackRunnable sectionPlaybackRunnable;

    InsertItemTask(SectionPlaybackRunnable sectionPlaybackRunnable, JSONObject json) {
        this.sectionPlaybackRunnable = sectionPlaybackRunnable;
        this.json = json;
    }

    @Override
    public void execute(Realm realm) {
        realm.createObjectFromJson(RealmProfileBase.class, this.json);
    }
}
