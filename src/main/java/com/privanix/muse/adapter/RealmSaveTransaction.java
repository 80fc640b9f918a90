/*
 * Realm transaction body that writes the shared userInfoJson into a UserProfile, creating one or
 * updating the object with the same primary key in the Realm passed to execute.
 */
package com.privanix.muse.adapter;

import com.privanix.muse.model.UserProfile;

import io.realm.Realm.Transaction;
import io.realm.Realm;

class RealmSaveTransaction implements Transaction {
    final InformationAdapter controller;

    RealmSaveTransaction(InformationAdapter controller) {
        this.controller = controller;
    }

    @Override
    public void execute(Realm bgRealm) {
        bgRealm.createOrUpdateObjectFromJson(UserProfile.class, controller.userInfoJson);
    }
}
