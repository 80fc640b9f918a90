/*
 * Realm transaction that writes one AlertSetting from a JSON object. It inserts a new row or
 * updates the stored row with the same primary key.
 */
package com.privanix.muse;

import com.privanix.muse.model.AlertSetting;

import io.realm.Realm;

import org.json.JSONObject;

class RealmJsonTransaction implements io.realm.Realm.Transaction {
    final MyDeviceActivity activity;
    final JSONObject json;

    RealmJsonTransaction(MyDeviceActivity myDeviceActivity, JSONObject jsonObject) {
        this.activity = myDeviceActivity;
        this.json = jsonObject;
    }

    @Override
    public void execute(Realm realm) {
        // Runs inside the write transaction that Realm opens for it.
        realm.createOrUpdateObjectFromJson(AlertSetting.class, this.json);
    }
}
