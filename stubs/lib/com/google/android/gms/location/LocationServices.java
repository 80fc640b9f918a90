/*
 * Stand-in for Google Play services' location API (play-services-location), written for this app. The served one
 * hands each call to the Google Play services app, which this host lacks: its GoogleApiManager thread stops on the
 * missing Play services version tag, and with the tag it reports the services missing, so no location ever comes.
 * This one answers from Android's own LocationManager.
 */
package com.google.android.gms.location;

import android.content.Context;

public class LocationServices {

    private LocationServices() {
    }

    public static FusedLocationProviderClient getFusedLocationProviderClient(Context context) {
        return new FusedLocationProviderClient(context);
    }
}
