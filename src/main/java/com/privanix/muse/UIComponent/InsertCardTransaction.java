package com.privanix.muse.UIComponent;

import com.privanix.muse.model2.RealmGroupBase;

import org.json.JSONObject;

import io.realm.J;
import io.realm.K;

class InsertCardTransaction implements J {
    final BotCardController owner;
    final JSONObject json;

    InsertCardTransaction(BotCardController botCardController, JSONObject json) {
        this.owner = botCardController;
        this.json = json;
    }

    @Override
    public void a(K realm) {
        // The JSON is held by reference, so changes made to it before this runs are used.
        realm.a(RealmGroupBase.class, this.json);
    }
}
