package com.privanix.muse.UIComponent;

import com.privanix.muse.model2.RealmPersonBase;
import com.privanix.muse.model2.RealmWorkoutBase;
import io.realm.J;
import io.realm.K;

class LinkLastWorkoutToPersonTransaction implements J {
    final SectionPlaybackRunnable factory;

    LinkLastWorkoutToPersonTransaction(SectionPlaybackRunnable factory) {
        this.factory = factory;
    }

    @Override
    public void a(K realm) {
        // Links the last RealmWorkoutBase entry to the last RealmPersonBase entry by position;
        // both need entries, else an index is -1.
        int index1 = realm.c(RealmWorkoutBase.class).b().size();
        int index2 = realm.c(RealmPersonBase.class).b().size();
        ((RealmWorkoutBase) realm.c(RealmWorkoutBase.class).b().get(index1 - 1)).b((RealmPersonBase) realm.c(RealmPersonBase.class).b().get(index2 - 1));
    }
}
