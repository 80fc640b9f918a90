package com.privanix.muse.Fragment;

import com.privanix.muse.model.UserSession;

import org.json.JSONObject;

/**
 * The JSON object is held by reference, so changes made to it before execute runs are what realm.createOrUpdateObjectFromJson
 * receives.
 */
class InsertNotificationTransaction implements io.realm.Realm.Transaction {
    final HomeActivityHomeFragment fragment;
    final JSONObject json;

    InsertNotificationTransaction(HomeActivityHomeFragment fragment, JSONObject json) {
        this.fragment = fragment;
        this.json = json;
    }

    @Override
    public void execute(io.realm.Realm realm) {
        realm.createOrUpdateObjectFromJson(UserSession.class, json);
    }
}
