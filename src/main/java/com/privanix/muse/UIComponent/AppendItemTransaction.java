/*
 * Attaches the last profile row to the last session row inside a Realm transaction. It counts both
 * tables, takes the final element of each unsorted findAll result, appends that profile to the
 * session's profile list and then sets the same list back on the session.
 */
package com.privanix.muse.UIComponent;

import io.realm.Realm;
import io.realm.RealmList;
import io.realm.RealmResults;

class AppendItemTransaction implements Realm.Transaction {

    final BotCardController owner;

    AppendItemTransaction(BotCardController owner) {
        this.owner = owner;
    }
    @Override
    public void execute(Realm realm) {

        // Both tables need at least one row. If either is empty, the index becomes -1, get throws
        // and the transaction fails.
        int sessionLength = realm.where(com.privanix.muse.model2.RealmSessionBase.class).findAll().size();
        int profileLength = realm.where(com.privanix.muse.model2.RealmProfileBase.class).findAll().size();
        RealmResults rs = realm.where(com.privanix.muse.model2.RealmSessionBase.class).findAll();
        RealmList<com.privanix.muse.model2.RealmProfileBase> sessionProfile = ((com.privanix.muse.model2.RealmSessionBase) rs.get(sessionLength - 1)).getProfiles();
        sessionProfile.add(realm.where(com.privanix.muse.model2.RealmProfileBase.class).findAll().get(profileLength - 1));

        RealmResults ra = realm.where(com.privanix.muse.model2.RealmSessionBase.class).findAll();
        ((com.privanix.muse.model2.RealmSessionBase) ra.get(sessionLength - 1)).setProfiles(sessionProfile);
    }
}
