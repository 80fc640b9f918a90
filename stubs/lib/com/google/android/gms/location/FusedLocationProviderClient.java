/*
 * Stand-in for Google Play services' fused location client (play-services-location), written for this app (see
 * LocationServices). getLastLocation gives the newest last known fix of the phone's enabled location providers,
 * as Android's LocationManager keeps them; null when there is none.
 */
package com.google.android.gms.location;

import android.content.Context;
import android.location.Location;
import android.location.LocationManager;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

public class FusedLocationProviderClient {

    private final LocationManager locationManager;

    FusedLocationProviderClient(Context context) {
        locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
    }

    public Task<Location> getLastLocation() {
        Location newest = null;
        for (String provider : locationManager.getProviders(true)) {
            Location location = locationManager.getLastKnownLocation(provider);
            if (location != null && (newest == null || location.getTime() > newest.getTime())) {
                newest = location;
            }
        }
        // The task is already complete when returned, unlike the library's, which completes once
        // Play services answers.
        return Tasks.forResult(newest);
    }
}
