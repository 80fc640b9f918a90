/*
 * Runs as a Realm write transaction that appends the last RealmWorkoutBase from findAll to the
 * workouts list of the last RealmGroupBase, so a new workout joins the latest group.
 */
package com.privanix.muse.Fragment;

import com.privanix.muse.model2.RealmGroupBase;
import com.privanix.muse.model2.RealmWorkoutBase;

class AppendSessionToDayTransaction implements io.realm.Realm.Transaction {
    final HomeActivityHomeFragment fragment;

    AppendSessionToDayTransaction(HomeActivityHomeFragment fragment) {
        this.fragment = fragment;
    }

    // Adds the most recently stored workout to the list of the most recent group
    @Override
    public void execute(io.realm.Realm realm) {
        // Needs at least one group and one workout. With 1 group and 3 workouts, the workout at
        // index 2 joins the group at index 0.
        int totalDays = realm.where(RealmGroupBase.class).findAll().size();
        int totalWorkouts = realm.where(RealmWorkoutBase.class).findAll().size();
        io.realm.RealmList workouts = realm.where(RealmGroupBase.class).findAll().get(totalDays - 1).getWorkouts();
        workouts.add(realm.where(RealmWorkoutBase.class).findAll().get(totalWorkouts - 1));
        realm.where(RealmGroupBase.class).findAll().get(totalDays - 1).setWorkouts(workouts);
    }
}
