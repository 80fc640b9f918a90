/*
 * Writes one RealmAlertBase from the stored JSON, updating the stored object with the same primary
 * key instead of adding a second one.
 */
package com.privanix.muse.Fragment;

import com.privanix.muse.model2.RealmAlertBase;

import io.realm.Realm.Transaction;
import io.realm.Realm;

import org.json.JSONObject;

/**
 * Transaction that creates a RealmAlertBase from the stored JSON object.
 */
class InsertHomeDataTransaction implements Transaction {
    final HomeActivityHomeFragment fragment;
    final JSONObject json;

    InsertHomeDataTransaction(HomeActivityHomeFragment fragment, JSONObject json) {
        this.fragment = fragment;
        this.json = json;
    }

    @Override
    public void execute(Realm realm) {
        // createOrUpdateObjectFromJson needs a primary key on the model and throws without one.
        realm.createOrUpdateObjectFromJson(RealmAlertBase.class, this.json);
    }
}
