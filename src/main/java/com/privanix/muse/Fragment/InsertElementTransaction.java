/*
 * Inserts one RealmSessionBase built from the stored JSON when Realm runs it as a write
 * transaction.
 */
package com.privanix.muse.Fragment;

import com.privanix.muse.model2.RealmSessionBase;

import io.realm.Realm.Transaction;
import io.realm.Realm;

import org.json.JSONObject;

/**
 * Transaction that creates a RealmSessionBase row from the stored JSON object.
 */
class InsertElementTransaction implements Transaction {
    final HomeActivityHomeFragment fragment;
    final JSONObject json;

    InsertElementTransaction(HomeActivityHomeFragment fragment, JSONObject json) {
        this.fragment = fragment;
        this.json = json;
    }

    @Override
    public void execute(Realm realm) {
        // JSON keys with no matching model field are ignored, and the JSON is read only now.
        realm.createObjectFromJson(RealmSessionBase.class, this.json);
    }
}
