/*
 * Runs one GATT read on its own thread, taking the second characteristic of the third discovered
 * service.
 */
package com.privanix.muse;

import android.bluetooth.BluetoothGattService;
import android.util.Log;

class FirmwareVersionReadThread extends Thread {
  final MyDeviceActivity activity;

  FirmwareVersionReadThread(MyDeviceActivity activity) {
    this.activity = activity;
  }

  @Override
  public void run() {
    try {
      MyDeviceActivity myDeviceActivity = this.activity;
      // Kept in the activity's shared writeCharacteristic field; an undiscovered service or a
      // short list ends in the catch and is only logged.
      myDeviceActivity.writeCharacteristic = ((BluetoothGattService) myDeviceActivity.bleService.getGattServices().get(2)).getCharacteristics().get(1);
      this.activity.bleService.readCharacteristic(this.activity.writeCharacteristic);
    } catch (IndexOutOfBoundsException | NullPointerException e) {
      Log.e(MyDeviceActivity.TAG, "Gatt_service_exception_read-FirmwareVersion: " + e.toString());
    }
  }
}
