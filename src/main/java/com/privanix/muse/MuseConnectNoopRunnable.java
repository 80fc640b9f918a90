/*
 * Runnable holding a MuseWatchConnectActivity whose run body is empty, so posting it has no
 * effect.
 */
package com.privanix.muse;

class MuseConnectNoopRunnable implements Runnable {
    final MuseWatchConnectActivity activity;
    MuseConnectNoopRunnable(MuseWatchConnectActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {

    }
}
