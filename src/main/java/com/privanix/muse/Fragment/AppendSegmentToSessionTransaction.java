/*
 * Runs as a Realm write transaction that adds the last RealmSessionBase from findAll to the
 * sessions list of the last RealmWorkoutBase, attaching the newest session to the newest workout.
 */
package com.privanix.muse.Fragment;

import com.privanix.muse.model2.RealmSessionBase;
import com.privanix.muse.model2.RealmWorkoutBase;

class AppendSegmentToSessionTransaction implements io.realm.Realm.Transaction {
    final HomeActivityHomeFragment fragment;

    AppendSegmentToSessionTransaction(HomeActivityHomeFragment fragment) {
        this.fragment = fragment;
    }

    // Adds the most recently stored session to the list of the most recent workout
    @Override
    public void execute(io.realm.Realm realm) {
        // Result order, not any timestamp, decides which rows count as latest. Each lookup queries
        // findAll again, and an empty table turns the index into -1.
        int totalWorkouts = realm.where(RealmWorkoutBase.class).findAll().size();
        int totalSessions = realm.where(RealmSessionBase.class).findAll().size();
        io.realm.RealmList sessions = realm.where(RealmWorkoutBase.class).findAll().get(totalWorkouts - 1).getSessions();
        sessions.add(realm.where(RealmSessionBase.class).findAll().get(totalSessions - 1));
        realm.where(RealmWorkoutBase.class).findAll().get(totalWorkouts - 1).setSessions(sessions);
    }
}
