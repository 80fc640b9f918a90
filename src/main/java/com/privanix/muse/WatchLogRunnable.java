/*
 * Runnable that resolves the string resource resId through the activity's resources and logs it
 * under the "Connection" tag; it changes no UI.
 */
package com.privanix.muse;

import android.util.Log;

class WatchLogRunnable implements Runnable {
    final WatchFirmwareOtaActivity activity;
    final int resId;
    WatchLogRunnable(WatchFirmwareOtaActivity activity, int resId) {
        this.activity = activity;
        this.resId = resId;
    }


    @Override
    public void run() {
        Log.i("Connection", this.activity.getResources().getString(this.resId));
    }
}
