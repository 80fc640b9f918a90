package com.privanix.muse.UIComponent;

import com.privanix.muse.model2.RealmGroupBase;

import org.json.JSONObject;

import io.realm.Realm.Transaction;
import io.realm.Realm;

/**
 * When execute is called, passes the stored JSON object, unchanged, together with RealmGroupBase.class
 * to Realm.createObjectFromJson.
 */
class InsertButtonTask implements Transaction {
    final JSONObject json;
    final SectionPlaybackRunnable sectionPlaybackRunnable;

    InsertButtonTask(SectionPlaybackRunnable sectionPlaybackRunnable, JSONObject json) {
        this.sectionPlaybackRunnable = sectionPlaybackRunnable;
        this.json = json;
    }

    @Override
    public void execute(Realm realm) {
        realm.createObjectFromJson(RealmGroupBase.class, this.json);
    }
}
