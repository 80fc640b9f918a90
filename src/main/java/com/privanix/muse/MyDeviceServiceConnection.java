/*
 * Receives the bound BLEServiceNew, stores it on MyDeviceActivity and initializes Bluetooth,
 * finishing the activity if that fails. If the service already reports a connection, the
 * activity's status text, isConnected flag and watch info are refreshed at once.
 */
package com.privanix.muse;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.util.Log;

import com.privanix.muse.Service.BLEServiceNew;

class MyDeviceServiceConnection implements ServiceConnection {
    final MyDeviceActivity activity;

     MyDeviceServiceConnection(MyDeviceActivity myDeviceActivity) {
        this.activity = myDeviceActivity;
    }

    @Override
    public void onServiceConnected(ComponentName componentName, IBinder iBinder) {
        this.activity.bleService = ((BLEServiceNew.LocalBinder) iBinder).getService();
        if (!this.activity.bleService.initBluetooth()) {
            Log.e(MyDeviceActivity.TAG, "Unable to initialize Bluetooth");
            this.activity.finish();
        }
        // State 2 means the device is already connected.
        if (this.activity.bleService.getConnectionState() == 2) {
            this.activity.handleStatusChange(R.string.connected);
            this.activity.isConnected = true;
            this.activity.readWatchInfo();
        }
    }

    @Override
    public void onServiceDisconnected(ComponentName componentName) {
        // Android calls this only when the service is lost unexpectedly, not after unbindService,
        // so bleService is cleared here.
        this.activity.bleService = null;
    }
}
