package com.privanix.muse.ble;

import io.realm.J;
import io.realm.K;
import io.realm.ga;

/**
 * Used by RealmRunner.deleteResults and calls a() on the results it was given.
 */
class RealmResultsDeleter implements J {
    final RealmRunner owner;
    final ga items;

    RealmResultsDeleter(RealmRunner owner, ga items) {
        this.owner = owner;
        this.items = items;
    }

    @Override
    public void a(K realm) {
        items.a();
    }
}
