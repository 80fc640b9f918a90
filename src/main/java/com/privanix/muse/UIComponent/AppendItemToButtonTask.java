/*
 * Appends the last stored RealmWorkoutBase to the workout list of the last stored RealmGroupBase,
 * choosing each by position in an unfiltered findAll() result. At least one group and one workout
 * must exist before execute runs.
 */
package com.privanix.muse.UIComponent;

import com.privanix.muse.model2.RealmGroupBase;
import com.privanix.muse.model2.RealmWorkoutBase;

import io.realm.Realm.Transaction;
import io.realm.Realm;
import io.realm.RealmList;

class AppendItemToButtonTask implements Transaction {
    final SectionPlaybackRunnable sectionPlaybackRunnable;

    AppendItemToButtonTask(SectionPlaybackRunnable sectionPlaybackRunnable) {
        this.sectionPlaybackRunnable = sectionPlaybackRunnable;
    }

    // Links the most recently stored workout to the most recently stored group.
    @Override
    public void execute(Realm realm) {
        long buttonCount = realm.where(RealmGroupBase.class).findAll().size();
        long optionCount = realm.where(RealmWorkoutBase.class).findAll().size();
        // If either table is empty its count is 0, so get(count - 1) requests index -1 and throws.
        RealmGroupBase group = realm.where(RealmGroupBase.class).findAll().get((int) buttonCount - 1);
        RealmList optionList = group.getWorkouts();
        optionList.add(realm.where(RealmWorkoutBase.class).findAll().get((int) optionCount - 1));
        // Fetches the same last group again and sets the list it just returned back onto it.
        group = realm.where(RealmGroupBase.class).findAll().get((int) buttonCount - 1);
        group.setWorkouts(optionList);
    }
}
