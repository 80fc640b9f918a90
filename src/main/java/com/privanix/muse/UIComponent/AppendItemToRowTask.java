package com.privanix.muse.UIComponent;

import com.privanix.muse.model2.RealmProfileBase;
import com.privanix.muse.model2.RealmSessionBase;

import io.realm.J;
import io.realm.K;
import io.realm.W;

class AppendItemToRowTask implements J {
    final SectionPlaybackRunnable sectionPlaybackRunnable;

    AppendItemToRowTask(SectionPlaybackRunnable sectionPlaybackRunnable) {
        this.sectionPlaybackRunnable = sectionPlaybackRunnable;
    }

    // Links the most recently stored profile to the most recently stored session.
    @Override
    public void a(K realm) {
        // Takes index size minus 1 of each list as the most recent, so both lists must be
        // non-empty; with an empty one the index is -1.
        long rowCount = realm.c(RealmSessionBase.class).b().size();
        long profileCount = realm.c(RealmProfileBase.class).b().size();
        RealmSessionBase session = realm.c(RealmSessionBase.class).b().get((int) rowCount - 1);
        W profileWListBase = session.getProfiles();
        profileWListBase.add(realm.c(RealmProfileBase.class).b().get((int) profileCount - 1));
        // The session is fetched again before setProfiles, but the list passed in is the one read
        // from the first fetch.
        session = realm.c(RealmSessionBase.class).b().get((int) rowCount - 1);
        session.setProfiles(profileWListBase);
    }
}
