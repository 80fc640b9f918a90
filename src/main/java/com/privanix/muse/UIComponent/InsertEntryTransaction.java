package com.privanix.muse.UIComponent;

import com.privanix.muse.model2.RealmSessionBase;

import io.realm.Realm.Transaction;
import io.realm.Realm;

import org.json.JSONObject;

/**
 * Passes the held JSON object with RealmSessionBase.class to realm.createObjectFromJson. The object's content is not
 * checked here.
 */
class InsertEntryTransaction implements Transaction {
    final SectionPlaybackRunnable playbackRunnable;
    final JSONObject jsonObject;

    InsertEntryTransaction(SectionPlaybackRunnable playbackRunnable, JSONObject jsonObject) {
        this.playbackRunnable = playbackRunnable;
        this.jsonObject = jsonObject;
    }

    @Override
    public void execute(Realm realm) {
        realm.createObjectFromJson(RealmSessionBase.class, this.jsonObject);
    }
}
