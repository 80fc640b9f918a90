/*
 * Drives the watch-pairing flow through the app's real screens under Robolectric, with a simulated
 * watch in Bluetooth range and a simulated backend behind the app. Each test first calls
 * Phone.ready so Bluetooth, location and permissions are on, then installs the watch, signs the
 * user in and launches through Host. It then taps views by id, lets the clock run with later, and
 * checks what pairing leaves behind: the Realm rows, the shared preferences, the backend posts and
 * the screen now showing. The static helpers tap, later and shows are also imported by the other
 * watch tests.
 */
package com.privanix.muse;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.privanix.muse.host.Host;
import com.privanix.muse.host.Watch;
import com.privanix.muse.model.AlertSetting;
import com.privanix.muse.model.WatchDevice;

import io.realm.Realm;
import io.realm.RealmConfiguration;

import java.time.Duration;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** Pairing a watch: home -> watch -> set up -> instructions -> scan -> connect -> calibration. */
@RunWith(RobolectricTestRunner.class)
public class PairingTest {

    /**
     * Happy path: the scan lists the watch, the user picks it and connects, and everything a
     * pairing writes is checked once the screen has moved on to calibration.
     */
    @Test
    public void theScannedWatchIsPairedAndCalibrationOpens() throws Exception {
        Phone.ready();
        Watch watch = Watch.install();
        Host host = scanScreen();

        assertTrue(shows(host.current(), label(watch)));

        tap(host, R.id.tb_muse_watch_1);
        tap(host, R.id.bt_muse_watch_connect);
        later(host, 5); // the screen moves on 4 s after the alerts are stored

        // The test builds the default Realm configuration and reads the same database the app
        // writes to.
        Realm realm = Realm.getInstance(new RealmConfiguration.Builder().build());
        WatchDevice device = realm.where(WatchDevice.class).findFirst();
        assertEquals(watch.address, device.getWatchUid());
        assertEquals(Watch.NAME, device.getName());
        assertEquals(watch.address, prefs("devicePreferences").getString("deviceAddress", null));
        int enabled = 0;
        // Counts only the alerts switched on, not the stored rows, so the check fails if a default
        // alert is saved as off.
        for (AlertSetting alert : realm.where(AlertSetting.class).findAll()) enabled += alert.isEnabled() ? 1 : 0;
        assertEquals(7, enabled);
        // Exactly one settings post is expected, so a repeated upload during the 5 s wait would
        // also fail the test.
        assertEquals(1, host.backend.posted("/api/users/settings/").size());
        assertTrue(prefs("setupPreference").getBoolean("isSetup", false));
        assertTrue(host.current() instanceof CalibrationActivity);
    }

    @Test
    public void withBluetoothOffItAsksToTurnItOnAndRescanFindsTheWatch() throws Exception {
        Phone.ready();
        Watch watch = Watch.install();
        // Bluetooth is turned off before the scan screen opens, so the screen's start-up checks
        // take the "off" branch.
        watch.phoneBluetooth(false);
        Host host = scanScreen();

        // The screen has to ask the system to turn Bluetooth on, and the test looks for that
        // request among the intents in host.external.
        assertTrue(host.external.stream().anyMatch(i -> BluetoothAdapter.ACTION_REQUEST_ENABLE.equals(i.getAction())));
        assertTrue(List.of(shadowOf(host.current()).getLastRequestedPermission().requestedPermissions)
                .contains(Manifest.permission.ACCESS_FINE_LOCATION));
        // While Bluetooth is off the scan finds nothing, so the label must be missing until the
        // rescan.
        assertFalse(shows(host.current(), label(watch)));

        watch.phoneBluetooth(true); // the user agrees to turn it on
        tap(host, R.id.bt_activity_muse_watch_connect_rescan);

        assertTrue(shows(host.current(), label(watch)));
    }

    @Test
    public void aWatchBondedBeforeIsListedWhenTheScreenOpensThoughTheScanDoesNotSeeIt() throws Exception {
        Phone.ready();
        // The watch is bonded and then switched off, so only the phone's bonded-device list can
        // produce the entry this test checks for.
        Watch watch = Watch.install().bonded();
        watch.off();
        Host host = scanScreen();

        assertTrue(shows(host.current(), label(watch)));
    }

    @Test
    public void aWatchThatDoesNotAnswerFailsToConnect() throws Exception {
        Phone.ready();
        Watch watch = Watch.install();
        Host host = scanScreen();
        // The watch is picked while it is still listed, and only afterwards is it switched off, so
        // the failure comes from the connect step and not from the scan.
        tap(host, R.id.tb_muse_watch_1);
        watch.off(); // gone out of range after the scan saw it

        tap(host, R.id.bt_muse_watch_connect);
        // 31 s of clock pass so the connect attempt can give up and show its toast before the
        // asserts run.
        later(host, 31);

        assertEquals("Failed to connect, Please Try Again.", ShadowToast.getTextOfLatestToast());
        assertTrue(host.current() instanceof MuseWatchConnectActivityNew);
        Realm realm = Realm.getInstance(new RealmConfiguration.Builder().build());
        // A failed connect must not leave a WatchDevice row behind.
        assertEquals(0, realm.where(WatchDevice.class).findAll().size());
    }

