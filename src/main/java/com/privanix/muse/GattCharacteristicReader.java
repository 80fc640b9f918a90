/*
 * Background thread that takes the first characteristic of the first discovered GATT service,
 * stores it on the activity as writeCharacteristic and requests a read of it through bleService.
 */
package com.privanix.muse;

import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattService;
import android.util.Log;

class GattCharacteristicReader extends Thread {
    final MyDeviceActivity activity;

    GattCharacteristicReader(MyDeviceActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        // If no services or characteristics are present, or a null is hit, the error is logged and
        // the thread ends without a read.
        try {
            activity.writeCharacteristic = (BluetoothGattCharacteristic) ((BluetoothGattService) activity.bleService.getGattServices().get(0)).getCharacteristics().get(0);
            activity.bleService.readCharacteristic(activity.writeCharacteristic);
        } catch (IndexOutOfBoundsException | NullPointerException exception) {
            Log.e(MyDeviceActivity.TAG, "Gatt_service_exception_read-DeviceName: " + exception.toString());
        }
    }
}
