/*
 * This Realm transaction deletes every WatchDevice row whose watchUID equals the UID held by the
 * owning UserDeleteRunnable. When no row matches, nothing is removed.
 */
package com.privanix.muse;

import com.privanix.muse.model.WatchDevice;

class WatchUidDeleteTransaction implements io.realm.Realm.Transaction {
    final UserDeleteRunnable callback;

    WatchUidDeleteTransaction(UserDeleteRunnable userDeleteRunnable) {
        this.callback = userDeleteRunnable;
    }

    @Override
    public void execute(io.realm.Realm realm) {
        io.realm.RealmQuery query = realm.where(WatchDevice.class);
        query.equalTo("watchUID", this.callback.watchUid);
        query.findAll().deleteAllFromRealm();
    }
}
