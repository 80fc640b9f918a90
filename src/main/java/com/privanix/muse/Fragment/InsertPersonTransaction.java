package com.privanix.muse.Fragment;

import com.privanix.muse.model2.RealmPersonBase;

import io.realm.J;
import io.realm.K;

import org.json.JSONObject;

/**
 * Transaction that creates a RealmPersonBase row from the stored JSON object.
 */
class InsertPersonTransaction implements J {
    final HomeActivityHomeFragment fragment;
    final JSONObject json;

    InsertPersonTransaction(HomeActivityHomeFragment fragment, JSONObject json) {
        this.fragment = fragment;
        this.json = json;
    }

    @Override
    public void a(K realm) {
        realm.a(RealmPersonBase.class, this.json);
    }
}
