/*
 * Service connection for the watch connect screen. Once the BLE service is bound, it stores the
 * service obtained from the local binder on the activity.
 */
package com.privanix.muse;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

import com.privanix.muse.Service.BLEServiceNew;

class MuseServiceConnection implements ServiceConnection {
    final MuseWatchConnectActivityNew activity;

    MuseServiceConnection(MuseWatchConnectActivityNew museWatchConnectActivityNew) {
        this.activity = museWatchConnectActivityNew;
    }

    @Override
    public void onServiceConnected(ComponentName componentName, IBinder iBinder) {
        // The cast works only for BLEServiceNew bound in the same process, whose binder is a
        // LocalBinder. Until this runs, the activity's bleService is not set by this class.
        this.activity.bleService = ((BLEServiceNew.LocalBinder) iBinder).getService();
    }

    @Override
    public void onServiceDisconnected(ComponentName componentName) {
    }
}
