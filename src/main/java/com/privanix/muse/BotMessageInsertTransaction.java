/*
 * Realm transaction that creates a RealmDeviceBase object from the held JSONObject;
 * BotSendClickListener2 uses it to store the user's message before sending.
 */
package com.privanix.muse;

import com.privanix.muse.model2.RealmDeviceBase;

import org.json.JSONObject;

class BotMessageInsertTransaction implements io.realm.Realm.Transaction {
  final BotSendClickListener2 parent;

  final JSONObject object;

  BotMessageInsertTransaction(BotSendClickListener2 parent, JSONObject object) {
    this.parent = parent;
    this.object = object;
  }

  @Override
  public void execute(io.realm.Realm realm) {
    realm.createObjectFromJson(RealmDeviceBase.class, object);
  }
}
