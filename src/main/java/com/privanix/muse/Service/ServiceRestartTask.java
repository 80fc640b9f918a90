package com.privanix.muse.Service;

class ServiceRestartTask implements Runnable {
    private final BleServiceHolder holder;

    ServiceRestartTask(BleServiceHolder holder) {
        this.holder = holder;
    }

    @Override
    public void run() {
        holder.service.reconnectToSavedDevice();
    }
}
