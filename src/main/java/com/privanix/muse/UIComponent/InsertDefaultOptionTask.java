package com.privanix.muse.UIComponent;

import com.privanix.muse.model2.RealmDeviceBase;

import io.realm.Realm.Transaction;
import io.realm.Realm;

/**
 * Unlike InsertOptionTask, reads its JSON from the runnable's mainObject when execute runs, not from a
 * constructor argument.
 */
class InsertDefaultOptionTask implements Transaction {
    final SectionPlaybackRunnable sectionPlaybackRunnable;

    InsertDefaultOptionTask(SectionPlaybackRunnable sectionPlaybackRunnable) {
        this.sectionPlaybackRunnable = sectionPlaybackRunnable;
    }

    @Override
    public void execute(Realm realm) {
        realm.createObjectFromJson(RealmDeviceBase.class, this.sectionPlaybackRunnable.mainObject);
    }
}
