/*
 * Runnable that resolves the string resource resId through the activity's resources and logs it
 * under the "Connection" tag; it changes no UI.
 */
package com.privanix.muse;

import android.util.Log;

class OtaLogRunnable implements Runnable {
    final OTAUpdateActivity activity;
    final int resId;
    OtaLogRunnable(OTAUpdateActivity activity, int resId) {
        this.activity = activity;
        this.resId = resId;
    }


    @Override
    public void run() {
        Log.i("Connection", this.activity.getResources().getString(this.resId));
    }
}
