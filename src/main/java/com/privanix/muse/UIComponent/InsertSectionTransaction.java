/*
 * Realm transaction that creates one RealmWorkoutBase, the section record CardBuilder renders by
 * section type, from the held JSON object.
 */
package com.privanix.muse.UIComponent;

import com.privanix.muse.model2.RealmWorkoutBase;

import org.json.JSONObject;

import io.realm.Realm.Transaction;
import io.realm.Realm;

class InsertSectionTransaction implements Transaction {
    final BotCardController owner;
    final JSONObject json;

    InsertSectionTransaction(BotCardController botCardController, JSONObject json) {
        this.owner = botCardController;
        this.json = json;
    }

    @Override
    public void execute(Realm realm) {
        // The JSON must match the RealmWorkoutBase fields that createObjectFromJson maps.
        realm.createObjectFromJson(RealmWorkoutBase.class, this.json);
    }
}
