/*
 * Runs one GATT read on its own thread, taking the first characteristic of the fourth discovered
 * service.
 */
package com.privanix.muse;

import android.bluetooth.BluetoothGattService;
import android.util.Log;

class BatteryReadThread extends Thread {
  final MyDeviceActivity activity;

  BatteryReadThread(MyDeviceActivity activity) {
    this.activity = activity;
  }

  @Override
  public void run() {
    try {
      MyDeviceActivity myDeviceActivity = this.activity;
      // Kept in the activity's shared writeCharacteristic field; an undiscovered service or a
      // short list ends in the catch and is only logged.
      myDeviceActivity.writeCharacteristic = ((BluetoothGattService) myDeviceActivity.bleService.getGattServices().get(3)).getCharacteristics().get(0);
      this.activity.bleService.readCharacteristic(this.activity.writeCharacteristic);
    } catch (IndexOutOfBoundsException | NullPointerException e) {
      Log.e(MyDeviceActivity.TAG, "Gatt_service_exception_read-Battery: " + e.toString());
    }
  }
}
