package com.privanix.muse.adapter;

import com.privanix.muse.model.UserProfile;

import io.realm.J;
import io.realm.K;

/**
 * Writes the shared userInfoJson as a UserProfile. The field is read when the transaction body
 * runs, not at construction.
 */
class RealmSaveTransaction implements J {
    final InformationAdapter controller;

    RealmSaveTransaction(InformationAdapter controller) {
        this.controller = controller;
    }

    @Override
    public void a(K bgRealm) {
        bgRealm.b(UserProfile.class, controller.userInfoJson);
    }
}
