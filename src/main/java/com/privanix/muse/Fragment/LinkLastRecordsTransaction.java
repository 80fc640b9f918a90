package com.privanix.muse.Fragment;

import com.privanix.muse.model2.RealmGroupBase;
import com.privanix.muse.model2.RealmPersonBase;

import io.realm.J;
import io.realm.K;

class LinkLastRecordsTransaction implements J {
    final HomeActivityHomeFragment fragment;

    LinkLastRecordsTransaction(HomeActivityHomeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void a(K realm) {
        // Links the last person to the last group by position. Both tables must be non-empty, and
        // insertion order decides the pairing.
        int positionLastRecordGroup = realm.c(RealmGroupBase.class).b().size();
        int positionLastRecordPerson = realm.c(RealmPersonBase.class).b().size();
        ((RealmGroupBase) realm.c(RealmGroupBase.class).b().get(positionLastRecordGroup - 1)).addPerson((RealmPersonBase) realm.c(RealmPersonBase.class).b().get(positionLastRecordPerson - 1));
    }
}
