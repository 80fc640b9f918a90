/*
 * Links two rows by position rather than by key, so it depends on BotCardController running it
 * directly after a background insert.
 */
package com.privanix.muse.UIComponent;

import com.privanix.muse.model2.RealmPersonBase;
import com.privanix.muse.model2.RealmWorkoutBase;

class RealmSectionLinkTransaction implements io.realm.Realm.Transaction{

    final BotCardController owner;
    RealmSectionLinkTransaction(BotCardController owner) {
        this.owner = owner;
    }

    // attaches the last stored background to the last stored workout entry
    @Override
    public void execute(io.realm.Realm realm) {
        // With 3 workout rows the count is 3 and index 2 is taken.
        int workoutCount = realm.where(RealmWorkoutBase.class).findAll().size();
        int backgroundCount = realm.where(RealmPersonBase.class).findAll().size();

        // Both tables must hold a row: on an empty one the index is -1 and get throws.
        RealmWorkoutBase workout = realm.where(RealmWorkoutBase.class)
                .findAll().get(workoutCount-1);
        RealmPersonBase realmPersonBase = realm.where(RealmPersonBase.class)
                .findAll().get(backgroundCount-1);
        workout.addPerson(realmPersonBase);
    }
}
