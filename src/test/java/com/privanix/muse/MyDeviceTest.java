package com.privanix.muse;

import static com.privanix.muse.PairingTest.prefs;
import static com.privanix.muse.PairingTest.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.TimePickerDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.privanix.muse.host.Backend;
import com.privanix.muse.host.Host;
import com.privanix.muse.host.Watch;
import com.privanix.muse.model.AlertSetting;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.function.ThrowingRunnable;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;

/**
 * My device: home's watch icon -> MyDeviceActivity (or, with no watch yet, MyDeviceNoConnectionActivity), its
 * dashboard, alert switches, emergency number, watch time, reminder, sync and help tiles. The settings screens
 * behind the other tiles are in MyDeviceSettingsTest.
 */
@RunWith(RobolectricTestRunner.class)
public class MyDeviceTest {

    static final String NOT_CONNECTED =
            "Your watch is currently not connected to App. Please connect watch to access watch settings.";

    private final Backend backend = Backend.start();

    @Test
    public void theDashboardShowsTheLinkAndLastSyncButTheWatchsReadsStopAtTheBlankUuids() throws Exception {
        Watch watch = Watch.install().bonded();
        Host host = myDevice(backend, watch);

        assertEquals("Connected", text(host, R.id.tv_my_device_bluetooth_status));
        // The name read (svc[0].ch[0]) reaches the screen, which matches its UUID against DEVICE_NAME_UUID, blanked
        // (AppConstants.java:13, MyDeviceActivity.java:126): nothing is shown or kept, and the model, firmware and
        // battery reads chained after it never start.
        assertEquals(List.of(Watch.NAME), dataRead());
        for (int label : new int[] {R.id.tv_my_device_name, R.id.tv_my_device_model_name,
                R.id.tv_my_device_firmware_version, R.id.tv_my_device_battery}) {
            assertEquals("", text(host, label));
        }
        // So the stored firmware stays unset and the firmware card hidden (MyDeviceActivity.java:255).
        assertEquals(View.GONE, host.current().findViewById(R.id.rl_item_card_my_device_firmware_update).getVisibility());

        watch.send(4, 3, SyncTest.bcd(1), SyncTest.bcd(1), (byte) 0xFF); // a sync: the watch streams its records
        host.settle();
        String synced = prefs("devicePreferences").getString("lastSyncStatus", null);
        assertEquals(new SimpleDateFormat("MMM - dd , hh:mm a").format(new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ssZ").parse(synced)),
                text(host, R.id.tv_my_device_sync_status));

        watch.off();
        host.settle();
        assertEquals("Disconnected", text(host, R.id.tv_my_device_bluetooth_status));
        tap(host, R.id.rl_my_device_smart_alarm);
        assertEquals(NOT_CONNECTED, CalibrationTest.message());
        assertTrue(host.current() instanceof MyDeviceActivity);
        // The dialog's button label is blanked (MyDeviceActivity.java:435): it has no button and cannot be cancelled.
        assertEquals(View.GONE, ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).getVisibility());
    }

    @Test
    public void withNoWatchSetUpNeedsTheNetworkThenShowsThePairingInstructions() throws Exception {
        Phone.signedIn(); // no WatchDevice stored
        Host host = Host.launch(backend);
        tap(host, R.id.iv_fragment_home_activity_home_watch);
        assertTrue(host.current() instanceof MyDeviceNoConnectionActivity);

        network(false);
        tap(host, R.id.bt_my_device_no_connection_set_up_device);
        assertEquals("Please connect to Internet for Setup", ShadowToast.getTextOfLatestToast());
        assertTrue(host.current() instanceof MyDeviceNoConnectionActivity);

        network(true);
        tap(host, R.id.bt_my_device_no_connection_set_up_device);
        assertTrue(host.current() instanceof PairingDeviceInstructionActivity);
    }

    @Test
    public void anAlertSwitchIsStoredAndPostedWhileLinkedAndRevertsWithTheDialogWhileNot() throws Exception {
        Watch watch = Watch.install().bonded();
        Host host = myDevice(backend, watch);
        CompoundButton call = host.current().findViewById(R.id.bt_item_card_my_device_preferences_call_alert);
        CompoundButton uv = host.current().findViewById(R.id.bt_item_card_my_device_preferences_uv_alert);

        call.performClick();
        uv.performClick();
        host.settle();

        assertTrue(alert("callAlert").isEnabled());
        assertTrue(alert("uvAlert").isEnabled());
        List<JSONObject> posted = backend.posted("/api/users/settings/");
        assertEquals(2, posted.size());
        assertEquals("{\"callAlert\":true,\"uvAlert\":true}", posted.get(1).getJSONObject("alerts").toString());
        // The call alert has no command; the UV alert's is blanked ({}, MyDeviceActivity.java:531) and goes through
        // writeToService, whose gate reads the blanked key (BLEServiceNew.java:1069): nothing reaches the watch.
        assertEquals(List.of(), watch.received);
        // The reminder switch formats the bed time with a blanked pattern (MyDeviceActivity.java:477) and parses ""
        // as the hour (MyDeviceActivity.java:505).
        CompoundButton reminder = host.current().findViewById(R.id.bt_item_card_my_device_preferences_reminder);
        assertEquals("MyDeviceActivity.updateAlertSetting", thrownIn(NumberFormatException.class, reminder::performClick));

        watch.off();
        host.settle();
        call.performClick();
        assertEquals(NOT_CONNECTED, CalibrationTest.message());
        assertTrue(call.isChecked());
        assertEquals(3, backend.posted("/api/users/settings/").size()); // the two above and the reminder's
    }