    @Test
    public void legacyPairingReachesCalibrationByItsOwnPath() throws Exception {
        Phone.ready();
        Watch watch = Watch.install();
        // Phone.ready has already run at this point, so signing in here is the only other setup
        // the legacy path needs.
        Phone.signedIn();
        Host host = Host.launch();
        // Nothing in the app opens the legacy activation screen: the test opens it by its intent.
        host.current().startActivity(new Intent(host.current(), WatchActivationActivity.class));
        host.settle();
        tap(host, R.id.bt_activity_watch_activation_next);
        assertTrue(host.current() instanceof MuseWatchConnectActivity);
        // The legacy list shows the bare watch name, not the name-plus-address label that the new
        // scan screen uses.
        assertTrue(shows(host.current(), Watch.NAME));

        tap(host, R.id.tb_muse_watch_1);
        tap(host, R.id.bt_muse_watch_connect);
        later(host, 6); // calibration opens 5 s after the setup is saved

        Realm realm = Realm.getInstance(new RealmConfiguration.Builder().build());
        assertEquals(watch.address, realm.where(WatchDevice.class).findFirst().getWatchUid());
        assertEquals(watch.address, prefs("devicePreferences").getString("deviceAddress", null));
        assertEquals(Watch.NAME, prefs("devicePreferences").getString("deviceName", null));
        // This path is checked by its stored alert row count (7) rather than by how many alerts
        // are enabled.
        assertEquals(7, realm.where(AlertSetting.class).findAll().size());
        assertEquals(1, host.backend.posted("/api/users/settings/").size());
        assertTrue(host.current() instanceof CalibrationActivity);
    }

    /** Signed in with no watch yet: home -> watch icon -> Set up -> Continue, on the scan screen. */
    static Host scanScreen() throws Exception {
        // Callers must run Phone.ready first, because the scan screen reads the Bluetooth and
        // location state as it opens.
        Phone.signedIn();
        Host host = Host.launch();
        tap(host, R.id.iv_fragment_home_activity_home_watch);
        // With no paired watch, the watch icon has to lead to the no-connection screen; a stored
        // pairing would take it somewhere else.
        assertTrue(host.current() instanceof MyDeviceNoConnectionActivity);
        tap(host, R.id.bt_my_device_no_connection_set_up_device);
        tap(host, R.id.bt_activity_pairing_device_instruction_continue);
        assertTrue(host.current() instanceof MuseWatchConnectActivityNew);
        return host;
    }

    /** The scan list's label for a watch: its name and the last two characters of its address. */
    static String label(Watch watch) {
        // Takes the two characters at the end of the address. An address ending in "…:3F" gives
        // the label NAME + " 3F", and a collision between two watches would only show up in those
        // two characters.
        return Watch.NAME + " " + watch.address.substring(watch.address.length() - 2);
    }

    /** Lets the given seconds pass (the host settles once nothing happens for 3 s). */
    static void later(Host host, int seconds) {
        // idleFor runs every main-looper task that falls due within the window, including delayed
        // screen changes. settle then drains whatever those tasks started.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds));
        host.settle();
    }

    static void tap(Host host, int id) {
        // The view is looked up only in the current activity, so a tap meant for a screen that has
        // not opened yet fails at assertNotNull instead of clicking nothing.
        View view = host.current().findViewById(id);
        assertNotNull(view);
        view.performClick();
        // Clicks often start activities or post work, so settling here lets the next lookup see
        // the screen the click led to.
        host.settle();
    }

    /** Whether a text is on the screen (the scan list labels its watches in tooltips on the window). */
    static boolean shows(Activity activity, String text) {
        // The search starts at the window's decor view, so it covers the whole view tree of the
        // activity's window.
        return find(activity.getWindow().getDecorView(), text);
    }

    private static boolean find(View view, String text) {
        // contentEquals compares against the CharSequence itself, so styled text still matches. A
        // matching view that is hidden or gone does not count.
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())
                && view.getVisibility() == View.VISIBLE) {
            return true;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                // Depth-first search that stops at the first visible match.
                if (find(group.getChildAt(i), text)) return true;
            }
        }
        return false;
    }

    static android.content.SharedPreferences prefs(String name) {
        // Opens the same named preference file the app uses, so the test reads the app's own
        // values.
        return RuntimeEnvironment.getApplication().getSharedPreferences(name, Context.MODE_PRIVATE);
    }
}
