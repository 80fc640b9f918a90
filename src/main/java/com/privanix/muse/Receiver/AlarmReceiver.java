/*
 * On an alarm, sends an implicit broadcast with the action "sendDateTimeCmd" for other receivers
 * to act on.
 */
package com.privanix.muse.Receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class AlarmReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        context.sendBroadcast(new Intent("sendDateTimeCmd"));
    }
}
