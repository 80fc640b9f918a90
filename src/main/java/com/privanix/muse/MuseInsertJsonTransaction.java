package com.privanix.muse;

import com.privanix.muse.model.AlertSetting;

import org.json.JSONObject;

import io.realm.Realm.Transaction;
import io.realm.Realm;

/**
 * Transaction body passing AlertSetting.class and the stored JSON to realm; the activity field is not
 * read.
 */
class MuseInsertJsonTransaction implements Transaction {
    final JSONObject jsonObject;
    final MuseWatchConnectActivityNew activity;

    MuseInsertJsonTransaction(MuseWatchConnectActivityNew museWatchConnectActivityNew, JSONObject jSONObject) {
        this.activity = museWatchConnectActivityNew;
        this.jsonObject = jSONObject;
    }

    @Override
    public void execute(Realm realm) {
        realm.createOrUpdateObjectFromJson(AlertSetting.class, this.jsonObject);
    }
}
