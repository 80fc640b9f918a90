package com.privanix.muse.UIComponent;

import com.privanix.muse.model2.RealmPersonBase;
import com.privanix.muse.model2.RealmSessionBase;

import io.realm.J;
import io.realm.K;

class LinkLastEntryTransaction implements J {
    final BotCardController controller;

    LinkLastEntryTransaction(BotCardController controller) {
        this.controller = controller;
    }

    /**
     * Links the last RealmSessionBase to the last RealmPersonBase, so both must exist before this
     * runs. An empty list makes the index -1, and get fails.
     */
    @Override
    public void a(K realm) {
        int sessionSize = realm.c(RealmSessionBase.class).b().size();
        int personSize = realm.c(RealmPersonBase.class).b().size();
        RealmSessionBase session = (RealmSessionBase) realm.c(RealmSessionBase.class).b().get(sessionSize - 1);
        RealmPersonBase person = (RealmPersonBase) realm.c(RealmPersonBase.class).b().get(personSize - 1);
        session.setPerson(person);
    }
}
