/*
 * Realm transaction that deletes every RealmGroupBase row whose cardId equals "card_large_edit",
 * inside whatever executeTransaction call runs it.
 */
package com.privanix.muse;

import com.privanix.muse.model2.RealmGroupBase;

class BotCardEditTransaction implements io.realm.Realm.Transaction {
  final BotActivity activity;

  BotCardEditTransaction(BotActivity activity) {
    this.activity = activity;
  }

  @Override
  public void execute(io.realm.Realm realm) {
    io.realm.RealmQuery query = realm.where(RealmGroupBase.class);
    query.equalTo("cardId", "card_large_edit");
    query.findAll().deleteAllFromRealm();
  }
}
