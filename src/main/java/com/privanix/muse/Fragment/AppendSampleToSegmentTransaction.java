/*
 * Runs as a Realm write transaction that appends the last RealmProfileBase returned by findAll to
 * the profiles list of the last RealmSessionBase, so a freshly created profile joins the latest
 * session.
 */
package com.privanix.muse.Fragment;

import com.privanix.muse.model2.RealmProfileBase;
import com.privanix.muse.model2.RealmSessionBase;

class AppendSampleToSegmentTransaction implements io.realm.Realm.Transaction {
    final HomeActivityHomeFragment fragment;

    AppendSampleToSegmentTransaction(HomeActivityHomeFragment fragment) {
        this.fragment = fragment;
    }

    // Adds the most recently stored profile to the list of the most recent session
    @Override
    public void execute(io.realm.Realm realm) {
        // Each table needs at least one row. With 4 sessions and 7 profiles, the profile at index
        // 6 is linked into the session at index 3; an empty table makes the index -1.
        int totalSessions = realm.where(RealmSessionBase.class).findAll().size();
        int totalMetrics = realm.where(RealmProfileBase.class).findAll().size();
        io.realm.RealmList profiles = realm.where(RealmSessionBase.class).findAll().get(totalSessions - 1).getProfiles();
        profiles.add(realm.where(RealmProfileBase.class).findAll().get(totalMetrics - 1));
        realm.where(RealmSessionBase.class).findAll().get(totalSessions - 1).setProfiles(profiles);

    }
}
