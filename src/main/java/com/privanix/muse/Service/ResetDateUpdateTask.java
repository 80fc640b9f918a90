/*
 * Runnable that logs a reset-update marker and then has the service send the current date and time
 * when run.
 */
package com.privanix.muse.Service;

import android.util.Log;

class ResetDateUpdateTask implements Runnable {

    private final BLEServiceNew service;
    ResetDateUpdateTask(BLEServiceNew service) {
        this.service = service;
    }
    @Override
    public void run() {
        Log.d("reset_data_send", "updateDataAfterReset: Date");
        service.sendCurrentDateTime();
    }
}
