package com.privanix.muse.check;

import android.app.Activity;
import android.content.Context;
import android.location.LocationManager;

public class BluetoothSetupChecker {
    Activity activity;

    public BluetoothSetupChecker(Activity activity) {
        this.activity = activity;
    }

    /**
     * Returns true if either GPS or network location is on. A provider whose check throws counts
     * as off.
     */
    public boolean isLocationEnabled() {
        LocationManager lm = (LocationManager)
                activity.getSystemService(Context.LOCATION_SERVICE);
        boolean gps_enabled = false;
        boolean network_enabled = false;
        try {
            gps_enabled = lm.isProviderEnabled(LocationManager.GPS_PROVIDER);
        } catch (Exception ex) {
        }
        try {
            network_enabled = lm.isProviderEnabled(LocationManager.NETWORK_PROVIDER);
        } catch (Exception ex) {
        }

        return gps_enabled || network_enabled;
    }
}
