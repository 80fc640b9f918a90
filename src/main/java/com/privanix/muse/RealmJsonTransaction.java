package com.privanix.muse;

import com.privanix.muse.model.AlertSetting;

import io.realm.Realm;

import org.json.JSONObject;

class RealmJsonTransaction implements io.realm.J {
    final MyDeviceActivity activity;
    final JSONObject json;

    RealmJsonTransaction(MyDeviceActivity myDeviceActivity, JSONObject jsonObject) {
        this.activity = myDeviceActivity;
        this.json = jsonObject;
    }

    @Override
    public void a(Realm realm) {
        realm.b(AlertSetting.class, this.json);
    }
}
