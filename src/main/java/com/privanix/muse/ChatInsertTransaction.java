/*
 * Realm transaction holding a JSON object and a FitnessBotActivity; when executed, it creates one
 * RealmDeviceBase record from that JSON inside the caller's write transaction.
 */
package com.privanix.muse;

import com.privanix.muse.model2.RealmDeviceBase;

import io.realm.Realm;

import org.json.JSONObject;

class ChatInsertTransaction implements Realm.Transaction {
    final FitnessBotActivity activity;
    final JSONObject json;

    ChatInsertTransaction(FitnessBotActivity activity, JSONObject json) {
        this.activity = activity;
        this.json = json;
    }

    @Override
    public void execute(Realm realm) {
        realm.createObjectFromJson(RealmDeviceBase.class, this.json);
    }
}
