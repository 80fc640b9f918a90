/*
 * Runs inside a Realm transaction and adds the last RealmPersonBase to the last RealmWorkoutBase
 * through addPerson; it belongs after the inserts of both objects. No sort is applied, so the pair
 * is picked from the end of each unsorted findAll result.
 */
package com.privanix.muse.UIComponent;

import com.privanix.muse.model2.RealmPersonBase;
import com.privanix.muse.model2.RealmWorkoutBase;
import io.realm.Realm.Transaction;
import io.realm.Realm;

class LinkSectionBackgroundTransaction implements Transaction {
    final SectionPlaybackRunnable factory;

    LinkSectionBackgroundTransaction(SectionPlaybackRunnable factory) {
        this.factory = factory;
    }

    @Override
    public void execute(Realm realm) {
        // Links the last RealmWorkoutBase entry to the last RealmPersonBase entry by position;
        // both need entries, else an index is -1.
        int index1 = realm.where(RealmWorkoutBase.class).findAll().size();
        int index2 = realm.where(RealmPersonBase.class).findAll().size();
        realm.where(RealmWorkoutBase.class).findAll().get(index1 - 1).addPerson(realm.where(RealmPersonBase.class).findAll().get(index2 - 1));
    }
}
