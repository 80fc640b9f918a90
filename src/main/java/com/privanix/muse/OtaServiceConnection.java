/*
 * Binds OTAUpdateActivity to BLEServiceNew. On connect it stores the service and finishes the
 * activity if Bluetooth cannot be initialized. If the service already reports state 2, it posts
 * the connected status and sets up the characteristics. On disconnect it clears bleService.
 */
package com.privanix.muse;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.util.Log;

import com.privanix.muse.Service.BLEServiceNew;

class OtaServiceConnection implements ServiceConnection {
    final OTAUpdateActivity activity;
    OtaServiceConnection(OTAUpdateActivity activity) {
        this.activity = activity;
    }


    @Override
    public void onServiceConnected(ComponentName name, IBinder service) {
        this.activity.bleService = ((BLEServiceNew.LocalBinder) service).getService();
        if (!this.activity.bleService.initBluetooth()) {
            Log.e(OTAUpdateActivity.TAG, "Unable to initialize Bluetooth");
            // finish does not return from this method, so the state checks below still run on this
            // service.
            this.activity.finish();
        }
        if (this.activity.bleService.getConnectionState() == 0) {
            return;
        }
        if (this.activity.bleService.getConnectionState() == 2) {
           this.activity.postProgress(R.string.connected);
            this.activity.initCharacteristics();
        }
    }

    @Override
    public void onServiceDisconnected(ComponentName name) {
        this.activity.bleService = null;
    }
}
