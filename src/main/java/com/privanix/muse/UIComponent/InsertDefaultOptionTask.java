package com.privanix.muse.UIComponent;

import com.privanix.muse.model2.RealmDeviceBase;

import io.realm.J;
import io.realm.K;

/**
 * Unlike InsertOptionTask, reads its JSON from the runnable's payload when a runs, not from a
 * constructor argument.
 */
class InsertDefaultOptionTask implements J {
    final SectionPlaybackRunnable sectionPlaybackRunnable;

    InsertDefaultOptionTask(SectionPlaybackRunnable sectionPlaybackRunnable) {
        this.sectionPlaybackRunnable = sectionPlaybackRunnable;
    }

    @Override
    public void a(K realm) {
        realm.a(RealmDeviceBase.class, this.sectionPlaybackRunnable.payload);
    }
}
