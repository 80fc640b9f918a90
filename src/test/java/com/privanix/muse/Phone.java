/*
 * Prepares the simulated phone before any app screen runs: the system features, settings and
 * permissions are set through Robolectric shadows, and the Realm rows and preference entries an
 * earlier session or pairing would have left are written directly. ready has to run before
 * Host.launch. signedIn and pairedWith only write data and can be combined in any order before the
 * launch. Every row goes through store, which opens the default Realm, writes one JSON object in
 * its own transaction and closes it again.
 */
package com.privanix.muse;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.bluetooth.BluetoothAdapter;
import android.content.Context;
import android.content.pm.PackageManager;
import android.location.LocationManager;
import android.provider.Settings;

import com.privanix.muse.host.Watch;
import com.privanix.muse.model.UserProfile;
import com.privanix.muse.model.UserSession;
import com.privanix.muse.model.WatchDevice;

import io.realm.Realm;
import io.realm.RealmConfiguration;

import org.json.JSONObject;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowChoreographer;

/** The phone as the watch tests find it: what its user set up before the app runs. */
final class Phone {

    /**
     * Holds static setup helpers only, so it is never instantiated.
     */
    private Phone() {
    }

    /**
     * Bluetooth (LE) and location on, and the permissions the app asks for granted. Frames are drawn only as the clock
     * moves: the scan screen's endless pulse animations would otherwise keep the looper from ever going idle.
     */
    static void ready() {
        // Pausing the choreographer has to come before any activity starts, or the first
        // animations would already be running.
        ShadowChoreographer.setPaused(true);
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app.getPackageManager()).setSystemFeature(PackageManager.FEATURE_BLUETOOTH_LE, true);
        // The default adapter's shadow reports the radio as on, which the scan screen checks
        // before it scans.
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setState(BluetoothAdapter.STATE_ON);
        // Both the secure setting and the LocationManager are set, so either kind of location
        // check sees location turned on.
        Settings.Secure.putInt(app.getContentResolver(), Settings.Secure.LOCATION_MODE,
                Settings.Secure.LOCATION_MODE_HIGH_ACCURACY);
        LocationManager location = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
        shadowOf(location).setLocationEnabled(true);
        shadowOf(location).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        // Granting up front means the app's runtime permission checks pass and no request dialog
        // stalls the flow, unless a test takes something away again.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.READ_PHONE_STATE,
                Manifest.permission.READ_CONTACTS, Manifest.permission.READ_CALL_LOG, Manifest.permission.CALL_PHONE,
                Manifest.permission.CAMERA, Manifest.permission.BLUETOOTH_SCAN, Manifest.permission.BLUETOOTH_CONNECT);
    }

    /** A signed-in user whose goals are set, so the app opens the home screen. */
    static void signedIn() throws Exception {
        // The fixed id "token" is the key that createOrUpdateObjectFromJson updates by, so
        // repeated sign-ins replace the session rather than adding a new row.
        store(UserSession.class, "{\"id\":\"token\",\"userId\":\"u1\",\"jwtToken\":\"j\"}");
        // All four goal fields are filled in. StartTest shows that leaving out the last two sends
        // the app to the onboarding chat instead of home.
        store(UserProfile.class, "{\"userId\":\"u1\",\"chosen_preferences\":[\"stay_active\"],"
                + "\"steps_per_day\":8000,\"active_time_in_min\":30,\"calories_burned\":400}");
    }

    /** The watch was paired before: what a pairing leaves behind (the row, the address, reconnecting on, set up). */
    static void pairedWith(Watch watch) throws Exception {
        // The row is built with the same address and name that a live pairing would store.
        store(WatchDevice.class, "{\"watchUID\":\"" + watch.address + "\",\"watchName\":\"" + Watch.NAME + "\"}");
        Application app = RuntimeEnvironment.getApplication();
        // isReconnect true, together with the stored address, is what makes the launched app link
        // to the watch on its own, as linkedUp then asserts.
        app.getSharedPreferences("devicePreferences", Context.MODE_PRIVATE).edit()
                .putString("deviceAddress", watch.address).putBoolean("isReconnect", true).apply();
        app.getSharedPreferences("setupPreference", Context.MODE_PRIVATE).edit().putBoolean("isSetup", true).apply();
    }

    static void store(Class<? extends io.realm.RealmObject> type, String json) throws Exception {
        JSONObject object = new JSONObject(json);
        Realm realm = Realm.getInstance(new RealmConfiguration.Builder().build());
        // createOrUpdateObjectFromJson needs a primary key on the type; each call commits in its
        // own transaction before the realm is closed.
        realm.executeTransaction(r -> r.createOrUpdateObjectFromJson(type, object));
        realm.close();
    }
}
