package com.privanix.muse.Fragment;

import com.privanix.muse.model2.RealmAlertBase;

import io.realm.J;
import io.realm.K;

import org.json.JSONObject;

/**
 * Transaction that creates a RealmAlertBase from the stored JSON object.
 */
class InsertAlertTransaction implements J {
    final HomeActivityHomeFragment fragment;
    final JSONObject json;

    InsertAlertTransaction(HomeActivityHomeFragment fragment, JSONObject json) {
        this.fragment = fragment;
        this.json = json;
    }

    @Override
    public void a(K realm) {
        realm.b(RealmAlertBase.class, this.json);
    }
}
