/*
 * Writes each fix it receives into "devicePreferences", replacing any stored coordinates. It keeps
 * no state of its own.
 */
package com.privanix.muse.Service;

import android.content.Context;
import android.location.Location;
import android.location.LocationListener;
import android.util.Log;

/**
 * Single GPS fix asked for by BLEServiceNew when the network gave none. The fix is stored as
 * "latitude"/"longitude" in "devicePreferences", where the SOS and UV uploads read it.
 */
class GpsLocationListener implements LocationListener {
    final BLEServiceNew service;

    GpsLocationListener(BLEServiceNew service) {
        this.service = service;
    }

    @Override
    public void onLocationChanged(Location location) {
        Log.d("location_tag", "GPS LAT: " + location.getLatitude() + " LONG:" + location.getLongitude());
        // Both values go through one editor and one apply, so they are stored together. The float
        // cast keeps about seven significant digits, for example 12.3456789 becomes about
        // 12.345679.
        service.getSharedPreferences("devicePreferences", Context.MODE_PRIVATE).edit()
                .putFloat("latitude", (float) location.getLatitude())
                .putFloat("longitude", (float) location.getLongitude())
                .apply();
    }
}
