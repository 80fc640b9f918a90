/*
 * Turns each notification posted by another app into an in-process broadcast that carries only the
 * sender's package name. No text or other content is passed on, and every posting, including an
 * update to an existing notification, sends a new broadcast.
 */
package com.privanix.muse.Service;

import android.content.Intent;
import android.service.notification.NotificationListenerService;
import android.service.notification.StatusBarNotification;
import android.util.Log;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

/**
 * Notification listener of the app. Each notification another app posts is passed on as the
 * local broadcast "Msg" with the app's package name in the "package" extra; NotificationReceiver
 * in BLEServiceNew decides from the user's app choice whether the watch is alerted.
 */
public class NotificationService extends NotificationListenerService {

    @Override
    public void onNotificationPosted(StatusBarNotification notification) {
        String pack = notification.getPackageName();
        // The app's own notifications (the step count of the running service) and ongoing ones
        // such as music players are not new messages for the watch.
        if (pack == null || pack.equals(getPackageName()) || notification.isOngoing()) {
            return;
        }
        Log.d("notification_rcv", "onNotificationPosted: " + pack);
        Intent msg = new Intent("Msg");
        msg.putExtra("package", pack);
        // LocalBroadcastManager delivers only to receivers registered in this process at that
        // moment, so a posting that arrives before a receiver for "Msg" is registered is dropped.
        LocalBroadcastManager.getInstance(this).sendBroadcast(msg);
    }

    @Override
    public void onListenerConnected() {
        Log.d("service_lifecycle", "NotificationService connected");
    }
}