    @Test
    public void theEmergencyNumberDialogHasNoSaveButton() throws Exception {
        Host host = myDevice(backend, Watch.install().bonded());

        tap(host, R.id.tv_emergency_number);

        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.editTextDialogUserInput)).setText("112");
        // Its save button's label is blanked (MyDeviceActivity.java:449): an empty label hides the button, and the
        // dialog cannot be cancelled, so the user can only press Cancel and nothing is stored.
        assertEquals(View.GONE, dialog.getButton(DialogInterface.BUTTON_POSITIVE).getVisibility());
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        host.settle();
        assertNull(prefs("numberPreferences").getString("emergencyNumber", null));
        assertFalse(dialog.isShowing());
    }

    @Test
    public void setWatchTimeSendsTheTimeButOkStopsAtTheBlankDatePatternAndTheReminderAtTheGate() throws Exception {
        Watch watch = Watch.install().bonded();
        Host host = myDevice(backend, watch);
        SimpleDateFormat hhmm = new SimpleDateFormat("HH:mm");
        String before = hhmm.format(new Date());

        tap(host, R.id.rl_my_device_set_time);

        assertTrue(host.current() instanceof SetWatchTimeActivity);
        assertTrue(watch.clock(), List.of(before, hhmm.format(new Date())).contains(watch.clock()));
        // OK sends the date, formatted with a blanked pattern (BLEServiceNew.java:1350) whose "" is parsed as a number.
        assertEquals("Service.BLEServiceNew.getDateBytes",
                thrownIn(NumberFormatException.class, () -> tap(host, R.id.bt_activity_set_watch_time_ok)));

        host.back();
        assertTrue(host.current() instanceof MyDeviceActivity);
        int writes = watch.received.size();
        tap(host, R.id.rl_my_device_set_reminder);
        TimePickerDialog picker = (TimePickerDialog) ShadowDialog.getLatestDialog();
        picker.updateTime(7, 30);
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        host.settle();
        // {7, 30, 0, 4} goes through writeToService, whose gate reads the blanked key (BLEServiceNew.java:1069).
        assertEquals(writes, watch.received.size());
    }

    @Test
    public void syncNowAndTheActionsHelpPage() throws Exception {
        Watch watch = Watch.install().bonded();
        Host host = myDevice(backend, watch);

        tap(host, R.id.bt_my_device_sync_data);

        assertEquals("Syncing data", ShadowToast.getTextOfLatestToast());
        // {0xD1, 0} goes through writeToService, whose gate reads the blanked key (BLEServiceNew.java:1069).
        assertEquals(List.of(), watch.received);

        tap(host, R.id.rl_my_device_actions);
        assertTrue(host.current() instanceof MyDeviceActionsActivity);
        tap(host, R.id.iv_activity_my_device_action_close);
        assertTrue(host.current() instanceof MyDeviceActivity);
    }

    /** The user signed in, with the watch paired before, opens home and taps the watch icon. */
    static Host myDevice(Backend backend, Watch watch) throws Exception {
        Phone.ready();
        HomeTest.signedIn(backend);
        Phone.pairedWith(watch);
        Host host = Host.launch(backend);
        assertTrue(watch.linked());
        tap(host, R.id.iv_fragment_home_activity_home_watch);
        assertTrue(host.current() instanceof MyDeviceActivity);
        return host;
    }

    static AlertSetting alert(String type) {
        return HomeTest.realm().where(AlertSetting.class).equalTo("", type).findFirst();
    }

    static void network(boolean up) {
        ConnectivityManager manager = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        for (int type : new int[] {ConnectivityManager.TYPE_MOBILE, ConnectivityManager.TYPE_WIFI}) {
            shadowOf(manager).setNetworkInfo(type, ShadowNetworkInfo.newInstance(
                    up ? NetworkInfo.DetailedState.CONNECTED : NetworkInfo.DetailedState.DISCONNECTED, type, 0, true,
                    up ? NetworkInfo.State.CONNECTED : NetworkInfo.State.DISCONNECTED));
        }
        SyncTest.network(up);
    }

    /** Where in the app's code the action fails with the given exception: "<class>.<method>". */
    static String thrownIn(Class<? extends Throwable> type, ThrowingRunnable action) {
        for (StackTraceElement frame : assertThrows(type, action).getStackTrace()) {
            String name = frame.getClassName();
            if (name.startsWith("com.privanix.muse.") && !name.contains(".host.") && !name.endsWith("Test")) {
                return name.substring("com.privanix.muse.".length()) + "." + frame.getMethodName();
            }
        }
        return null;
    }

    static String text(Host host, int id) {
        return ((TextView) host.current().findViewById(id)).getText().toString();
    }

    /** What the watch's reads brought to the screens (ACTION_DATA_AVAILABLE), as text. */
    static List<String> dataRead() {
        List<String> values = new ArrayList<>();
        for (Intent intent : shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents()) {
            if ("ACTION_DATA_AVAILABLE".equals(intent.getAction())) values.add(new String(intent.getByteArrayExtra("EXTRA_DATA")));
        }
        return values;
    }
}
