package com.privanix.muse;

import com.privanix.muse.model2.RealmDeviceBase;

import org.json.JSONObject;

/**
 * Holds a BotActivity and one JSONObject. The object is passed to realm.a unchanged, together with
 * RealmDeviceBase.class.
 */
class BotActivityRealmTransaction implements io.realm.J {
    final BotActivity activity;
    final JSONObject json;

    BotActivityRealmTransaction(BotActivity activity, JSONObject jSONObject) {
        this.activity = activity;
        this.json = jSONObject;
    }

    @Override
    public void a(io.realm.K realm) {
        realm.a(RealmDeviceBase.class, this.json);
    }
}
