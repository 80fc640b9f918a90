/*
 * Realm transaction that sets the last RealmPersonBase returned by findAll() as the background of
 * the last RealmGroupBase returned by findAll().
 */
package com.privanix.muse.UIComponent;

import com.privanix.muse.model2.RealmGroupBase;
import com.privanix.muse.model2.RealmPersonBase;

import io.realm.Realm.Transaction;
import io.realm.Realm;

class SetHeaderTransaction implements Transaction {
    final BotCardController owner;

    SetHeaderTransaction(BotCardController botCardController) {
        this.owner = botCardController;
    }

    @Override
    public void execute(Realm realm) {
        // Both tables must be non-empty, or get(-1) throws. Any background already on that group
        // is replaced.
        int group_size = realm.where(RealmGroupBase.class).findAll().size();
        int head_size = realm.where(RealmPersonBase.class).findAll().size();
        RealmGroupBase data = realm.where(RealmGroupBase.class).findAll().get(group_size - 1);
        data.setBackground(realm.where(RealmPersonBase.class).findAll().get(head_size - 1));
    }
}
