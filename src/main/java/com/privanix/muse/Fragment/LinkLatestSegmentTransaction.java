/*
 * Runs as a Realm write transaction that points the last RealmSessionBase from findAll at the last
 * RealmPersonBase, so each call sets, rather than appends, the session's person.
 */
package com.privanix.muse.Fragment;

import com.privanix.muse.model2.RealmPersonBase;
import com.privanix.muse.model2.RealmSessionBase;

class LinkLatestSegmentTransaction implements io.realm.Realm.Transaction {
    final HomeActivityHomeFragment fragment;

    LinkLatestSegmentTransaction(HomeActivityHomeFragment fragment) {
        this.fragment = fragment;
    }

    // Attaches the most recently stored person to the most recently stored session
    @Override
    public void execute(io.realm.Realm realm) {
        // Both tables need a row. With 2 sessions and 3 persons, session index 1 gets person index
        // 2, replacing any person it was linked to before.
        int totalSessions = realm.where(RealmSessionBase.class).findAll().size();
        int totalPersons = realm.where(RealmPersonBase.class).findAll().size();
        RealmPersonBase person = realm.where(RealmPersonBase.class).findAll().get(totalPersons - 1);
        RealmSessionBase session = realm.where(RealmSessionBase.class).findAll().get(totalSessions - 1);
        session.setPerson(person);
    }
}
