/*
 * Receives OTA progress percentages. It stores the value in progressPercent and sets cpb on the
 * calling thread, then posts a ProgressTextUpdater to the UI thread to show the text, so 42
 * becomes "42%".
 */
package com.privanix.muse;

import android.util.Log;

import com.privanix.muse.amota.ProgressListener;

class OtaProgressListener implements ProgressListener {
    final WatchFirmwareOtaActivity activity;
    OtaProgressListener(WatchFirmwareOtaActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onProgress(int progress) {
        Log.i(WatchFirmwareOtaActivity.logTag, "progress = " + progress);
        final String tvTarget = String.valueOf(progress) + "%";
        this.activity.progressPercent = progress;
        this.activity.cpb.setProgress(this.activity.progressPercent);
        this.activity.runOnUiThread(new ProgressTextUpdater(this, tvTarget, progress));
    }
}
