/*
 * Drives WatchFirmwareOtaActivity from BLE service broadcasts. Connect and disconnect update
 * connected, the status text and the options menu. Service discovery passes the service's
 * supported GATT services to handleDiscoveredServices, and incoming data is logged and then handed
 * to bleManager.handleResponse. For write results, only status 0 calls bleManager.onPacketWritten;
 * any other status is only logged.
 */
package com.privanix.muse;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

class WatchGattReceiver extends BroadcastReceiver {
    final WatchFirmwareOtaActivity activity;
    WatchGattReceiver(WatchFirmwareOtaActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        if ("com.ambiqmicro.bluetooth.le.ACTION_GATT_CONNECTED".equals(action)) {
            this.activity.connected = true;
            this.activity.setStatusText(R.string.connected);
            this.activity.invalidateOptionsMenu();
        } else if ("com.ambiqmicro.bluetooth.le.ACTION_GATT_DISCONNECTED".equals(action)) {
            // bleManager is reset before connected is cleared, so its state is dropped before the
            // UI shows the disconnect.
            this.activity.bleManager.reset();
            this.activity.connected = false;
            this.activity.setStatusText(R.string.disconnected);
            this.activity.invalidateOptionsMenu();
        } else if ("com.ambiqmicro.bluetooth.le.ACTION_GATT_SERVICES_DISCOVERED".equals(action)) {
            this.activity.handleDiscoveredServices(this.activity.bleService.getSupportedGattServices());
        } else if ("com.ambiqmicro.bluetooth.le.ACTION_DATA_AVAILABLE".equals(action)) {
            byte[] data = intent.getByteArrayExtra("com.ambiqmicro.bluetooth.le.EXTRA_DATA");
            Log.i(WatchFirmwareOtaActivity.logTag, "ACTION_DATA_AVAILABLE = " + this.activity.bleManager.formatResponse(data));
            this.activity.bleManager.handleResponse(data);
        } else if ("com.ambiqmicro.bluetooth.le.ACTION_WRITE_RESULT".equals(action)) {
            try {
                // The status is read from an extra whose key is the action string itself; a
                // missing extra yields -1 and takes the failure branch.
                int status = intent.getIntExtra(action, -1);
                if (status == 0) {
                    this.activity.bleManager.onPacketWritten();
                    Log.i(WatchFirmwareOtaActivity.logTag, "GATT write success");
                } else {
                    Log.e(WatchFirmwareOtaActivity.logTag, "GATT write failed error = " + status);
                }
            } catch (NullPointerException e) {
                e.printStackTrace();
            }
        }
    }
}
