package com.privanix.muse.Fragment;

import com.privanix.muse.model2.RealmSessionBase;

import org.json.JSONObject;

/**
 * The JSON object is held by reference, so changes made to it before execute runs are what realm.createObjectFromJson
 * receives.
 */
class InsertSegmentTransaction implements io.realm.Realm.Transaction {
    final HomeActivityHomeFragment fragment;
    final JSONObject json;

    InsertSegmentTransaction(HomeActivityHomeFragment fragment, JSONObject json) {
        this.fragment = fragment;
        this.json = json;
    }

    @Override
    public void execute(io.realm.Realm realm) {
        realm.createObjectFromJson(RealmSessionBase.class, json);
    }
}
