/*
 * Runs as a Realm write transaction that appends the last RealmSessionBase from findAll to the
 * sessions list of the last RealmWorkoutBase, tying a newly stored session to the latest workout.
 */
package com.privanix.muse.Fragment;

import com.privanix.muse.model2.RealmSessionBase;
import com.privanix.muse.model2.RealmWorkoutBase;

class AppendSegmentToLatestSessionTransaction implements io.realm.Realm.Transaction {
    final HomeActivityHomeFragment fragment;

    AppendSegmentToLatestSessionTransaction(HomeActivityHomeFragment fragment) {
        this.fragment = fragment;
    }

    // Adds the most recently stored session to the list of the most recent workout
    @Override
    public void execute(io.realm.Realm realm) {
        // Both tables must hold a row. For example, 2 workouts and 5 sessions give get(1) and
        // get(4), while an empty table yields index -1.
        int totalWorkouts = realm.where(RealmWorkoutBase.class).findAll().size();
        int totalSessions = realm.where(RealmSessionBase.class).findAll().size();
        io.realm.RealmList sessions = realm.where(RealmWorkoutBase.class).findAll().get(totalWorkouts - 1).getSessions();
        sessions.add(realm.where(RealmSessionBase.class).findAll().get(totalSessions - 1));
        realm.where(RealmWorkoutBase.class).findAll().get(totalWorkouts - 1).setSessions(sessions);
    }
}
