package com.privanix.muse;

import com.privanix.muse.model2.RealmDeviceBase;

import org.json.JSONObject;

import io.realm.J;
import io.realm.K;

/**
 * Transaction body passing RealmDeviceBase.class and the stored JSON to k; the activity is not
 * read.
 */
class BotInsertTransaction implements J {
    final JSONObject jsonObject;
    final BotActivity activity;

    BotInsertTransaction(BotActivity botActivity, JSONObject jSONObject) {
        this.activity = botActivity;
        this.jsonObject = jSONObject;
    }

    @Override
    public void a(K k) {
        k.a(RealmDeviceBase.class, this.jsonObject);
    }
}
