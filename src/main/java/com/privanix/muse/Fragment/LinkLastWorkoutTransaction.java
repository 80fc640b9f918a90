package com.privanix.muse.Fragment;

import com.privanix.muse.model2.RealmPersonBase;
import com.privanix.muse.model2.RealmWorkoutBase;

import io.realm.J;
import io.realm.K;

class LinkLastWorkoutTransaction implements J {
    final HomeActivityHomeFragment fragment;

    LinkLastWorkoutTransaction(HomeActivityHomeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void a(K realm) {
        // Links the last person to the last workout by position. Both tables must be non-empty,
        // and insertion order decides the pairing.
        int positionLastRecordWorkout = realm.c(RealmWorkoutBase.class).b().size();
        int positionLastRecordPerson = realm.c(RealmPersonBase.class).b().size();
        ((RealmWorkoutBase) realm.c(RealmWorkoutBase.class).b().get(positionLastRecordWorkout - 1)).addPerson((RealmPersonBase) realm.c(RealmPersonBase.class).b().get(positionLastRecordPerson - 1));
    }
}
