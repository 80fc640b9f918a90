package com.privanix.muse;

import com.privanix.muse.model2.RealmDeviceBase;

import org.json.JSONObject;

import io.realm.Realm.Transaction;
import io.realm.Realm;

/**
 * Transaction body passing RealmDeviceBase.class and the stored JSON to realm; the activity is not
 * read.
 */
class BotInsertTransaction implements Transaction {
    final JSONObject jsonObject;
    final BotActivity activity;

    BotInsertTransaction(BotActivity botActivity, JSONObject jSONObject) {
        this.activity = botActivity;
        this.jsonObject = jSONObject;
    }

    @Override
    public void execute(Realm realm) {
        realm.createObjectFromJson(RealmDeviceBase.class, this.jsonObject);
    }
}
