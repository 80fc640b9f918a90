package com.privanix.muse;

import static com.privanix.muse.PairingTest.tap;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.location.Location;
import android.location.LocationManager;

import com.privanix.muse.host.Host;
import com.privanix.muse.host.Watch;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class SosTest {

    @Test
    public void probe() throws Exception {
        Watch watch = Watch.install().bonded();
        Host host = BluetoothServiceTest.linkedUp(watch);
        LocationManager lm = (LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE);
        Location l = new Location(LocationManager.NETWORK_PROVIDER);
        l.setLatitude(12.97); l.setLongitude(77.59);
        shadowOf(lm).setLastKnownLocation(LocationManager.NETWORK_PROVIDER, l);
        tap(host, R.id.civ_fragment_home_activity_home_account);
        System.out.println("SCREEN " + host.current());
        tap(host, R.id.rl_layout_user_profile_privacy_and_security_emergency);
        System.out.println("SCREEN " + host.current());
        SOSActivity sos = (SOSActivity) host.current();
        System.out.println("LAT " + sos.latitude + " " + sos.longitude);
    }
}
