package com.privanix.muse.UIComponent;

import com.privanix.muse.model2.RealmSessionBase;
import com.privanix.muse.model2.RealmWorkoutBase;

import io.realm.J;
import io.realm.K;
import io.realm.W;

class AppendRowToSectionTask implements J {
    final SectionPlaybackRunnable sectionPlaybackRunnable;

    AppendRowToSectionTask(SectionPlaybackRunnable sectionPlaybackRunnable) {
        this.sectionPlaybackRunnable = sectionPlaybackRunnable;
    }

    // Links the most recently stored session to the most recently stored workout.
    @Override
    public void a(K realm) {
        // Takes index size minus 1 of each list as the most recent, so both lists must be
        // non-empty; with an empty one the index is -1.
        long workoutCount = realm.c(RealmWorkoutBase.class).b().size();
        long rowCount = realm.c(RealmSessionBase.class).b().size();
        RealmWorkoutBase workout = realm.c(RealmWorkoutBase.class).b().get((int) workoutCount - 1);
        W rowList = workout.getRows();
        rowList.add(realm.c(RealmSessionBase.class).b().get((int) rowCount - 1));
        // The workout is fetched again before setRows, but the list passed in is the one read from
        // the first fetch.
        workout = realm.c(RealmWorkoutBase.class).b().get((int) workoutCount - 1);
        workout.setRows(rowList);
    }
}
