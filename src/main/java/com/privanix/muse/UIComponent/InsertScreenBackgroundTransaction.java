/*
 * Runs inside a Realm transaction and adds one new RealmPersonBase filled from the JSON fields. If
 * createObjectFromJson throws, executeTransaction cancels the transaction, so no partly filled
 * object is kept.
 */
package com.privanix.muse.UIComponent;

import com.privanix.muse.model2.RealmPersonBase;
import io.realm.Realm.Transaction;
import io.realm.Realm;
import org.json.JSONObject;

/**
 * Holds a JSON object and passes it, with RealmPersonBase.class, to the Realm argument's createObjectFromJson method.
 */
class InsertScreenBackgroundTransaction implements Transaction {
    final SectionPlaybackRunnable factory;
    final JSONObject json;

    InsertScreenBackgroundTransaction(SectionPlaybackRunnable factory, JSONObject json) {
        this.factory = factory;
        this.json = json;
    }

    @Override
    public void execute(Realm realm) {
        realm.createObjectFromJson(RealmPersonBase.class, this.json);
    }
}
