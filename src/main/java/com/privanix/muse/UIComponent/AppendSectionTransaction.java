/*
 * Attaches the last session row to the last workout row inside a Realm transaction. It counts both
 * tables, takes the final element of each unsorted findAll result, appends that session to the
 * workout's session list and then sets the same list back on the workout.
 */
package com.privanix.muse.UIComponent;

import io.realm.Realm;
import io.realm.RealmList;
import io.realm.RealmResults;

class AppendSectionTransaction implements Realm.Transaction {

    final BotCardController owner;

    AppendSectionTransaction(BotCardController owner) {

        this.owner = owner;
    }

    @Override
    public void execute(Realm realm) {
        // Both tables need at least one row. With no workouts or no sessions, the index becomes
        // -1, get throws and the transaction fails.
        int workoutLength = realm.where(com.privanix.muse.model2.RealmWorkoutBase.class).findAll().size();
        int sessionLength = realm.where(com.privanix.muse.model2.RealmSessionBase.class).findAll().size();
        RealmResults result2 = realm.where(com.privanix.muse.model2.RealmWorkoutBase.class).findAll();
        RealmList<com.privanix.muse.model2.RealmSessionBase> workoutSession = ((com.privanix.muse.model2.RealmWorkoutBase) result2.get(workoutLength - 1)).getSessions();
        workoutSession.add(realm.where(com.privanix.muse.model2.RealmSessionBase.class).findAll().get(sessionLength - 1));

        RealmResults result3 = realm.where(com.privanix.muse.model2.RealmWorkoutBase.class).findAll();
        ((com.privanix.muse.model2.RealmWorkoutBase) result3.get(workoutLength - 1)).setSessions(workoutSession);
    }
}
