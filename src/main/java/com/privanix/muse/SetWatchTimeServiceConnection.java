/*
 * Connects SetWatchTimeActivity to the BLE service. On connect, it stores the service on the
 * activity, starts Bluetooth, sends the time command and schedules MuseRefreshRunnable 2000 ms
 * later. On disconnect, it clears the reference so later code sees null.
 */
package com.privanix.muse;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.Handler;
import android.os.IBinder;
import android.util.Log;

import com.privanix.muse.Service.BLEServiceNew;

class SetWatchTimeServiceConnection implements ServiceConnection {
    final SetWatchTimeActivity activity;

    SetWatchTimeServiceConnection(SetWatchTimeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onServiceConnected(ComponentName componentName, IBinder iBinder) {
        this.activity.bleService = ((BLEServiceNew.LocalBinder) iBinder).getService();
        if (this.activity.bleService == null) {
            return;
        }
        // If Bluetooth cannot be started, the activity is closed, so no time command is sent and
        // no refresh is scheduled.
        if (!this.activity.bleService.initBluetooth()) {
            Log.e(SetWatchTimeActivity.TAG, "Unable to initialize Bluetooth");
            this.activity.finish();
            return;
        }
        this.activity.bleService.sendTimeCommand();
        new Handler().postDelayed(new MuseRefreshRunnable(this), 2000L);
    }

    @Override
    public void onServiceDisconnected(ComponentName componentName) {
        this.activity.bleService = null;
    }
}
