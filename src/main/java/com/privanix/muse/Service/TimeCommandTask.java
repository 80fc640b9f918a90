/*
 * When run, makes the service send the current date and time. It holds a reference to the service
 * until it has run, so the service object stays reachable while the task is pending.
 */
package com.privanix.muse.Service;

import android.util.Log;

/**
 * Runs 2 s after the time was sent for the watch's time request (0x43) and sends the date, so the
 * watch gets both like after a calibration.
 */
class TimeCommandTask implements Runnable {

    private final BLEServiceNew service;
    TimeCommandTask(BLEServiceNew service) {
        this.service = service;
    }
    @Override
    public void run() {
        Log.d("text_calibration", "run: date CMD");
        service.sendCurrentDateTime();
    }
}
