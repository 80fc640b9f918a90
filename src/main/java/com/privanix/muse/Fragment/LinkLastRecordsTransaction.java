/*
 * Realm transaction that adds the last stored RealmPersonBase to the last stored RealmGroupBase,
 * where last means the final index of an unsorted findAll result.
 */
package com.privanix.muse.Fragment;

import com.privanix.muse.model2.RealmGroupBase;
import com.privanix.muse.model2.RealmPersonBase;

import io.realm.Realm.Transaction;
import io.realm.Realm;

class LinkLastRecordsTransaction implements Transaction {
    final HomeActivityHomeFragment fragment;

    LinkLastRecordsTransaction(HomeActivityHomeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void execute(Realm realm) {
        // Both tables must be non-empty, or get(size - 1) becomes get(-1) and throws.
        int positionLastRecordGroup = realm.where(RealmGroupBase.class).findAll().size();
        int positionLastRecordPerson = realm.where(RealmPersonBase.class).findAll().size();
        realm.where(RealmGroupBase.class).findAll().get(positionLastRecordGroup - 1).addPerson(realm.where(RealmPersonBase.class).findAll().get(positionLastRecordPerson - 1));
    }
}
