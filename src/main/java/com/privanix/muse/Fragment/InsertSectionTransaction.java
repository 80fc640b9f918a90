/*
 * Adds one RealmWorkoutBase from the held JSON during a Realm write transaction; the JSON is read
 * only when execute runs.
 */
package com.privanix.muse.Fragment;

import com.privanix.muse.model2.RealmWorkoutBase;

import io.realm.Realm.Transaction;
import io.realm.Realm;

import org.json.JSONObject;

/**
 * Transaction that creates a RealmWorkoutBase row from the stored JSON object.
 */
class InsertSectionTransaction implements Transaction {
    final HomeActivityHomeFragment fragment;
    final JSONObject json;

    InsertSectionTransaction(HomeActivityHomeFragment fragment, JSONObject json) {
        this.fragment = fragment;
        this.json = json;
    }

    @Override
    public void execute(Realm realm) {
        // Unlike the create-or-update call used for RealmAlertBase, this always makes a new
        // object.
        realm.createObjectFromJson(RealmWorkoutBase.class, this.json);
    }
}
