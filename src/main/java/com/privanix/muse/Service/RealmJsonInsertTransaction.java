/*
 * Realm transaction that creates or updates one AlertSetting from the held JSON, replacing an
 * existing object with the same primary key rather than adding another.
 */
package com.privanix.muse.Service;

import com.privanix.muse.model.AlertSetting;

import org.json.JSONObject;

import io.realm.Realm;

class RealmJsonInsertTransaction implements io.realm.Realm.Transaction {
    private final BLEServiceNew service;
    private final JSONObject json;

    RealmJsonInsertTransaction(BLEServiceNew service, JSONObject json) {
        this.service = service;
        this.json = json;
    }

    @Override
    public void execute(Realm realm) {
        realm.createOrUpdateObjectFromJson(AlertSetting.class, json);
    }
}
