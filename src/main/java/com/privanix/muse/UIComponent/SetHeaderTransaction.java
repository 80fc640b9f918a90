package com.privanix.muse.UIComponent;

import com.privanix.muse.model2.RealmGroupBase;
import com.privanix.muse.model2.RealmPersonBase;

import io.realm.J;
import io.realm.K;

class SetHeaderTransaction implements J {
    final BotCardController owner;

    SetHeaderTransaction(BotCardController botCardController) {
        this.owner = botCardController;
    }

    @Override
    public void a(K realm) {
        int group_size = realm.c(RealmGroupBase.class).b().size();
        int head_size = realm.c(RealmPersonBase.class).b().size();
        // Index size - 1 is used for groups and headers alike; both results need an element, since
        // size 0 gives -1.
        RealmGroupBase data = realm.c(RealmGroupBase.class).b().get(group_size - 1);
        data.setBackground(realm.c(RealmPersonBase.class).b().get(head_size - 1));
    }
}
