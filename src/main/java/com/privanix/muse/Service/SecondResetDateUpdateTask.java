/*
 * Runnable that logs a second-time marker and then has the service send its secondary time when
 * run.
 */
package com.privanix.muse.Service;

import android.util.Log;

class SecondResetDateUpdateTask implements Runnable {

    private final BLEServiceNew service;
    SecondResetDateUpdateTask(BLEServiceNew service) {
        this.service = service;
    }
    @Override
    public void run() {
        Log.d("reset_data_send", "updateDataAfterReset: 2nd Time");
        service.sendSecondaryTime();
    }
}
