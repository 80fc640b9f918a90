/*
 * Only sends the time command and logs it. It keeps no state, so the order of the reset steps
 * depends only on when each task runs.
 */
package com.privanix.muse.Service;

import android.util.Log;

/**
 * First step after a watch reset, 1.8 s after the profile packet: sends the time. The date and the
 * secondary time follow in ResetDateUpdateTask and SecondResetDateUpdateTask.
 */
class FirstResetTask implements Runnable {

    private final BLEServiceNew service;
    FirstResetTask(BLEServiceNew service) {
        this.service = service;
    }
    @Override
    public void run() {
        Log.d("reset_data_send", "updateDataAfterReset: Time");
        service.sendTimeCommand();
    }
}
