/*
 * Runnable that ends a BLE scan when it fires, unless the scan was already stopped, and stores 1
 * under prefVal in the connect preferences.
 */
package com.privanix.muse;

class MuseConnectTimeoutTask implements Runnable {
    final MuseWatchConnectActivityNew activity;

    MuseConnectTimeoutTask(MuseWatchConnectActivityNew museWatchConnectActivityNew) {
        this.activity = museWatchConnectActivityNew;
    }

    @Override
    public void run() {
        // When scanStopped is already set, nothing happens, so the scan flag and prefVal keep what
        // was written after the scan ended.
        if (!this.activity.scanStopped) {
            this.activity.scanning = false;
            this.activity.bluetoothAdapter.stopLeScan(this.activity.leScanCallback);
            this.activity.connectPrefsEditor.putInt("prefVal", 1).apply();
        }
    }
}
