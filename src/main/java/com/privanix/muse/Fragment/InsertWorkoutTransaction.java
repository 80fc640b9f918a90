package com.privanix.muse.Fragment;

import com.privanix.muse.model2.RealmWorkoutBase;

import io.realm.J;
import io.realm.K;

import org.json.JSONObject;

/**
 * Transaction that creates a RealmWorkoutBase row from the stored JSON object.
 */
class InsertWorkoutTransaction implements J {
    final HomeActivityHomeFragment fragment;
    final JSONObject json;

    InsertWorkoutTransaction(HomeActivityHomeFragment fragment, JSONObject json) {
        this.fragment = fragment;
        this.json = json;
    }

    @Override
    public void a(K realm) {
        realm.a(RealmWorkoutBase.class, this.json);
    }
}
