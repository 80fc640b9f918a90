/*
 * Gives the HomBot activity its bound BLE service and, right on connect, asks the service to
 * reconnect to its saved device. It does this only when the service is not connected and
 * reconnection is enabled. A disconnect does nothing.
 */
package com.privanix.muse;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

import com.privanix.muse.Service.BLEServiceNew;

class HomBotServiceConnection implements ServiceConnection {
    final HomBotNewActivity activity;

    HomBotServiceConnection(HomBotNewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onServiceConnected(ComponentName componentName, IBinder iBinder) {
        activity.bleService = ((BLEServiceNew.LocalBinder) iBinder).getService();
        // Both checks run only after bleService is assigned on the line above, so the order of
        // these statements matters.
        if (!activity.bleService.isConnectedFlag() && activity.bleService.isReconnectEnabled())
            activity.bleService.reconnectToSavedDevice();
    }

    @Override
    public void onServiceDisconnected(ComponentName componentName) {
    }
}
