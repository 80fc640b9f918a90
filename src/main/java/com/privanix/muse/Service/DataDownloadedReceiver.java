/*
 * Holds a BLEServiceNew reference given at construction and reacts to nothing: onReceive returns
 * at once for every intent it is handed.
 */
package com.privanix.muse.Service;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Registered by BLEServiceNew for the local "watchDataDownloaded" broadcast. It holds the
 * service, but every broadcast it receives is ignored.
 */
class DataDownloadedReceiver extends BroadcastReceiver {
    final BLEServiceNew service;
    DataDownloadedReceiver(BLEServiceNew service) {
        this.service = service;
    }
    @Override
    public void onReceive(Context context, Intent intent) {

    }
}
