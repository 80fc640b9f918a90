package com.privanix.muse;

import com.privanix.muse.model.WatchDevice;

/**
 * Works on WatchDevice and reads the watchUID value from the owning UserDeleteRunnable when it
 * runs.
 */
class WatchUidDeleteTransaction implements io.realm.J {
    final UserDeleteRunnable callback;

    WatchUidDeleteTransaction(UserDeleteRunnable userDeleteRunnable) {
        this.callback = userDeleteRunnable;
    }

    @Override
    public void a(io.realm.K realm) {
        io.realm.fa query = realm.c(WatchDevice.class);
        query.b("watchUID", this.callback.watchUid);
        query.b().a();
    }
}
