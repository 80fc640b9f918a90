/*
 * Runs inside a Realm transaction and creates one RealmPersonBase from the JSON object. Realm
 * cancels the transaction when execute throws, so a failed insert adds nothing and the exception
 * reaches the caller.
 */
package com.privanix.muse.UIComponent;

import com.privanix.muse.model2.RealmPersonBase;
import io.realm.Realm.Transaction;
import io.realm.Realm;
import org.json.JSONObject;

/**
 * Same body as InsertScreenBackgroundTransaction: passes the JSON object, with RealmPersonBase.class, to the
 * Realm argument.
 */
class InsertSectionBackgroundTransaction implements Transaction {
    final SectionPlaybackRunnable factory;
    final JSONObject json;

    InsertSectionBackgroundTransaction(SectionPlaybackRunnable factory, JSONObject json) {
        this.factory = factory;
        this.json = json;
    }

    @Override
    public void execute(Realm realm) {
        realm.createObjectFromJson(RealmPersonBase.class, this.json);
    }
}
