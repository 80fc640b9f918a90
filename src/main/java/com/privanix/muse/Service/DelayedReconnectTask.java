/*
 * Turns BLEServiceNew.isEnabled back to true and logs the new value. Running it twice is harmless
 * because it only ever writes true.
 */
package com.privanix.muse.Service;

import android.util.Log;

/**
 * Posted by BLEServiceNew.scheduleDelayedTask when NotificationReceiver takes a notification. It
 * opens the receiver again, so notifications that arrive within the delay are dropped and the
 * watch is alerted at most once per burst.
 */
class DelayedReconnectTask implements Runnable {
    private final BLEServiceNew service;

    DelayedReconnectTask(BLEServiceNew service) {
        this.service = service;
    }

    @Override
    public void run() {
        service.isEnabled = true;
        Log.d("notification_rcv", " receiverEnabled" + service.isEnabled);
    }
}
