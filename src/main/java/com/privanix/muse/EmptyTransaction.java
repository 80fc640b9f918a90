/*
 * Realm transaction whose body is empty, so running it opens and commits a write with no changes.
 */
package com.privanix.muse;

import io.realm.Realm.Transaction;
import io.realm.Realm;

class EmptyTransaction implements Transaction {
    final MyDeviceContactSelectActivity activity;

    EmptyTransaction(MyDeviceContactSelectActivity myDeviceContactSelectActivity) {
        this.activity = myDeviceContactSelectActivity;
    }

    @Override
    public void execute(Realm realm) {
    }
}
