/*
 * A Realm transaction body that links the last RealmPersonBase to the last RealmSessionBase, both
 * taken from fresh findAll queries. Each table must hold at least one row, since an empty one
 * makes the index -1.
 */
package com.privanix.muse.UIComponent;

import com.privanix.muse.model2.RealmPersonBase;
import com.privanix.muse.model2.RealmSessionBase;

import io.realm.Realm.Transaction;
import io.realm.Realm;

class LinkLastRecordTransaction implements Transaction {
    LinkLastRecordTransaction(SectionPlaybackRunnable outerClass) {
        this.owner = outerClass;
    }

    final SectionPlaybackRunnable owner;

    @Override
    public void execute(Realm realm) {
        int sessionCount = realm.where(RealmSessionBase.class).findAll().size();
        int personCount = realm.where(RealmPersonBase.class).findAll().size();
        // count - 1 picks the final entry of an unsorted findAll. For example, with 3 sessions and
        // 5 persons, session index 2 gets person index 4.
        realm.where(RealmSessionBase.class).findAll().get(sessionCount - 1).setPerson(realm.where(RealmPersonBase.class).findAll().get(personCount - 1));
    }
}
