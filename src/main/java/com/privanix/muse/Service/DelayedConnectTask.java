package com.privanix.muse.Service;

/**
 * Reads holder.service only when run, so whatever service the holder has at that moment is used.
 */
class DelayedConnectTask implements Runnable {
    private final BleGattCallback holder;

    DelayedConnectTask(BleGattCallback holder) {
        this.holder = holder;
    }

    @Override
    public void run() {
        final BLEServiceNew bleService = holder.service;

        // An MTU of 200 is requested only while isMtuSet is still false.
        if (!bleService.isMtuSet) {
            bleService.requestMtu(200);
        }
    }
}
