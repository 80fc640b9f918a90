/*
 * Realm write step that links one stored RealmPersonBase to one stored RealmWorkoutBase through
 * addPerson; it takes no JSON and works only on what the database holds when execute runs.
 */
package com.privanix.muse.Fragment;

import com.privanix.muse.model2.RealmPersonBase;
import com.privanix.muse.model2.RealmWorkoutBase;

import io.realm.Realm.Transaction;
import io.realm.Realm;

class LinkSectionBackgroundTransaction implements Transaction {
    final HomeActivityHomeFragment fragment;

    LinkSectionBackgroundTransaction(HomeActivityHomeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void execute(Realm realm) {
        // Links the last person to the last workout by position. Both tables must be non-empty,
        // and insertion order decides the pairing.
        int positionLastRecordWorkout = realm.where(RealmWorkoutBase.class).findAll().size();
        int positionLastRecordPerson = realm.where(RealmPersonBase.class).findAll().size();
        // With 4 workouts and 9 persons stored, person index 8 is added to workout index 3; each
        // findAll here is a fresh query.
        realm.where(RealmWorkoutBase.class).findAll().get(positionLastRecordWorkout - 1).addPerson(realm.where(RealmPersonBase.class).findAll().get(positionLastRecordPerson - 1));
    }
}
