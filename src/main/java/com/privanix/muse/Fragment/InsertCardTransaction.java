/*
 * Realm write step that adds one RealmGroupBase built from the JSON passed in; nothing is read
 * from the JSON until execute runs.
 */
package com.privanix.muse.Fragment;

import com.privanix.muse.model2.RealmGroupBase;

import io.realm.Realm.Transaction;
import io.realm.Realm;

import org.json.JSONObject;

/**
 * Transaction that creates a RealmGroupBase row from the stored JSON object.
 */
class InsertCardTransaction implements Transaction {
    final HomeActivityHomeFragment fragment;
    final JSONObject json;

    InsertCardTransaction(HomeActivityHomeFragment fragment, JSONObject json) {
        this.fragment = fragment;
        this.json = json;
    }

    @Override
    public void execute(Realm realm) {
        // If the model has a primary key, a key that is already stored makes this call throw.
        realm.createObjectFromJson(RealmGroupBase.class, this.json);
    }
}
