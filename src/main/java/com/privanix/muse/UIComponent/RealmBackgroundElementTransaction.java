/*
 * Stores an element's background JSON as a new RealmPersonBase row; BotCardController runs it
 * right before LinkLastEntryTransaction, inside the transaction Realm opens for execute.
 */
package com.privanix.muse.UIComponent;

import com.privanix.muse.model2.RealmPersonBase;

import org.json.JSONObject;

class RealmBackgroundElementTransaction implements io.realm.Realm.Transaction{
    final BotCardController parent;
    final JSONObject json;
    RealmBackgroundElementTransaction(BotCardController parent, JSONObject json) {
        this.parent = parent;
        this.json = json;
    }

    @Override
    public void execute(io.realm.Realm realm) {
        realm.createObjectFromJson(RealmPersonBase.class, json);
    }
}
