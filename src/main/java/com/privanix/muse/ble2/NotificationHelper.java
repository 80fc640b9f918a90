/*
 * Checks whether the app is in the foreground and plays the app's bundled raw "notification"
 * sound.
 */
package com.privanix.muse.ble2;

import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.Context;
import android.media.Ringtone;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;

import java.util.List;

public class NotificationHelper {
    private Context context;

    public NotificationHelper(Context context) {
        this.context = context;
    }

    /**
     * On Lollipop and later, the app counts as foreground if any process running at
     * IMPORTANCE_FOREGROUND lists this package. Earlier versions compare the package of the top
     * activity in the most recent task.
     */
    public static boolean isAppInBackground(Context context) {
        boolean isInBackground;
        ActivityManager manager = (ActivityManager) (context.getSystemService(Context.ACTIVITY_SERVICE));
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            isInBackground = true;
            for (ActivityManager.RunningAppProcessInfo appProcess : manager.getRunningAppProcesses()) {
                if (appProcess.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND) {
                    for (String activeProcess : appProcess.pkgList) {
                        if (activeProcess.equals(context.getPackageName())) {
                            isInBackground = false;
                        }
                    }
                }
            }
        } else {
            List<ActivityManager.RunningTaskInfo> taskInfo = manager.getRunningTasks(1);
            ComponentName componentInfo = taskInfo.get(0).topActivity;
            isInBackground = !componentInfo.getPackageName().equals(context.getPackageName());
        }

        return isInBackground;
    }

    /**
     * Any exception, including one from a missing resource or a null ringtone, is only printed, so
     * a failure to play never reaches the caller.
     */
    public void playNotificationSound() {
        try {
            Uri soundUri = Uri.parse("android.resource://" + context.getPackageName() + "/raw/notification");
            Ringtone r = RingtoneManager.getRingtone(context, soundUri);
            r.play();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
