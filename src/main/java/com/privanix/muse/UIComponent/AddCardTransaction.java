/*
 * Realm transaction that links two stored records: it appends the last RealmGroupBase returned by
 * findAll() to the card list of the last RealmDeviceBase returned by findAll().
 */
package com.privanix.muse.UIComponent;

import com.privanix.muse.model2.RealmDeviceBase;
import com.privanix.muse.model2.RealmGroupBase;

import io.realm.Realm.Transaction;
import io.realm.Realm;
import io.realm.RealmList;

class AddCardTransaction implements Transaction {
    final BotCardController owner;

    AddCardTransaction(BotCardController botCardController) {
        this.owner = botCardController;
    }

    @Override
    public void execute(Realm realm) {
        int card_size = realm.where(RealmDeviceBase.class).findAll().size();
        int group_size = realm.where(RealmGroupBase.class).findAll().size();
        // Both tables must already hold a record; with an empty table size - 1 is -1 and get
        // throws.
        RealmDeviceBase data = realm.where(RealmDeviceBase.class).findAll().get(card_size - 1);
        RealmList cardChild = data.getCards();
        cardChild.add(realm.where(RealmGroupBase.class).findAll().get(group_size - 1));
        // Fetches the same last device again and assigns it the list that was just extended.
        realm.where(RealmDeviceBase.class).findAll().get(card_size - 1).setCards(cardChild);
    }
}
