/*
 * Finishes the watch connection step. It records in two preference files that the initial
 * connection is over and setup is done, then opens CalibrationActivity and closes the connect
 * screen.
 */
package com.privanix.muse;

import android.content.Context;
import android.content.Intent;

class MuseConnectFinishTask implements Runnable {
    final MuseWatchConnectActivityNew activity;

    MuseConnectFinishTask(MuseWatchConnectActivityNew museWatchConnectActivityNew) {
        this.activity = museWatchConnectActivityNew;
    }

    @Override
    public void run() {
        // apply writes to disk in the background, but the in-memory preferences already hold the
        // new values when later code reads them.
        this.activity.getSharedPreferences("devicePreferences", Context.MODE_PRIVATE).edit().putBoolean("isInitialConnection", false).apply();
        this.activity.getSharedPreferences("setupPreference", Context.MODE_PRIVATE).edit().putBoolean("isSetup", true).apply();
        Intent intent = new Intent(this.activity, CalibrationActivity.class);
        // The extra names MuseWatchConnectActivity, not this screen's own class, as the calling
        // activity.
        intent.putExtra("activity", MuseWatchConnectActivity.class.getSimpleName());
        this.activity.startActivity(intent);
        this.activity.finish();
    }
}
