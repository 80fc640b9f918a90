/*
 * Forwards each Bluetooth LE scan result to the connect activity, running it on that activity's UI
 * thread.
 */
package com.privanix.muse;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;

class BleScanCallback implements BluetoothAdapter.LeScanCallback {
  final MuseWatchConnectActivityNew activity;

  BleScanCallback(MuseWatchConnectActivityNew activity) {
    this.activity = activity;
  }
  
  @Override
  public void onLeScan(BluetoothDevice device, int rssi, byte[] scanRecord) {
    // The scan record bytes are not passed on; only the device and rssi are.
    this.activity.runOnUiThread(new MuseScanRunnable(this, device, rssi));
  }
}
