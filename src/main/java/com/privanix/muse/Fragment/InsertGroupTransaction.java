package com.privanix.muse.Fragment;

import com.privanix.muse.model2.RealmGroupBase;

import io.realm.J;
import io.realm.K;

import org.json.JSONObject;

/**
 * Transaction that creates a RealmGroupBase row from the stored JSON object.
 */
class InsertGroupTransaction implements J {
    final HomeActivityHomeFragment fragment;
    final JSONObject json;

    InsertGroupTransaction(HomeActivityHomeFragment fragment, JSONObject json) {
        this.fragment = fragment;
        this.json = json;
    }

    @Override
    public void a(K realm) {
        realm.a(RealmGroupBase.class, this.json);
    }
}
