/*
 * Follows the watch's data on its way to the backend. The tests cover cached uploads replayed on a
 * connectivity broadcast, a sync stream of walk and run records, the profile-update flag, and the
 * UV request and UV records. Every test uses the backend field created with the instance. Watch
 * tests go through linkedUp, which signs in, pairs and launches, before bytes are sent with
 * watch.send and the host is settled. Assertions read the bodies the backend recorded per path,
 * the Realm store, device preferences, the broadcast log and the writes the watch received.
 */
package com.privanix.muse;

import static com.privanix.muse.HomeTest.keptOffline;
import static com.privanix.muse.HomeTest.realm;
import static com.privanix.muse.HomeTest.signedIn;
import static com.privanix.muse.HomeTest.swipe;
import static com.privanix.muse.HomeTest.time;
import static com.privanix.muse.HomeTest.today;
import static com.privanix.muse.HomeTest.walk;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.privanix.muse.host.Backend;
import com.privanix.muse.host.Host;
import com.privanix.muse.host.Watch;
import com.privanix.muse.model.ActivityRecord;
import com.privanix.muse.model.CachedActivity;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.TimeZone;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowNetworkInfo;

/** The watch's data on its way to the backend: sync ingest and upload, usage report, offline replay, UV. */
@RunWith(RobolectricTestRunner.class)
public class SyncTest {

    /**
     * JUnit creates one instance per test method, so each test gets its own backend and nothing
     * posted carries over between tests.
     */
    private final Backend backend = Backend.start();

    @Test
    public void theUploadsKeptOfflineAreSentWhenTheNetworkReturnsThenDropped() throws Exception {
        // Both walks are cached before launch with the network down, so the app starts holding
        // uploads it cannot send yet.
        signedIn(backend);
        keptOffline(walk(today(9, 0), 500, 700));
        keptOffline(walk(today(10, 0), 100, 200));
        network(false);
        Host host = Host.launch(backend);

        // Changing the shadow's network state sends no broadcast by itself; the broadcast below is
        // what starts the replay.
        network(true);
        // The system's broadcast reaches the receiver VolleyApplication registered (the manifest declares none).
        host.current().sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        host.settle();

        // One request per cached walk. Afterwards the cache is empty.
        assertEquals(2, backend.posted("/api/activity/auto").size());
        assertEquals(0, realm().where(CachedActivity.class).findAll().size());
    }

    @Test
    public void theWatchsRecordsAreStoredUploadedAndReportedThenShownOnHome() throws Exception {
        Watch watch = Watch.install().bonded();
        Host host = linkedUp(watch);
        // Read before the stream is built so that its BCD day and month name today. Calendar
        // months start at 0, hence the + 1. Day 25, for example, becomes bcd(25) = 2*16 + 5 = 37,
        // the byte 0x25.
        Calendar now = Calendar.getInstance();

        // The stream: start date (BCD day, month); a walk at 09:30, 300 s, 1000 steps; a run at 07:15, two
        // 10 s intervals of distance 10/11 and steps 20/22, ended by 0xFF.
        watch.send(4, 3, bcd(now.get(Calendar.DAY_OF_MONTH)), bcd(now.get(Calendar.MONTH) + 1),
                (byte) 0x02, (byte) 0x09, (byte) 0x30, (byte) 0x01, (byte) 0x2C, (byte) 0x03, (byte) 0xE8,
                (byte) 0x01, (byte) 0x07, (byte) 0x15, (byte) 0x0A, (byte) 0x14, (byte) 0x0B, (byte) 0x16, (byte) 0xFF);
        host.settle();

        // The walk is uploaded straight away. Its end time is the start plus the duration: 09:30
        // plus 300 s is 09:35.
        JSONObject walk = backend.posted("/api/activity/auto").get(0).getJSONArray("data").getJSONObject(0);
        assertEquals("walking", walk.getString("type"));
        assertEquals(time(today(9, 30)), walk.getString("startTime"));
        assertEquals(time(today(9, 35)), walk.getString("endTime"));
        assertEquals("{\"duration\":[300],\"steps\":[1000]}", walk.getJSONObject("otherData").toString());
        // The run is kept locally instead. Its two intervals become parallel arrays in one JSON
        // string, with a duration of 10 for each.
        ActivityRecord run = realm().where(ActivityRecord.class).findFirst(); // a run waits for its session
        assertEquals("running", run.getType());
        assertEquals(time(today(7, 15)), run.getStartTime());
        assertEquals("{\"duration\":[10,10],\"distance\":[10,11],\"steps\":[20,22]}", run.getData());
        // The usage report carries the watch's address, the same last-sync string kept in device
        // preferences, and a battery report with exactly one entry.
        JSONObject usage = backend.posted("/api/users/report/usage").get(0);
        assertEquals(watch.address, usage.getString("watchUID"));
        SharedPreferences device = host.current().getSharedPreferences("devicePreferences", Context.MODE_PRIVATE);
        assertEquals(device.getString("lastSyncStatus", null), usage.getString("lastSyncTime"));
        assertEquals(1, usage.getJSONObject("batteryReport").length());

        swipe(host);

        assertEquals(List.of("Walking", "1000 steps"), HomeTest.cards(host).get(0));
    }

