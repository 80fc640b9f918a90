package com.privanix.muse.ble;

import io.realm.Realm.Transaction;
import io.realm.Realm;
import io.realm.RealmResults;

/**
 * Used by RealmRunner.deleteResults and calls deleteAllFromRealm() on the results it was given.
 */
class RealmResultsDeleter implements Transaction {
    final RealmRunner owner;
    final RealmResults items;

    RealmResultsDeleter(RealmRunner owner, RealmResults items) {
        this.owner = owner;
        this.items = items;
    }

    @Override
    public void execute(Realm realm) {
        items.deleteAllFromRealm();
    }
}
