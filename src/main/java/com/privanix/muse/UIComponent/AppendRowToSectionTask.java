/*
 * Takes the same steps as AppendRowToCardTask: it appends the last stored RealmSessionBase to the
 * rows list of the last stored RealmWorkoutBase, choosing each by position in findAll() order.
 */
package com.privanix.muse.UIComponent;

import com.privanix.muse.model2.RealmSessionBase;
import com.privanix.muse.model2.RealmWorkoutBase;

import io.realm.Realm.Transaction;
import io.realm.Realm;
import io.realm.RealmList;

class AppendRowToSectionTask implements Transaction {
    final SectionPlaybackRunnable sectionPlaybackRunnable;

    AppendRowToSectionTask(SectionPlaybackRunnable sectionPlaybackRunnable) {
        this.sectionPlaybackRunnable = sectionPlaybackRunnable;
    }

    // Links the most recently stored session to the most recently stored workout.
    @Override
    public void execute(Realm realm) {
        long workoutCount = realm.where(RealmWorkoutBase.class).findAll().size();
        long rowCount = realm.where(RealmSessionBase.class).findAll().size();
        // If either table is empty its count is 0, so get(count - 1) requests index -1 and throws.
        RealmWorkoutBase workout = realm.where(RealmWorkoutBase.class).findAll().get((int) workoutCount - 1);
        RealmList rowList = workout.getRows();
        rowList.add(realm.where(RealmSessionBase.class).findAll().get((int) rowCount - 1));
        // Fetches the same last workout again and sets the list it just returned back onto it.
        workout = realm.where(RealmWorkoutBase.class).findAll().get((int) workoutCount - 1);
        workout.setRows(rowList);
    }
}
