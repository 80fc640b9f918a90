/*
 * Stores one card element's JSON as a new RealmSessionBase row; BotCardController runs it once per
 * non-null element, before that element's background and data items.
 */
package com.privanix.muse.UIComponent;

import com.privanix.muse.model2.RealmSessionBase;

import org.json.JSONObject;

class RealmElementInsertTransaction implements io.realm.Realm.Transaction{

        final BotCardController parent;
        final JSONObject json;
        RealmElementInsertTransaction(BotCardController parent, JSONObject json) {
        this.parent = parent;
        this.json = json;
        }

        @Override
        public void execute(io.realm.Realm realm) {
            realm.createObjectFromJson(RealmSessionBase.class, json);
        }
}
