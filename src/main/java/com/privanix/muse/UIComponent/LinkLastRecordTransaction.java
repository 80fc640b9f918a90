package com.privanix.muse.UIComponent;

import com.privanix.muse.model2.RealmPersonBase;
import com.privanix.muse.model2.RealmSessionBase;

import io.realm.J;
import io.realm.K;

/**
 * Sets the last RealmSessionBase's person to the last RealmPersonBase, taking each at index size -
 * 1.
 */
class LinkLastRecordTransaction implements J {
    LinkLastRecordTransaction(SectionPlaybackRunnable outerClass) {
        this.owner = outerClass;
    }

    final SectionPlaybackRunnable owner;

    @Override
    public void a(K realm) {
        // Both results must be non-empty, otherwise index -1 is requested.
        int sessionCount = realm.c(RealmSessionBase.class).b().size();
        int personCount = realm.c(RealmPersonBase.class).b().size();
        realm.c(RealmSessionBase.class).b().get(sessionCount - 1).setPerson(realm.c(RealmPersonBase.class).b().get(personCount - 1));
    }
}
