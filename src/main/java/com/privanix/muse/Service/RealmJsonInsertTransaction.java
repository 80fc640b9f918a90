package com.privanix.muse.Service;

import com.privanix.muse.model.AlertSetting;

import org.json.JSONObject;

import io.realm.K;

class RealmJsonInsertTransaction implements io.realm.J {
    private final BLEServiceNew service;
    private final JSONObject json;

    RealmJsonInsertTransaction(BLEServiceNew service, JSONObject json) {
        this.service = service;
        this.json = json;
    }

    /**
     * Runs against the realm the caller passes in; the JSON is used as given, with no checks here.
     */
    @Override
    public void a(K realm) {
        realm.b(AlertSetting.class, json);
    }
}
