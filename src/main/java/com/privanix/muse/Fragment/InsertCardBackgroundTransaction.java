/*
 * Realm write step for one RealmPersonBase: the JSON given at construction is kept by reference
 * and read only when Realm runs execute inside its write transaction.
 */
package com.privanix.muse.Fragment;

import com.privanix.muse.model2.RealmPersonBase;

import io.realm.Realm.Transaction;
import io.realm.Realm;

import org.json.JSONObject;

/**
 * Transaction that creates a RealmPersonBase row from JSON, meant for group members.
 */
class InsertCardBackgroundTransaction implements Transaction {
    final HomeActivityHomeFragment fragment;
    final JSONObject json;

    InsertCardBackgroundTransaction(HomeActivityHomeFragment fragment, JSONObject json) {
        this.fragment = fragment;
        this.json = json;
    }

    @Override
    public void execute(Realm realm) {
        // JSON keys the model lacks are skipped by Realm.
        realm.createObjectFromJson(RealmPersonBase.class, this.json);
    }
}
