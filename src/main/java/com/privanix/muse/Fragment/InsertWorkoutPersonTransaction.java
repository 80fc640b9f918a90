package com.privanix.muse.Fragment;

import com.privanix.muse.model2.RealmPersonBase;

import io.realm.J;
import io.realm.K;

import org.json.JSONObject;

/**
 * Transaction that creates a RealmPersonBase row from JSON, meant for workout participants.
 */
class InsertWorkoutPersonTransaction implements J {
    final HomeActivityHomeFragment fragment;
    final JSONObject json;

    InsertWorkoutPersonTransaction(HomeActivityHomeFragment fragment, JSONObject json) {
        this.fragment = fragment;
        this.json = json;
    }

    @Override
    public void a(K realm) {
        realm.a(RealmPersonBase.class, this.json);
    }
}
