package com.privanix.muse.Fragment;

import com.privanix.muse.model2.RealmSessionBase;

import io.realm.J;
import io.realm.K;

import org.json.JSONObject;

/**
 * Transaction that creates a RealmSessionBase row from the stored JSON object.
 */
class InsertSessionTransaction implements J {
    final HomeActivityHomeFragment fragment;
    final JSONObject json;

    InsertSessionTransaction(HomeActivityHomeFragment fragment, JSONObject json) {
        this.fragment = fragment;
        this.json = json;
    }

    @Override
    public void a(K realm) {
        realm.a(RealmSessionBase.class, this.json);
    }
}
