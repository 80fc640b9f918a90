package com.privanix.muse.Service;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Holds the service, but every broadcast it receives is ignored.
 */
class PlaceholderReceiver extends BroadcastReceiver {
    final BLEServiceNew service;
    PlaceholderReceiver(BLEServiceNew service) {
        this.service = service;
    }
    @Override
    public void onReceive(Context context, Intent intent) {

    }
}
