package com.privanix.muse;

import io.realm.J;
import io.realm.K;

class EmptyTransaction implements J {
    final MyDeviceContactSelectActivity activity;

    EmptyTransaction(MyDeviceContactSelectActivity myDeviceContactSelectActivity) {
        this.activity = myDeviceContactSelectActivity;
    }

    /**
     * Empty body; running it changes no data.
     */
    @Override
    public void a(K k) {
    }
}
