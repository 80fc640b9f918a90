package com.privanix.muse;

import com.privanix.muse.model2.RealmGroupBase;

/**
 * Transaction body that queries RealmGroupBase for the card whose cardId is card_large_edit.
 */
class BotCardEditTransaction implements io.realm.J {
  final BotActivity activity;

  BotCardEditTransaction(BotActivity activity) {
    this.activity = activity;
  }

  @Override
  public void a(io.realm.K realm) {
    io.realm.fa query = realm.c(RealmGroupBase.class);
    query.b("cardId", "card_large_edit");
    query.b().a();
  }
}
