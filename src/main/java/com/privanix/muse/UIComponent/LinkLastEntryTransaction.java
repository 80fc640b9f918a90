/*
 * Realm transaction that links the last session to the last person, each taken as the final
 * element of an unsorted findAll result.
 */
package com.privanix.muse.UIComponent;

import com.privanix.muse.model2.RealmPersonBase;
import com.privanix.muse.model2.RealmSessionBase;

import io.realm.Realm.Transaction;
import io.realm.Realm;

class LinkLastEntryTransaction implements Transaction {
    final BotCardController controller;

    LinkLastEntryTransaction(BotCardController controller) {
        this.controller = controller;
    }

    @Override
    public void execute(Realm realm) {
        int sessionSize = realm.where(RealmSessionBase.class).findAll().size();
        int personSize = realm.where(RealmPersonBase.class).findAll().size();
        // The index is size minus one, so 3 sessions gives index 2, and at least one session and
        // one person must exist.
        RealmSessionBase session = realm.where(RealmSessionBase.class).findAll().get(sessionSize - 1);
        RealmPersonBase person = realm.where(RealmPersonBase.class).findAll().get(personSize - 1);
        session.setPerson(person);
    }
}
