package com.privanix.muse.Fragment;

import com.privanix.muse.model2.RealmAlertBase;

import io.realm.J;
import io.realm.K;

class LastRecordTransaction implements J {
    final HomeActivityHomeFragment fragment;

    LastRecordTransaction(HomeActivityHomeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void a(K realm) {
        // Requires at least one RealmAlertBase row. The last row in query order is the one used.
        int positionLastRecord = realm.c(RealmAlertBase.class).b().size();
        ((RealmAlertBase) realm.c(RealmAlertBase.class).b().get(positionLastRecord - 1)).getAlertList().a();
    }
}
