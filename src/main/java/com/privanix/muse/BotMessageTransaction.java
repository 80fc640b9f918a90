/*
 * Realm transaction that creates one RealmDeviceBase object from the given JSON; BotMessageClick
 * runs it through executeTransaction so the insert happens inside a write transaction.
 */
package com.privanix.muse;

import com.privanix.muse.model2.RealmDeviceBase;

import io.realm.Realm;

import org.json.JSONObject;

class BotMessageTransaction implements Realm.Transaction {
    final BotMessageClick holder;
    final JSONObject json;
    BotMessageTransaction(BotMessageClick holder, JSONObject json) {
        this.holder = holder;
        this.json = json;
    }

    @Override
    public void execute(Realm realm) {
        realm.createObjectFromJson(RealmDeviceBase.class, json);
    }
}
