package com.privanix.muse.UIComponent;

import com.privanix.muse.model2.RealmPersonBase;
import com.privanix.muse.model2.RealmWorkoutBase;

class RealmSectionLinkTransaction implements io.realm.J{

    final BotCardController owner;
    RealmSectionLinkTransaction(BotCardController owner) {
        this.owner = owner;
    }

    // attaches the last stored background to the last stored workout entry
    @Override
    public void a(io.realm.K realm) {
        int workoutCount = realm.c(RealmWorkoutBase.class).b().size();
        int backgroundCount = realm.c(RealmPersonBase.class).b().size();

        // Both result lists must be non-empty, since index size()-1 is -1 when nothing is stored.
        // Nothing may be inserted between the background insert and this call.
        RealmWorkoutBase workout = realm.c(RealmWorkoutBase.class)
                .b().get(workoutCount-1);
        RealmPersonBase realmPersonBase = realm.c(RealmPersonBase.class)
                .b().get(backgroundCount-1);
        workout.b(realmPersonBase);
    }
}
