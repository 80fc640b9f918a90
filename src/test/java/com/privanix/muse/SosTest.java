/*
 * Drives the emergency-contact flow under Robolectric for a user who is signed in and has a
 * bonded, linked watch. The test opens the profile from home and then the emergency screen. Each
 * save attempt returns the toast it produced, so the validation rules can be checked one at a
 * time. Location comes from a network-provider last-known fix that `at` plants before the screen
 * opens. The tests then check where that fix ends up: in the posted contact, in the screen's
 * fields, or in the watch-triggered SOS.
 */
package com.privanix.muse;

import static com.privanix.muse.PairingTest.later;
import static com.privanix.muse.PairingTest.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.SharedPreferences;
import android.location.Location;
import android.location.LocationManager;
import android.widget.EditText;

import com.hbb20.CountryCodePicker;
import com.privanix.muse.host.Backend;
import com.privanix.muse.host.Host;
import com.privanix.muse.host.Watch;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** SOS: the emergency contact set up from the profile, and the watch's SOS button. */
@RunWith(RobolectricTestRunner.class)
public class SosTest {

    @Test
    public void theContactIsCheckedFieldByFieldThenSavedWithThePhonesLocation() throws Exception {
        Host host = linkedUp(Watch.install().bonded());
        // Planted before the emergency screen opens. The posted body must later carry exactly
        // these coordinates.
        at(12.9716, 77.5946);
        tap(host, R.id.civ_fragment_home_activity_home_account);
        tap(host, R.id.rl_layout_user_profile_privacy_and_security_emergency);
        SOSActivity sos = (SOSActivity) host.current();

        // With every field empty, the name is the first rule to fail. The following steps fill one
        // field at a time, so the rules are met in this order: name, number length, email form,
        // message.
        assertEquals("Enter valid name", save(host));
        type(sos, R.id.et_activity_sos_contact_name, "Bob");
        type(sos, R.id.et_activity_sos_contact_number, "12345");
        // Five digits fails the six-character minimum; the ten digits typed next pass it.
        assertEquals("Enter valid number (Minimum 6 characters).", save(host));
        type(sos, R.id.et_activity_sos_contact_number, "9876543210");
        type(sos, R.id.et_activity_sos_contact_email, "bob@example");
        assertEquals("Enter valid email address", save(host));
        type(sos, R.id.et_activity_sos_contact_email, "bob@example.com");
        assertEquals("Enter message", save(host));
        type(sos, R.id.et_activity_sos_message, "Help me");
        // Every field is valid now. This toast is not checked, only the request the save sends.
        save(host);
        later(host, 2); // the screen closes 1.5 s after the request

        // Only the first posted body is read, since the single valid save is expected to send one
        // add request.
        JSONObject body = host.backend.posted("/api/alert/sos/add").get(0);
        // The country code is read from the picker because the test never chooses one. The
        // expected phoneNumber is "+" plus that code plus the ten digits, so a code of 44 gives
        // +449876543210. The code and the bare number are also sent on their own.
        String code = ((CountryCodePicker) sos.findViewById(R.id.et_activity_sos_country_code)).getSelectedCountryCode();
        JSONObject contact = body.getJSONArray("emergencyContacts").getJSONObject(0);
        assertEquals("Help me", body.getString("message"));
        assertEquals("+" + code + "9876543210", contact.getString("phoneNumber"));
        assertEquals(code, contact.getString("code"));
        assertEquals("9876543210", contact.getString("number"));
        assertEquals("bob@example.com", contact.getString("emailId"));
        // A 1e-9 tolerance shows that the coordinates arrive as doubles. The watch path in the
        // third test stores floats instead.
        assertEquals(12.9716, body.getJSONObject("location").getDouble("lat"), 1e-9);
        assertEquals(77.5946, body.getJSONObject("location").getDouble("long"), 1e-9);
        // After the delayed close, the profile screen is back on top.
        assertTrue(host.current() instanceof UserProfileActivity);
    }

    @Test
    public void whenTheFusedLookupHasNoFixTheNetworkFixIsKept() throws Exception {
        Host host = linkedUp(Watch.install().bonded());
        at(12.9716, 77.5946);
        LocationManager manager = (LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE);
        shadowOf(manager).setProviderEnabled(LocationManager.NETWORK_PROVIDER, false); // the fused client sees no provider
        tap(host, R.id.civ_fragment_home_activity_home_account);
        tap(host, R.id.rl_layout_user_profile_privacy_and_security_emergency);

        SOSActivity sos = (SOSActivity) host.current();
        // The planted network fix still reaches the screen's coordinates, even though the network
        // provider was disabled after it was planted.
        assertEquals(12.9716, sos.latitude, 1e-9);
        assertEquals(77.5946, sos.longitude, 1e-9);
    }

    @Test
    public void theWatchsSosButtonPostsTheTriggerWithTheLocationItStores() throws Exception {
        Watch watch = Watch.install().bonded();
        Host host = linkedUp(watch);
        at(12.9716, 77.5946);

        // A single packet from the watch. Settling lets the SOS handling and its upload finish
        // before the preferences and posted bodies are read.
        watch.send(4, 1, (byte) 0x31);
        host.settle();

        // The fix is stored (as floats) and the trigger carries the stored values.
        SharedPreferences prefs = host.current().getSharedPreferences("devicePreferences", Context.MODE_PRIVATE);
        // Compared as a float with zero tolerance because the preference holds a float. 0 is the
        // default for an absent key, so a missing fix fails here.
        assertEquals(12.9716f, prefs.getFloat("latitude", 0), 0);
        JSONObject location = host.backend.posted("/api/alert/sos/trigger").get(0).getJSONObject("location");
        // The trigger's doubles are narrowed back to float before comparing. They come from the
        // stored floats, so they would not equal 12.9716 as a double.
        assertEquals(12.9716f, (float) location.getDouble("lat"), 0);
        assertEquals(77.5946f, (float) location.getDouble("long"), 0);
    }

    /** The user signed in (a session of the backend stand-in) with the watch paired before opens the app. */
    static Host linkedUp(Watch watch) throws Exception {
        // Each call starts a fresh backend. The phone is made ready and the session signed in
        // before pairing, and launch comes last so the app starts with both in place.
        Backend backend = Backend.start();
        Phone.ready();
        BotTest.signedIn(backend);
        Phone.pairedWith(watch);
        Host host = Host.launch(backend);
        // Fails early if launching did not link the watch, so a later failure points at the SOS
        // code rather than at the setup.
        assertTrue(watch.linked());
        return host;
    }

    /** The phone's network location fix. */
    static void at(double latitude, double longitude) {
        Location fix = new Location(LocationManager.NETWORK_PROVIDER);
        fix.setLatitude(latitude);
        fix.setLongitude(longitude);
        fix.setTime(System.currentTimeMillis());
        LocationManager manager = (LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE);
        // Re-enabled on every call, because the second test disables this provider after planting
        // the fix.
        shadowOf(manager).setProviderEnabled(LocationManager.NETWORK_PROVIDER, true);
        shadowOf(manager).setLastKnownLocation(LocationManager.NETWORK_PROVIDER, fix);
    }

    private static void type(SOSActivity sos, int id, String text) {
        ((EditText) sos.findViewById(id)).setText(text);
    }

    private static String save(Host host) {
        // Cleared first, so the returned text can only come from this tap's toast.
        ShadowToast.reset();
        tap(host, R.id.bt_activity_sos_save);
        return ShadowToast.getTextOfLatestToast();
    }
}
