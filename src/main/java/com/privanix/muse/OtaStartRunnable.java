/*
 * Starts the firmware transfer. It reads the saved filCrc from the private devicePreferences file,
 * defaulting to 0, and builds the file path from external storage and watchModel. It passes both,
 * with the activity's offset, chunk size and total length, to bleManager.startOta.
 */
package com.privanix.muse;

import android.content.Context;
import android.os.Environment;
import android.util.Log;

class OtaStartRunnable implements Runnable {
    final WatchFirmwareOtaActivity activity;
    OtaStartRunnable(WatchFirmwareOtaActivity activity) {
        this.activity = activity;
    }


    @Override
    public void run() {
        int filCrc = this.activity.getSharedPreferences("devicePreferences", Context.MODE_PRIVATE).getInt("filCrc", 0);
        // For example, watchModel "x.bin" gives "<external storage root>/x.bin".
        String filPath = Environment.getExternalStorageDirectory() + "/" + this.activity.watchModel;
        Log.i(WatchFirmwareOtaActivity.logTag, "Button startOta clicked");
        this.activity.bleManager.startOta(filPath, this.activity.bleService, this.activity.startOffset, this.activity.chunkSize, this.activity.totalLength, filCrc);
    }
}
