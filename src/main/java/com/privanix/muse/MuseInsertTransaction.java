package com.privanix.muse;

import com.privanix.muse.model.WatchDevice;

import io.realm.J;
import io.realm.K;

/**
 * Transaction body handing the single WatchDevice to k; the activity reference is not read.
 */
class MuseInsertTransaction implements J {
    final WatchDevice item;
    final MuseWatchConnectActivityNew activity;

    MuseInsertTransaction(MuseWatchConnectActivityNew museWatchConnectActivityNew, WatchDevice watchDevice) {
        this.activity = museWatchConnectActivityNew;
        this.item = watchDevice;
    }

    @Override
    public void a(K k) {
        k.a(this.item);
    }
}
