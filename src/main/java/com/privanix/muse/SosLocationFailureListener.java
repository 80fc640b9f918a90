/*
 * Logs the failure message next to the latitude and longitude the activity holds when the lookup
 * fails. It writes no field, so those values stay exactly as they were.
 */
package com.privanix.muse;

import android.util.Log;

import com.google.android.gms.tasks.OnFailureListener;

/**
 * A failed fused-location lookup keeps the coordinates onCreate read from the network provider.
 */
class SosLocationFailureListener implements OnFailureListener {
    final SOSActivity activity;

    SosLocationFailureListener(SOSActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFailure(Exception e) {
        Log.d("location_tag_gps3", "Failed: " + e.getMessage() + " LAT: " + activity.latitude + " LONG:" + activity.longitude);
    }
}
