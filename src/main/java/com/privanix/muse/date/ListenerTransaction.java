package com.privanix.muse.date;

import io.realm.J;
import io.realm.K;
import io.realm.ga;

class ListenerTransaction implements J {
    final ga callback;
    final ActivityDataConverter owner;
    ListenerTransaction(ActivityDataConverter owner, ga callback){
        this.owner = owner;
        this.callback = callback;
    }
    /**
     * Ignores both the realm argument and owner, and only calls callback.a().
     */
    @Override
    public void a(K realm) {
        callback.a();
    }
}
