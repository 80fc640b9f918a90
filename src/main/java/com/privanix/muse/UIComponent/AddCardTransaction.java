package com.privanix.muse.UIComponent;

import com.privanix.muse.model2.RealmDeviceBase;
import com.privanix.muse.model2.RealmGroupBase;

import io.realm.J;
import io.realm.K;
import io.realm.W;

class AddCardTransaction implements J {
    final BotCardController owner;

    AddCardTransaction(BotCardController botCardController) {
        this.owner = botCardController;
    }

    @Override
    public void a(K realm) {
        // Index size - 1 is used for both classes, so neither result may be empty; size 0 gives
        // index -1.
        int card_size = realm.c(RealmDeviceBase.class).b().size();
        int group_size = realm.c(RealmGroupBase.class).b().size();
        RealmDeviceBase data = realm.c(RealmDeviceBase.class).b().get(card_size - 1);
        W cardChild = data.getCards();
        cardChild.add(realm.c(RealmGroupBase.class).b().get(group_size - 1));
        realm.c(RealmDeviceBase.class).b().get(card_size - 1).setCards(cardChild);
    }
}
