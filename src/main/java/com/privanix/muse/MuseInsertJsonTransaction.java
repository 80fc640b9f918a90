package com.privanix.muse;

import com.privanix.muse.model.AlertSetting;

import org.json.JSONObject;

import io.realm.J;
import io.realm.K;

/**
 * Transaction body passing AlertSetting.class and the stored JSON to k; the activity field is not
 * read.
 */
class MuseInsertJsonTransaction implements J {
    final JSONObject jsonObject;
    final MuseWatchConnectActivityNew activity;

    MuseInsertJsonTransaction(MuseWatchConnectActivityNew museWatchConnectActivityNew, JSONObject jSONObject) {
        this.activity = museWatchConnectActivityNew;
        this.jsonObject = jSONObject;
    }

    @Override
    public void a(K k) {
        k.b(AlertSetting.class, this.jsonObject);
    }
}
