package com.privanix.muse;

import com.privanix.muse.model.WatchDevice;

/**
 * Passes the captured device to db.a when the transaction runs.
 */
class MuseConnectInsertTransaction implements io.realm.J {
  final MuseWatchConnectActivity activity;

  final WatchDevice device;

  MuseConnectInsertTransaction(MuseWatchConnectActivity activity, WatchDevice device) {
    this.activity = activity;
    this.device = device;
  }

  @Override
  public void a(io.realm.K db) {
    // The device must be set at construction; nothing here checks it.
    db.a(device);
  }
}
