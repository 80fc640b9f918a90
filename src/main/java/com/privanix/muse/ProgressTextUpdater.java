/*
 * Runs on the UI thread for OtaProgressListener: it puts the percent text into tvProgress, logs
 * it, and moves the activity to its installed state when the progress value is 100.
 */
package com.privanix.muse;

import android.util.Log;

class ProgressTextUpdater implements Runnable {
    final OtaProgressListener owner;
    final String text;
    final int progress;
    ProgressTextUpdater(OtaProgressListener owner, String text, int progress) {
        this.owner = owner;
        this.text = text;
        this.progress = progress;
    }

    @Override
    public void run() {
        this.owner.activity.tvProgress.setText(this.text);
        Log.i(WatchFirmwareOtaActivity.logTag, "Progress: " + this.text);
        // Only exactly 100 completes the OTA; each 100 report calls showInstalledState again.
        if (this.progress == 100) {
            this.owner.activity.showInstalledState();
        }
    }
}
