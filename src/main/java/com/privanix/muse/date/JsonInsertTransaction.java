package com.privanix.muse.date;

import com.privanix.muse.model.ActivityRecord;

import io.realm.J;
import io.realm.K;

import org.json.JSONObject;

class JsonInsertTransaction implements J {
    final JSONObject json;
    final ActivityDataConverter owner;
    JsonInsertTransaction(ActivityDataConverter owner, JSONObject json){
        this.owner = owner;
        this.json = json;
    }
    /**
     * Passes the stored JSON with ActivityRecord.class to realm.a; owner is never read here.
     */
    @Override
    public void a(K realm) {
        realm.a(ActivityRecord.class, json);
    }
}
