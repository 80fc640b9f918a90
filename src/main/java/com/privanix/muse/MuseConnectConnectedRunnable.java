/*
 * Runs for a status string id; only R.string.connected stores the activity's device name and
 * address, then calls saveDeviceSetup.
 */
package com.privanix.muse;

import android.content.Context;
import android.content.SharedPreferences;

class MuseConnectConnectedRunnable implements Runnable {
  final MuseWatchConnectActivity activity;

  final int index;

  MuseConnectConnectedRunnable(MuseWatchConnectActivity activity, int index) {
    this.activity = activity;
    this.index = index;
  }

  @Override
  public void run() {
    // Any other id, such as a disconnected status, makes the run a no-op.
    if (index == R.string.connected) {
      SharedPreferences.Editor editor = activity.getSharedPreferences("devicePreferences", Context.MODE_PRIVATE).edit();
      editor.putString("deviceName", activity.deviceName);
      editor.putString("deviceAddress", activity.deviceAddress);
      // apply() updates the in-memory values at once and writes to disk in the background, so they
      // are readable when saveDeviceSetup runs.
      editor.apply();
      activity.saveDeviceSetup();
    }
  }
}
