/*
 * Ends a BLE scan: it clears the activity's scanning flag and stops the LE scan that uses the
 * activity's leScanCallback.
 */
package com.privanix.muse;

class StopScanRunnable implements Runnable {
    final MuseWatchConnectActivity activity;
    StopScanRunnable(MuseWatchConnectActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        this.activity.scanning = false;
        this.activity.bluetoothAdapter.stopLeScan(this.activity.leScanCallback);
    }
}
