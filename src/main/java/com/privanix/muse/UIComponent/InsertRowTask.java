package com.privanix.muse.UIComponent;

import com.privanix.muse.model2.RealmSessionBase;

import org.json.JSONObject;

import io.realm.Realm.Transaction;
import io.realm.Realm;

/**
 * When execute is called, passes the stored JSON object, unchanged, together with RealmSessionBase.class
 * to Realm.createObjectFromJson.
 */
class InsertRowTask implements Transaction {
    final JSONObject json;
    final SectionPlaybackRunnable sectionPlaybackRunnable;

    InsertRowTask(SectionPlaybackRunnable sectionPlaybackRunnable, JSONObject json) {
        this.sectionPlaybackRunnable = sectionPlaybackRunnable;
        this.json = json;
    }

    @Override
    public void execute(Realm realm) {
        realm.createObjectFromJson(RealmSessionBase.class, this.json);
    }
}
