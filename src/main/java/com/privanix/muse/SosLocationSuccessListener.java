/*
 * Writes the location delivered by a location task into the activity's latitude and longitude
 * fields, logging under one tag for a real fix and another for a null result. Play services calls
 * task listeners on the main thread unless an executor is given, so the fields change between
 * other UI callbacks.
 */
package com.privanix.muse;

import android.location.Location;
import android.util.Log;

import com.google.android.gms.tasks.OnSuccessListener;

class SosLocationSuccessListener implements OnSuccessListener<Location> {
  final SOSActivity activity;

  SosLocationSuccessListener(SOSActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onSuccess(Location location) {
        // Every callback overwrites the activity's coordinates, so an earlier fix never survives a
        // null result.
        if (location != null) {
            activity.latitude = location.getLatitude();
            activity.longitude = location.getLongitude();
            Log.d("location_tag_gps1", "LAT: " + activity.latitude + " LONG:" + activity.longitude);
        } else {
            // 0,0 stands in for "no location"; readers cannot tell it apart from a real fix there.
            activity.latitude = 0;
            activity.longitude = 0;
            Log.d("location_tag_gps2", "LAT: " + activity.latitude + " LONG:" + activity.longitude);
        }
  }
}
