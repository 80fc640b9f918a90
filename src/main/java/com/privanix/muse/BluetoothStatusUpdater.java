/*
 * Runnable that shows a connection status string resource in MyDeviceActivity's Bluetooth status
 * view and logs the resource text.
 */
package com.privanix.muse;

import android.util.Log;

class BluetoothStatusUpdater implements Runnable {
    final MyDeviceActivity activity;
    final int statusResId;

    BluetoothStatusUpdater(MyDeviceActivity activity, int statusResId) {
        this.activity = activity;
        this.statusResId = statusResId;
    }

    @Override
    public void run() {
        activity.tvBluetoothStatus.setText(statusResId);
        // For the disconnected status the resource text is overwritten with the literal
        // "Disconnected"; the log line below still uses the resource string.
        if(statusResId == R.string.disconnected){
            activity.tvBluetoothStatus.setText("Disconnected");
        }
        Log.i("Connection",activity.getResources().getString(statusResId));
    }
}
