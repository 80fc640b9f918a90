package com.privanix.muse.date;

import io.realm.Realm.Transaction;
import io.realm.Realm;
import io.realm.RealmResults;

class ListenerTransaction implements Transaction {
    final RealmResults callback;
    final ActivityDataConverter owner;
    ListenerTransaction(ActivityDataConverter owner, RealmResults callback){
        this.owner = owner;
        this.callback = callback;
    }
    /**
     * Ignores both the realm argument and owner, and only calls callback.deleteAllFromRealm().
     */
    @Override
    public void execute(Realm realm) {
        callback.deleteAllFromRealm();
    }
}
