/*
 * Closes one pending UV request: the pending flag is cleared, the done flag copies whether data
 * arrived, and uvDataPending is reset. Example: uvDataPending true gives isHealthUploadDone true,
 * while false gives false and a log line.
 */
package com.privanix.muse.Service;

import android.util.Log;

/**
 * Runs 3 s after the watch asked for the UV index (0x45). By then the answer should have come in
 * as a "writeUvData" command (BleCommandReceiver sets uvDataPending); the request is closed either
 * way and the flag is cleared for the next one.
 */
class DelayedUploadTask implements Runnable {
    private final BLEServiceNew service;

    DelayedUploadTask(BLEServiceNew service) {
        this.service = service;
    }

    @Override
    public void run() {
        service.isHealthUploadPending = false;
        service.isHealthUploadDone = service.uvDataPending;
        if (!service.uvDataPending) {
            Log.d("uv_flag", "no UV index received for the watch request");
        }
        service.uvDataPending = false;
    }
}
