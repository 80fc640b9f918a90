package com.privanix.muse.UIComponent;

import com.privanix.muse.model2.RealmDeviceBase;
import com.privanix.muse.model2.RealmGroupBase;

import io.realm.J;
import io.realm.K;
import io.realm.W;

class AppendButtonToOptionTask implements J {
    final SectionPlaybackRunnable sectionPlaybackRunnable;

    AppendButtonToOptionTask(SectionPlaybackRunnable sectionPlaybackRunnable) {
        this.sectionPlaybackRunnable = sectionPlaybackRunnable;
    }

    // Links the most recently stored group to the most recently stored device.
    @Override
    public void a(K realm) {
        // Takes index size minus 1 of each list as the most recent, so both lists must be
        // non-empty; with an empty one the index is -1.
        long optionCount = realm.c(RealmDeviceBase.class).b().size();
        long buttonCount = realm.c(RealmGroupBase.class).b().size();
        RealmDeviceBase device = realm.c(RealmDeviceBase.class).b().get((int) optionCount - 1);
        W buttonList = device.getGroups();
        buttonList.add(realm.c(RealmGroupBase.class).b().get((int) buttonCount - 1));
        // The device is fetched again before setGroups, but the list passed in is the one read
        // from the first fetch.
        device = realm.c(RealmDeviceBase.class).b().get((int) optionCount - 1);
        device.setGroups(buttonList);
    }
}
