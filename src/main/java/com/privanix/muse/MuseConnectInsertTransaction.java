package com.privanix.muse;

import com.privanix.muse.model.WatchDevice;

/**
 * Passes the captured device to db.copyToRealm when the transaction runs.
 */
class MuseConnectInsertTransaction implements io.realm.Realm.Transaction {
  final MuseWatchConnectActivity activity;

  final WatchDevice device;

  MuseConnectInsertTransaction(MuseWatchConnectActivity activity, WatchDevice device) {
    this.activity = activity;
    this.device = device;
  }

  @Override
  public void execute(io.realm.Realm db) {
    // The device must be set at construction; nothing here checks it.
    db.copyToRealm(device);
  }
}
