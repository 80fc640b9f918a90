package com.privanix.muse;

import com.privanix.muse.model2.RealmDeviceBase;

import org.json.JSONObject;

/**
 * Holds a BotActivity and one JSONObject. The object is passed to realm.createObjectFromJson unchanged, together with
 * RealmDeviceBase.class.
 */
class BotActivityRealmTransaction implements io.realm.Realm.Transaction {
    final BotActivity activity;
    final JSONObject json;

    BotActivityRealmTransaction(BotActivity activity, JSONObject jSONObject) {
        this.activity = activity;
        this.json = jSONObject;
    }

    @Override
    public void execute(io.realm.Realm realm) {
        realm.createObjectFromJson(RealmDeviceBase.class, this.json);
    }
}
