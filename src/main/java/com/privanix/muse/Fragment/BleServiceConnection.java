/*
 * Receives the bound BLE service for the home fragment: on connection it unwraps the local binder,
 * stores the service on the fragment and starts Bluetooth setup.
 */
package com.privanix.muse.Fragment;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

import com.privanix.muse.Service.BLEServiceNew;

class BleServiceConnection implements ServiceConnection {
    final HomeActivityHomeFragment fragment;

    BleServiceConnection(HomeActivityHomeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onServiceConnected(ComponentName className, IBinder service) {
        // The cast assumes the service hands back a BLEServiceNew.LocalBinder; any other binder
        // type throws ClassCastException here.
        this.fragment.bleService = ((BLEServiceNew.LocalBinder) service).getService();
        if (this.fragment.bleService != null) {
            this.fragment.bleService.initBluetooth();
        }
    }

    /**
     * Nothing is cleared on disconnect, so fragment.bleService keeps its last value.
     */
    @Override
    public void onServiceDisconnected(ComponentName name) {
    }
}
