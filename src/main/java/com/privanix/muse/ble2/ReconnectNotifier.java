/*
 * Posts a notification that the BLE service reconnected to the saved watch, using its own channel
 * with a custom sound, and tapping it opens the home screen. It has no state: each call rebuilds
 * the channel, the tap intent and the notification from the service it is given, and returns
 * without showing anything when no notification manager is available.
 */
package com.privanix.muse.ble2;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.media.AudioAttributes;
import android.net.Uri;
import android.os.Build;

import androidx.core.app.NotificationCompat;

import com.privanix.muse.HomBotNewActivity;
import com.privanix.muse.R;
import com.privanix.muse.Service.BLEServiceNew;

/**
 * Tells the user that the service reconnected to the saved watch on its own. The notification
 * plays res/raw/notification, the sound NotificationHelper plays, and opens the home screen.
 */
public class ReconnectNotifier {
    static final String CHANNEL_ID = "Channel_Id_Reconnect";
    static final String CHANNEL_NAME = "Watch connection";
    // 1 is the service's foreground notification.
    static final int NOTIFICATION_ID = 2;

    public static void showNotification(BLEServiceNew service, String message) {
        // The sound is addressed by raw resource name inside this app's package.
        Uri soundUri = Uri.parse("android.resource://" + service.getPackageName() + "/raw/notification");
        NotificationManager manager = (NotificationManager) service.getSystemService(Context.NOTIFICATION_SERVICE);
        if (manager == null) {
            return;
        }
        // From Android O the sound belongs to the channel; creating a channel again with the same
        // ID does not change the sound it already has. Older versions use the builder's setSound.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationChannel channel = new NotificationChannel(CHANNEL_ID, CHANNEL_NAME, NotificationManager.IMPORTANCE_DEFAULT);
            channel.setSound(soundUri, new AudioAttributes.Builder()
                    .setUsage(AudioAttributes.USAGE_NOTIFICATION)
                    .build());
            manager.createNotificationChannel(channel);
        }

        Intent intent = new Intent(service, HomBotNewActivity.class);
        // FLAG_IMMUTABLE exists from M on; earlier versions pass no flags.
        int flags = Build.VERSION.SDK_INT >= Build.VERSION_CODES.M ? PendingIntent.FLAG_IMMUTABLE : 0;
        PendingIntent contentIntent = PendingIntent.getActivity(service, 0, intent, flags);

        NotificationCompat.Builder builder = new NotificationCompat.Builder(service, CHANNEL_ID)
                .setSmallIcon(R.drawable.muse_icon_white)
                .setContentTitle(service.getString(R.string.app_name))
                .setContentText(message)
                .setSound(soundUri)
                .setAutoCancel(true)
                .setContentIntent(contentIntent);
        // A fixed ID means a new reconnect notice replaces the previous one instead of stacking.
        manager.notify(NOTIFICATION_ID, builder.build());
    }
}
