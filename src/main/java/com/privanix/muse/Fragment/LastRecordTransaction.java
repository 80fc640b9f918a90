/*
 * Realm transaction that deletes every alert in the alert list of the last stored RealmAlertBase,
 * and leaves that base object in place.
 */
package com.privanix.muse.Fragment;

import com.privanix.muse.model2.RealmAlertBase;

import io.realm.Realm.Transaction;
import io.realm.Realm;

class LastRecordTransaction implements Transaction {
    final HomeActivityHomeFragment fragment;

    LastRecordTransaction(HomeActivityHomeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void execute(Realm realm) {
        // Needs at least one RealmAlertBase; with none, get(-1) throws.
        int positionLastRecord = realm.where(RealmAlertBase.class).findAll().size();
        realm.where(RealmAlertBase.class).findAll().get(positionLastRecord - 1).getAlertList().deleteAllFromRealm();
    }
}
