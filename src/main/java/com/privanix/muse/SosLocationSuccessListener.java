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
        // A fix overwrites the activity's coordinates; a null result keeps those onCreate read
        // from the network provider.
        if (location != null) {
            activity.latitude = location.getLatitude();
            activity.longitude = location.getLongitude();
            Log.d("location_tag_gps1", "LAT: " + activity.latitude + " LONG:" + activity.longitude);
        } else {
            Log.d("location_tag_gps2", "LAT: " + activity.latitude + " LONG:" + activity.longitude);
        }
  }
}
