/*
 * Runs inside a Realm write transaction. It links the newest stored RealmGroupBase into the groups
 * list of the newest RealmAlertBase, where newest means the last element of an unsorted findAll.
 */
package com.privanix.muse.Fragment;

import com.privanix.muse.model2.RealmAlertBase;
import com.privanix.muse.model2.RealmGroupBase;

class AppendDayToWeekTransaction implements io.realm.Realm.Transaction {
    final HomeActivityHomeFragment fragment;

    AppendDayToWeekTransaction(HomeActivityHomeFragment fragment) {
        this.fragment = fragment;
    }

    // Adds the most recently stored group to the list of the most recent alert
    @Override
    public void execute(io.realm.Realm realm) {
        // Both tables must hold a row. With 3 alerts and 5 groups, group index 4 joins alert index
        // 2; an empty table makes the index -1 and get throws.
        int totalWeeks = realm.where(RealmAlertBase.class).findAll().size();
        int totalDays = realm.where(RealmGroupBase.class).findAll().size();
        io.realm.RealmList groups = realm.where(RealmAlertBase.class).findAll().get(totalWeeks - 1).getGroups();
        groups.add(realm.where(RealmGroupBase.class).findAll().get(totalDays - 1));
        realm.where(RealmAlertBase.class).findAll().get(totalWeeks - 1).setGroups(groups);
    }
}
