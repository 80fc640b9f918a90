/*
 * Creates one RealmProfileBase row from the held JSON object inside a Realm transaction, with
 * Realm filling the model's fields from matching JSON keys.
 */
package com.privanix.muse.UIComponent;

import org.json.JSONObject;

import io.realm.Realm;

class JsonInsertTransaction implements Realm.Transaction {

    final BotCardController owner;

    final JSONObject json;
    JsonInsertTransaction(BotCardController owner, JSONObject json){

        this.owner = owner;
        this.json = json;
    }

    @Override
    public void execute(Realm realm) {

        realm.createObjectFromJson(com.privanix.muse.model2.RealmProfileBase.class, json);
    }
}
