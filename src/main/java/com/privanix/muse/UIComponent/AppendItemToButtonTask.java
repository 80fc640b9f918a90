package com.privanix.muse.UIComponent;

import com.privanix.muse.model2.RealmGroupBase;
import com.privanix.muse.model2.RealmWorkoutBase;

import io.realm.J;
import io.realm.K;
import io.realm.W;

class AppendItemToButtonTask implements J {
    final SectionPlaybackRunnable sectionPlaybackRunnable;

    AppendItemToButtonTask(SectionPlaybackRunnable sectionPlaybackRunnable) {
        this.sectionPlaybackRunnable = sectionPlaybackRunnable;
    }

    // Links the most recently stored workout to the most recently stored group.
    @Override
    public void a(K realm) {
        // Takes index size minus 1 of each list as the most recent, so both lists must be
        // non-empty; with an empty one the index is -1.
        long buttonCount = realm.c(RealmGroupBase.class).b().size();
        long optionCount = realm.c(RealmWorkoutBase.class).b().size();
        RealmGroupBase group = realm.c(RealmGroupBase.class).b().get((int) buttonCount - 1);
        W optionList = group.getWorkouts();
        optionList.add(realm.c(RealmWorkoutBase.class).b().get((int) optionCount - 1));
        // The group is fetched again before setWorkouts, but the list passed in is the one read
        // from the first fetch.
        group = realm.c(RealmGroupBase.class).b().get((int) buttonCount - 1);
        group.setWorkouts(optionList);
    }
}