    @Test
    public void aProfileUpdateMarksTheWatchForItButThePacketStopsAtTheBlankWriteGate() throws Exception {
        Watch watch = Watch.install().bonded();
        Host host = linkedUp(watch);
        // Starts false, so the true read after the broadcast can only come from that broadcast.
        SharedPreferences device = host.current().getSharedPreferences("devicePreferences", Context.MODE_PRIVATE);
        assertFalse(device.getBoolean("updateUserDataToWatch", false));

        // What the onboarding chat and the profile screen send after posting a complete profile.
        host.current().sendBroadcast(new Intent("bleConnectionBroadcastReceiver")
                .putExtra("bleStatusExtras", "bleUpdateUserDetails"));
        host.settle();

        // The preference is set before any write to the watch is attempted, so the flag holds even
        // though no packet arrives.
        assertTrue(device.getBoolean("updateUserDataToWatch", false));
        // BleCommandReceiver builds the 32-byte 0x11 0x08 packet and hands it to writeToService, whose gate
        // reads the blanked key (BLEServiceNew.java:1069): it does not reach the watch.
        assertEquals(List.of(), writesStartingWith(watch, 0x11));
    }

    @Test
    public void theWatchAsksForTheUvIndexAndUploadsItsUvRecords() throws Exception {
        Watch watch = Watch.install().bonded();
        Host host = linkedUp(watch);
        // Where it is about solar noon now: the sun is up.
        Calendar utc = Calendar.getInstance(TimeZone.getTimeZone("UTC"));
        // Each hour away from noon UTC is 15 degrees of longitude, and minutes count as fractions
        // of an hour. At 09:30 UTC this gives 15 * (12 - 9 - 0.5) = 37.5 degrees east, where it is
        // then about noon.
        float longitude = (float) (15 * (12 - utc.get(Calendar.HOUR_OF_DAY) - utc.get(Calendar.MINUTE) / 60.0));
        // Stored as floats, which is why the checks below compare with the float longitude at zero
        // tolerance. 5.5 is exact as a float.
        host.current().getSharedPreferences("devicePreferences", Context.MODE_PRIVATE).edit()
                .putFloat("latitude", 5.5f).putFloat("longitude", longitude).apply();
        // Cleared so that the log check below can only match lines written while this request is
        // handled.
        ShadowLog.clear();

        watch.send(4, 1, (byte) 0x45); // the watch asks for the UV index
        host.settle();

        JSONObject asked = backend.posted("/api/weather/uv").get(0);
        assertEquals(5.5, asked.getDouble("lat"), 0);
        assertEquals(longitude, asked.getDouble("long"), 0);
        // The answer goes to the service as writeUvData; {0x14, hh, mm, uv} is built and handed to writeToService,
        // whose gate reads the blanked key (BLEServiceNew.java:1069).
        Intent uv = shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents().stream()
                .filter(sent -> "writeUvData".equals(sent.getStringExtra("bleStatusExtras"))).findFirst().get();
        // If the index is not positive, the raw uvData string is shown as the failure message.
        // With the sun about overhead, the index is expected to be above zero.
        assertTrue(uv.getStringExtra("uvData"), new JSONObject(uv.getStringExtra("uvData")).getInt("uv_index") > 0);
        assertTrue(WatchEventsTest.logged("write_log_", "false calibration: false"));
        assertEquals(List.of(), writesStartingWith(watch, 0x14));

        // Its UV records: BCD day, month, hour, minute, then five two-byte values (low byte first).
        Calendar now = Calendar.getInstance();
        // The hour and minute bytes are BCD, so they read as 12:05, the syncTime checked below.
        watch.send(4, 2, (byte) 0x46, bcd(now.get(Calendar.DAY_OF_MONTH)), bcd(now.get(Calendar.MONTH) + 1),
                (byte) 0x12, (byte) 0x05, (byte) 1, (byte) 0, (byte) 2, (byte) 0, (byte) 0x2C, (byte) 0x01,
                (byte) 0x90, (byte) 0x01, (byte) 45, (byte) 0);
        host.settle();

        // The record carries the coordinates stored earlier in preferences, not a new fix.
        JSONObject record = backend.posted("/api/record/uv").get(0).getJSONArray("data").getJSONObject(0);
        assertEquals(time(today(12, 5)), record.getString("syncTime"));
        assertEquals(300, record.getInt("UVComp1"));
        assertEquals(400, record.getInt("UVComp2"));
        assertEquals(45, record.getInt("angle"));
        assertEquals(5.5, record.getDouble("lat"), 0);
        assertEquals(longitude, record.getDouble("long"), 0);
    }

    /**
     * The same order as SosTest's helper: ready, signed in, paired, then launched. It reuses this
     * instance's backend instead of starting another.
     */
    private Host linkedUp(Watch watch) throws Exception {
        Phone.ready();
        signedIn(backend);
        Phone.pairedWith(watch);
        Host host = Host.launch(backend);
        assertTrue(watch.linked());
        return host;
    }

    /**
     * Returns every write whose first byte is the given command, as text. The int is narrowed to a
     * byte so that values above 0x7F also match the signed byte. Empty writes are skipped, and an
     * empty result means no such write reached the watch.
     */
    private static List<String> writesStartingWith(Watch watch, int first) {
        List<String> writes = new ArrayList<>();
        for (Watch.Write write : watch.received) {
            if (write.value.length > 0 && write.value[0] == (byte) first) writes.add(write.toString());
        }
        return writes;
    }

    /**
     * Puts each decimal digit in its own nibble, so it holds for 0 to 99: 12 gives 1*16 + 2 = 18,
     * the byte 0x12.
     */
    static byte bcd(int value) {
        return (byte) (value / 10 * 16 + value % 10);
    }

    /**
     * Sets the shadow's active network to a Wi-Fi connection that is either connected or
     * disconnected. It sends no broadcast, so a caller that needs the app to notice must broadcast
     * CONNECTIVITY_ACTION itself.
     */
    static void network(boolean up) {
        ConnectivityManager manager = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(manager).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(
                up ? NetworkInfo.DetailedState.CONNECTED : NetworkInfo.DetailedState.DISCONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, up ? NetworkInfo.State.CONNECTED : NetworkInfo.State.DISCONNECTED));
    }
}
