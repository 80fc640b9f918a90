/*
 * Runs a background thread that takes the first characteristic of the third GATT service (index
 * 2), stores it on the device activity as writeCharacteristic and asks the service to read it.
 */
package com.privanix.muse;

import android.util.Log;

class ModelNumberReader extends Thread {
    final MyDeviceActivity activity;

    ModelNumberReader(MyDeviceActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        try {
            activity.writeCharacteristic = activity.bleService.getGattServices().get(2).getCharacteristics().get(0);
            activity.bleService.readCharacteristic(activity.writeCharacteristic);
        } catch (IndexOutOfBoundsException | NullPointerException exception) {
            Log.e(MyDeviceActivity.TAG, "Gatt_service_exception_read-ModelNumber: " + exception.toString());
        }
    }
}
