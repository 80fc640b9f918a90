package com.privanix.muse;

import org.json.JSONObject;

import com.privanix.muse.model.AlertSetting;

/**
 * Passes the captured JSON to db.createOrUpdateObjectFromJson together with the AlertSetting class when the transaction runs.
 */
class MuseConnectPutJsonTransaction implements io.realm.Realm.Transaction {
  final MuseWatchConnectActivity activity;

  final JSONObject json;

  MuseConnectPutJsonTransaction(MuseWatchConnectActivity activity, JSONObject json) {
    this.activity = activity;
    this.json = json;
  }

  @Override
  public void execute(io.realm.Realm db) {
    // The JSON must be set at construction; nothing here checks it.
    db.createOrUpdateObjectFromJson(AlertSetting.class, json);
  }
}
