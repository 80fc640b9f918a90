/*
 * Appends the last stored RealmProfileBase to the profile list of the last stored
 * RealmSessionBase, choosing each by position in an unfiltered findAll() result. At least one
 * session and one profile must exist first.
 */
package com.privanix.muse.UIComponent;

import com.privanix.muse.model2.RealmProfileBase;
import com.privanix.muse.model2.RealmSessionBase;

import io.realm.Realm.Transaction;
import io.realm.Realm;
import io.realm.RealmList;

class AppendItemToRowTask implements Transaction {
    final SectionPlaybackRunnable sectionPlaybackRunnable;

    AppendItemToRowTask(SectionPlaybackRunnable sectionPlaybackRunnable) {
        this.sectionPlaybackRunnable = sectionPlaybackRunnable;
    }

    // Links the most recently stored profile to the most recently stored session.
    @Override
    public void execute(Realm realm) {
        // Despite its name, rowCount counts RealmSessionBase objects. With zero sessions or
        // profiles, get(count - 1) requests index -1 and throws.
        long rowCount = realm.where(RealmSessionBase.class).findAll().size();
        long profileCount = realm.where(RealmProfileBase.class).findAll().size();
        RealmSessionBase session = realm.where(RealmSessionBase.class).findAll().get((int) rowCount - 1);
        RealmList profileWListBase = session.getProfiles();
        profileWListBase.add(realm.where(RealmProfileBase.class).findAll().get((int) profileCount - 1));
        // Fetches the same last session again and sets the list it just returned back onto it.
        session = realm.where(RealmSessionBase.class).findAll().get((int) rowCount - 1);
        session.setProfiles(profileWListBase);
    }
}
