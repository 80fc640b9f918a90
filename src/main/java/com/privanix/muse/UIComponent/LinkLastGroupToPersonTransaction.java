package com.privanix.muse.UIComponent;

import com.privanix.muse.model2.RealmGroupBase;
import com.privanix.muse.model2.RealmPersonBase;
import io.realm.J;
import io.realm.K;

class LinkLastGroupToPersonTransaction implements J {
    final SectionPlaybackRunnable factory;

    LinkLastGroupToPersonTransaction(SectionPlaybackRunnable factory) {
        this.factory = factory;
    }

    @Override
    public void a(K realm) {
        // Links the last RealmGroupBase entry to the last RealmPersonBase entry; both must hold
        // entries, else an index is -1.
        int index3 = realm.c(RealmGroupBase.class).b().size();
        int index4 = realm.c(RealmPersonBase.class).b().size();
        ((RealmGroupBase) realm.c(RealmGroupBase.class).b().get(index3 - 1)).b((RealmPersonBase) realm.c(RealmPersonBase.class).b().get(index4 - 1));
    }
}
