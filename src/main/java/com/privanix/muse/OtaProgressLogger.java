/*
 * ProgressListener for OTAUpdateActivity that writes each progress value to the log under its TAG,
 * for example "progress = 42".
 */
package com.privanix.muse;

import android.util.Log;

import com.privanix.muse.amota.ProgressListener;

class OtaProgressLogger implements ProgressListener {
    final OTAUpdateActivity activity;
    OtaProgressLogger(OTAUpdateActivity activity) {
        this.activity = activity;
    }


    @Override
    public void onProgress(int progress) {
        Log.i(OTAUpdateActivity.TAG, "progress = " + progress);
        String tvTarget = String.valueOf(progress) + "%";
    }
}
