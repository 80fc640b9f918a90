/*
 * Realm transaction that appends the last RealmWorkoutBase returned by findAll() to the section
 * list of the last RealmGroupBase returned by findAll().
 */
package com.privanix.muse.UIComponent;

import com.privanix.muse.model2.RealmGroupBase;
import com.privanix.muse.model2.RealmWorkoutBase;

import io.realm.Realm.Transaction;
import io.realm.Realm;
import io.realm.RealmList;

class AddSectionTransaction implements Transaction {
    final BotCardController owner;

    AddSectionTransaction(BotCardController botCardController) {
        this.owner = botCardController;
    }

    @Override
    public void execute(Realm realm) {
        int group_size = realm.where(RealmGroupBase.class).findAll().size();
        int child_size = realm.where(RealmWorkoutBase.class).findAll().size();
        // A group and a workout must both exist, or the index size - 1 becomes -1 and get throws.
        RealmGroupBase data = realm.where(RealmGroupBase.class).findAll().get(group_size - 1);
        RealmList groupChild = data.getSections();
        groupChild.add(realm.where(RealmWorkoutBase.class).findAll().get(child_size-1));
        // The extended section list is written back to the same last group through setSections.
        realm.where(RealmGroupBase.class).findAll().get(group_size - 1).setSections(groupChild);
    }
}
