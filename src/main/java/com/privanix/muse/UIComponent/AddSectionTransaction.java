package com.privanix.muse.UIComponent;

import com.privanix.muse.model2.RealmGroupBase;
import com.privanix.muse.model2.RealmWorkoutBase;

import io.realm.J;
import io.realm.K;
import io.realm.W;

class AddSectionTransaction implements J {
    final BotCardController owner;

    AddSectionTransaction(BotCardController botCardController) {
        this.owner = botCardController;
    }

    @Override
    public void a(K realm) {
        // Both lookups use index size - 1, so each result needs at least one element; size 0 gives
        // index -1.
        int group_size = realm.c(RealmGroupBase.class).b().size();
        int child_size = realm.c(RealmWorkoutBase.class).b().size();
        RealmGroupBase data = realm.c(RealmGroupBase.class).b().get(group_size - 1);
        W groupChild = data.getSections();
        groupChild.add(realm.c(RealmWorkoutBase.class).b().get(child_size-1));
        // The list is written back to the same index, so it lands on the group read above.
        realm.c(RealmGroupBase.class).b().get(group_size - 1).setSections(groupChild);
    }
}
