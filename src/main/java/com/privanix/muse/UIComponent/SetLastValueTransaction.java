/*
 * Realm transaction that writes a water amount as text into the last profile of a result list
 * passed in by the caller.
 */
package com.privanix.muse.UIComponent;

import com.privanix.muse.model2.RealmProfileBase;

import io.realm.Realm.Transaction;
import io.realm.Realm;
import io.realm.RealmResults;

class SetLastValueTransaction implements Transaction {
    final WaterButtonClickListener listener;
    final RealmResults profileList;
    final double water;

    SetLastValueTransaction(WaterButtonClickListener listener, RealmResults profileList, double water) {
        this.listener = listener;
        this.profileList = profileList;
        this.water = water;
    }

    @Override
    public void execute(Realm realm) {
        // The list must hold at least one profile, since the index is size minus one.
        RealmProfileBase profile = (RealmProfileBase) this.profileList.get(this.profileList.size() - 1);
        // Concatenation stores the double's string form, so 250 is saved as "250.0".
        profile.setValue("" + this.water);
    }
}
