/*
 * Runnable that, when run, asks the callback's service to reconnect to the saved device.
 */
package com.privanix.muse.Service;

class ServiceRestartTask implements Runnable {
    private final BleGattCallback holder;

    ServiceRestartTask(BleGattCallback holder) {
        this.holder = holder;
    }

    @Override
    public void run() {
        holder.service.reconnectToSavedDevice();
    }
}
