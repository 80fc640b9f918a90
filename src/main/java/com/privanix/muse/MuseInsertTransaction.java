package com.privanix.muse;

import com.privanix.muse.model.WatchDevice;

import io.realm.Realm.Transaction;
import io.realm.Realm;

/**
 * Transaction body handing the single WatchDevice to realm; the activity reference is not read.
 */
class MuseInsertTransaction implements Transaction {
    final WatchDevice item;
    final MuseWatchConnectActivityNew activity;

    MuseInsertTransaction(MuseWatchConnectActivityNew museWatchConnectActivityNew, WatchDevice watchDevice) {
        this.activity = museWatchConnectActivityNew;
        this.item = watchDevice;
    }

    @Override
    public void execute(Realm realm) {
        realm.copyToRealm(this.item);
    }
}
