package com.privanix.muse.UIComponent;

import com.privanix.muse.model2.RealmProfileBase;

import io.realm.J;
import io.realm.K;
import io.realm.ga;

class SetLastValueTransaction implements J {
    final WaterButtonClickListener listener;
    final ga profileList;
    final double water;

    SetLastValueTransaction(WaterButtonClickListener listener, ga profileList, double water) {
        this.listener = listener;
        this.profileList = profileList;
        this.water = water;
    }

    /**
     * Stores water as text on the last profile in profileList; for example, 250.0 becomes "250.0".
     * An empty list fails at index -1.
     */
    @Override
    public void a(K realm) {
        RealmProfileBase profile = (RealmProfileBase) this.profileList.get(this.profileList.size() - 1);
        profile.setValue("" + this.water);
    }
}
