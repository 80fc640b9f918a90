/*
 * Runs inside a Realm transaction and adds the last RealmPersonBase to the last RealmGroupBase
 * through addPerson, so it must run after the inserts that created both. The results are unsorted,
 * so "last" is the final entry of findAll in Realm's own order.
 */
package com.privanix.muse.UIComponent;

import com.privanix.muse.model2.RealmGroupBase;
import com.privanix.muse.model2.RealmPersonBase;
import io.realm.Realm.Transaction;
import io.realm.Realm;

class LinkScreenBackgroundTransaction implements Transaction {
    final SectionPlaybackRunnable factory;

    LinkScreenBackgroundTransaction(SectionPlaybackRunnable factory) {
        this.factory = factory;
    }

    @Override
    public void execute(Realm realm) {
        // Links the last RealmGroupBase entry to the last RealmPersonBase entry; both must hold
        // entries, else an index is -1.
        int index3 = realm.where(RealmGroupBase.class).findAll().size();
        int index4 = realm.where(RealmPersonBase.class).findAll().size();
        realm.where(RealmGroupBase.class).findAll().get(index3 - 1).addPerson(realm.where(RealmPersonBase.class).findAll().get(index4 - 1));
    }
}
