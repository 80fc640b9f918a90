package com.privanix.muse.date;

import com.privanix.muse.model.ActivityRecord;

import io.realm.Realm.Transaction;
import io.realm.Realm;

import org.json.JSONObject;

class JsonInsertTransaction implements Transaction {
    final JSONObject json;
    final ActivityDataConverter owner;
    JsonInsertTransaction(ActivityDataConverter owner, JSONObject json){
        this.owner = owner;
        this.json = json;
    }
    /**
     * Passes the stored JSON with ActivityRecord.class to realm.createObjectFromJson; owner is never read here.
     */
    @Override
    public void execute(Realm realm) {
        realm.createObjectFromJson(ActivityRecord.class, json);
    }
}
