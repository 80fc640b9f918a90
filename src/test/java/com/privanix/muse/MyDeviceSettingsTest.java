/*
 * Exercises the settings screens that open from MyDeviceActivity's tiles, using a simulated watch
 * and a fake Backend. Each test reaches the device screen through myDevice, opens one tile and
 * drives its views. It then checks shared preferences, Realm rows, the bodies the backend
 * received, or the watch's writes. Helpers stand in for the phone's side: installApp adds another
 * app with a launcher entry, and Contacts serves contacts to the picker flow. Realm's async
 * transactions finish on other threads, so until polls the main looper until a condition holds.
 * PairingTest.later and host.settle move simulated time forward.
 */
package com.privanix.muse;

import static com.privanix.muse.MyDeviceTest.myDevice;
import static com.privanix.muse.MyDeviceTest.text;
import static com.privanix.muse.MyDeviceTest.thrownIn;
import static com.privanix.muse.PairingTest.prefs;
import static com.privanix.muse.PairingTest.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.TimePickerDialog;
import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Looper;
import android.provider.ContactsContract;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.PopupMenu;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.privanix.muse.host.Backend;
import com.privanix.muse.host.Host;
import com.privanix.muse.host.Watch;
import com.privanix.muse.model.CallLogEntry;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.BooleanSupplier;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowPopupMenu;

/**
 * The settings screens behind MyDeviceActivity's tiles, each reached from home's watch icon with the paired watch
 * linked up: secondary time zone, watch mode, app notifications, caller groups, smart alarm.
 */
@RunWith(RobolectricTestRunner.class)
public class MyDeviceSettingsTest {

    /**
     * JUnit makes a new test instance for each test method, so every test gets its own backend and
     * its own record of posted bodies.
     */
    private final Backend backend = Backend.start();

    @Test
    public void aSecondaryZoneIsPickedBySearchButSettingItStopsAtTheBlankDatePattern() throws Exception {
        Watch watch = Watch.install().bonded();
        // With no zone saved, the screen shows London at UTC + 00:00.
        Host host = myDevice(backend, watch);
        tap(host, R.id.rl_my_device_secondary_timezone);
        assertEquals("London", text(host, R.id.tv_activity_secondary_timezone_region));
        assertEquals("UTC + 00:00", text(host, R.id.tv_activity_secondary_timezone_utc));
        tap(host, R.id.rl_activity_secondary_timezone_change);
        host.back(); // no zone picked: the clock goes on when the screen is back
        ((TextView) host.current().findViewById(R.id.tv_activity_secondary_timezone_hour)).setText("");
        // One second of simulated time lets the running clock refill the hour field that was just
        // emptied.
        PairingTest.later(host, 1);
        assertFalse(text(host, R.id.tv_activity_secondary_timezone_hour).isEmpty());

        tap(host, R.id.rl_activity_secondary_timezone_change);
        assertTrue(host.current() instanceof TimeZoneActivity);
        ListView list = host.current().findViewById(R.id.lv_activity_time_zone);
        // The full count is taken before searching, so the filter can be shown to shrink the list.
        int all = list.getAdapter().getCount();
        ((EditText) host.current().findViewById(R.id.et_activity_time_zone_select_activity)).setText("Tokyo");
        // Settling lets the text watcher apply the "Tokyo" filter.
        host.settle();
        assertTrue(list.getAdapter().getCount() < all);
        // A null view, position 0 and id 0 pick the first entry that matches the search.
        list.performItemClick(null, 0, 0);
        host.settle();

        assertTrue(host.current() instanceof MyDeviceSecondaryActivity);
        assertEquals("Tokyo", text(host, R.id.tv_activity_secondary_timezone_region));
        assertEquals("UTC + 09:00", text(host, R.id.tv_activity_secondary_timezone_utc));
        // Set: the offset is worked out from times formatted and parsed with blanked patterns
        // (MyDeviceSecondaryActivity.java:158-161); the parse fails, the overlay goes and nothing is set.
        tap(host, R.id.bt_activity_secondary_timezone_ok);
        assertTrue(host.current() instanceof MyDeviceSecondaryActivity);
        // A result of 0 means the FLAG_NOT_TOUCHABLE bit is cleared, so the screen takes touches
        // again.
        assertEquals(0, host.current().getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
        // A null default makes this pass only when no zone was stored.
        assertNull(prefs("devicePreferences").getString("deviceSecondaryTimezone", null));
        assertEquals(List.of(), backend.posted("/api/users/settings/"));
    }

    @Test
    public void theWatchModeScreenStopsAtItsBlankStatusBarColour() throws Exception {
        // thrownIn returns the name of the method that threw the given exception, here the
        // watch-mode screen's onCreate.
        Host host = myDevice(backend, Watch.install().bonded());

        // MyDeviceWatchModeActivity.onCreate parses the blanked colour "" (MyDeviceWatchModeActivity.java:123).
        assertEquals("MyDeviceWatchModeActivity.onCreate",
                thrownIn(StringIndexOutOfBoundsException.class, () -> tap(host, R.id.rl_my_device_watch_mode)));
        // The default "smart" makes this pass whether the key is unset or still "smart".
        assertEquals("smart", prefs("devicePreferences").getString("watch", "smart"));
    }

    @Test
    public void anAppPickedForASlotIsKeptAndRemovingItClearsTheSlot() throws Exception {
        // The app must be installed before the screens open, so the installed-apps list includes
        // it.
        installApp("com.example.chat", "Chat");
        Host host = myDevice(backend, Watch.install().bonded());
        pickApp(host, "Chat");

        assertTrue(host.current() instanceof MyDeviceAppNotificationActivity);
        RecyclerView messages = host.current().findViewById(R.id.recyclerview_apps_messages);
        SharedPreferences slots = prefs("deviceAppNotificationPreference_");
        // The messages row's first slot is stored as "appRv_1pos_0" and holds the package; the
        // package key holds 1 while the app is in use.
        assertEquals("com.example.chat", slots.getString("appRv_1pos_0", null));
        assertEquals(1, slots.getInt("com.example.chat", 0));

        // Tapping the toggle in the slot's row removes the app from the slot.
        messages.getChildAt(0).findViewById(R.id.tb_item_my_device_app_notification).performClick();
        assertFalse(slots.contains("appRv_1pos_0"));
        // The default -1 makes this pass only if 0 was stored explicitly.
        assertEquals(0, slots.getInt("com.example.chat", -1));

        // The grid's first toggle (Calls, key "calls" in the asset) stores on and off.
        View calls = host.current().findViewById(R.id.ll_activity_my_device_app_notification)
                .findViewById(R.id.rl_item_my_device_app_notification);
        // Each tap flips the stored value, from on (1) to off (0).
        calls.performClick();
        assertEquals(1, slots.getInt("calls", -1));
        calls.performClick();
        assertEquals(0, slots.getInt("calls", -1));
    }

    @Test
    public void callerGroupsAreFilledFromTheContactPickerRenamedAndPosted() throws Exception {
        Host host = myDevice(backend, Watch.install().bonded());
        // The provider is registered under the contacts authority, so the app's contact queries
        // reach this fake.
        Contacts contacts = Robolectric.setupContentProvider(Contacts.class, ContactsContract.AUTHORITY);
        // Ann has two numbers and Bob has one; the first array element is always the name.
        contacts.people.put(7L, new String[] {"Ann Lee", "+1 (415) 555-0134", "415 555 0199"});
        contacts.people.put(9L, new String[] {"Bob Ray", "650 555 0199"});

        tap(host, R.id.rl_my_device_caller);
        assertTrue(host.current() instanceof MyDeviceContactSelectActivity);
        // The empty rows are written in 18 async transactions, each logging its success on the main thread.
        until(() -> ShadowLog.getLogsForTag("realm_op").stream().filter(log -> log.msg.equals("onSuccess: ")).count() == 18);
        // Each of the 18 slots starts as a row with an empty name.
        assertEquals(18, HomeTest.realm().where(CallLogEntry.class).equalTo("name", "").findAll().size());

        // Arguments are the group's grid, the slot index and the contact id.
        pick(host, R.id.recyclerview_caller_1, 0, 7); // the first slot of the first group
        pick(host, R.id.recyclerview_caller_2, 2, 9); // the third slot of the second group

        CallLogEntry ann = slot(1, 0);
        assertEquals("Ann Lee", ann.getName());
        // The first number is kept in 10-digit form, and allNumbers joins both numbers with "|".
        assertEquals("4155550134", ann.getNumber());
        assertEquals("4155550134|4155550199", ann.getAllNumbers());
        // The total stays at 18, so a pick fills an existing slot instead of adding a row.
        assertEquals(18, HomeTest.realm().where(CallLogEntry.class).findAll().size());

        // The first tap opens the field for editing and the second tap saves its text under
        // "callerI" in "callerNames".
        tap(host, R.id.image_edit_i);
        ((EditText) host.current().findViewById(R.id.editText_caller_i)).setText("Family");
        tap(host, R.id.image_edit_i);
        assertEquals("Family", prefs("callerNames").getString("callerI", null));
        tap(host, R.id.image_edit_i);
        tap(host, R.id.image_edit_ii); // each field has its own edit state
        assertTrue(host.current().findViewById(R.id.editText_caller_i).isEnabled());
        assertTrue(host.current().findViewById(R.id.editText_caller_ii).isEnabled());

        // Next posts the groups and returns to the device screen.
        tap(host, R.id.bt_activity_my_device_contact_select_next);
        // Only the picked contacts are posted; the 16 empty slots are left out.
        assertEquals("[{\"id\":1,\"name\":\"Family\",\"contacts\":[{\"pos\":0,\"name\":\"Ann Lee\",\"number\":\"4155550134\"}]},"
                + "{\"id\":2,\"name\":\"Home\",\"contacts\":[{\"pos\":2,\"name\":\"Bob Ray\",\"number\":\"6505550199\"}]},"
                + "{\"id\":3,\"name\":\"Friends\",\"contacts\":[]}]",
                backend.posted("/api/users/settings/").get(0).getJSONArray("callerGroups").toString());
        assertTrue(host.current() instanceof MyDeviceActivity);
    }

    @Test
    public void theSmartAlarmIsSetOnScreenButSaveStopsAtTheGateSoTheWatchNeverAcknowledges() throws Exception {
        Watch watch = Watch.install().bonded();
        Host host = myDevice(backend, watch);
        tap(host, R.id.rl_my_device_smart_alarm);
        assertTrue(host.current() instanceof SmartAlarmActivity);
        // The start of the range is the alarm time minus the range, so 06:00 minus 20 minutes
        // gives 05:40 AM.
        assertEquals("06:00", text(host, R.id.tv_activity_smart_alarm_time)); // no alarm yet: 06:00, 20 min, daily
        assertEquals("05:40 AM", text(host, R.id.tv_activity_smart_alarm_range_start_time));
        assertEquals("Daily", text(host, R.id.tv_activity_smart_alarm_repeat));

        tap(host, R.id.tv_activity_smart_alarm_time);
        TimePickerDialog picker = (TimePickerDialog) ShadowDialog.getLatestDialog();
        // The positive button applies 06:30 as the new alarm time.
        picker.updateTime(6, 30);
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // With a 30-minute range, 06:30 minus 30 gives 06:00 AM.
        tap(host, R.id.tb_activity_smart_alarm_30min);
        tap(host, R.id.ll_activity_smart_alarm_repeat);
        PopupMenu repeat = ShadowPopupMenu.getLatestPopupMenu();
        // The popup's listener is called directly, because a popup's menu items cannot be tapped
        // in Robolectric.
        shadowOf(repeat).getOnMenuItemClickListener().onMenuItemClick(repeat.getMenu().findItem(R.id.once));
        // This tap flips the alarm's on/off switch.
        tap(host, R.id.sc_activity_smart_alarm);
        assertEquals("06:30", text(host, R.id.tv_activity_smart_alarm_time));
        assertEquals("06:00 AM", text(host, R.id.tv_activity_smart_alarm_range_start_time));
        assertEquals("Once", text(host, R.id.tv_activity_smart_alarm_repeat));

        tap(host, R.id.bt_activity_smart_alarm_save);
        // Six simulated seconds leave time for the watch's acknowledgement, had it been sent.
        PairingTest.later(host, 6);

        // {packFlags(30, 2), 6, 0, 2} goes through writeToService, whose gate reads the blanked key
        // (BLEServiceNew.java:1069): the watch gets nothing, so its 0x13 acknowledgement, which stores the alarm,
        // posts the settings and shows "Successfully updated", never comes.
        assertEquals(List.of(), watch.received);
        // The alarm time is stored only when the watch answers, so the key stays absent.
        assertFalse(prefs("devicePreferences").contains("smartAlarmTime"));
        assertEquals(List.of(), backend.posted("/api/users/settings/"));
    }

    /** From My device: Apps, the first slot of the messages row, then the app of that label in the list. */
    static void pickApp(Host host, String label) {
        tap(host, R.id.rl_my_device_apps);
        assertTrue(host.current() instanceof MyDeviceAppNotificationActivity);
        ((RecyclerView) host.current().findViewById(R.id.recyclerview_apps_messages)).getChildAt(0).performClick();
        host.settle();
        assertTrue(host.current() instanceof InstalledAppsActivity);
        RecyclerView apps = host.current().findViewById(R.id.recyclerview);
        // Only the rows that are attached are searched, so the label must be among the visible
        // rows.
        for (int i = 0; i < apps.getChildCount(); i++) {
            TextView name = apps.getChildAt(i).findViewById(R.id.tv_item_my_device_app_notification);
            if (label.contentEquals(name.getText())) apps.getChildAt(i).performClick();
        }
        host.settle();
    }

    /** The user taps a slot of a group's grid and picks the contact in the system's picker. */
    private static void pick(Host host, int group, int slot, long contact) throws Exception {
        PairingTest.later(host, 1); // the screen is drawn again after the last pick
        RecyclerView grid = host.current().findViewById(group);
        grid.getChildAt(slot).performClick();
        host.settle();
        // host.external records intents sent to other apps; the last one is the picker that the
        // slot tap started.
        Intent pick = host.external.get(host.external.size() - 1);
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        // The current adapter is kept so the grid's rebuild can be detected as a new adapter.
        RecyclerView.Adapter<?> before = grid.getAdapter();
        // Returns the contact's URI as the result, the way the system picker would.
        shadowOf(host.current()).receiveResult(pick, Activity.RESULT_OK,
                new Intent().setData(ContentUris.withAppendedId(ContactsContract.Contacts.CONTENT_URI, contact)));
        until(() -> grid.getAdapter() != before); // the contact's async transaction is done and the grid rebuilt
    }

    static CallLogEntry slot(int group, int pos) {
        // A slot is found by its group (callerId) and its position in that group.
        return HomeTest.realm().where(CallLogEntry.class).equalTo("callerId", group).equalTo("pos", pos).findFirst();
    }

    /** Runs the main looper until the condition holds (Realm's async transactions run on their own threads). */
    static void until(BooleanSupplier condition) throws InterruptedException {
        // Polls at most 200 times with 10 ms sleeps, about 2 s, and idles the looper so callbacks
        // posted from other threads run.
        for (int i = 0; i < 200 && !condition.getAsBoolean(); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // If the loop ran out, this assert fails the test with the condition still false.
        assertTrue(condition.getAsBoolean());
    }

    /** Another app on the phone, with a launcher icon. */
    static void installApp(String packageName, String label) {
        PackageManager manager = RuntimeEnvironment.getApplication().getPackageManager();
        PackageInfo app = new PackageInfo();
        app.packageName = packageName;
        app.applicationInfo = new ApplicationInfo();
        app.applicationInfo.packageName = packageName;
        // nonLocalizedLabel is the name the phone's app list shows for the package.
        app.applicationInfo.nonLocalizedLabel = label;
        shadowOf(manager).installPackage(app);
        ResolveInfo launcher = new ResolveInfo();
        launcher.activityInfo = new ActivityInfo();
        launcher.activityInfo.packageName = packageName;
        launcher.activityInfo.name = packageName + ".Main";
        launcher.activityInfo.applicationInfo = app.applicationInfo;
        // The launcher entry makes the package appear among the apps that a MAIN/LAUNCHER query
        // returns.
        shadowOf(manager).addResolveInfoForIntent(new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER), launcher);
    }

    /** The phone's contacts as the system picker and the contacts provider serve them: id -> name, numbers. */
    public static class Contacts extends ContentProvider {
        /**
         * Keyed by contact id; each array holds the name, then zero or more numbers.
         */
        final Map<Long, String[]> people = new HashMap<>();

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sort) {
            // For a phone-number query, args[0] is the contact id, and the cursor gets one row per
            // number with no photo.
            if (uri.toString().startsWith(ContactsContract.CommonDataKinds.Phone.CONTENT_URI.toString())) {
                MatrixCursor phones = new MatrixCursor(new String[] {ContactsContract.CommonDataKinds.Phone.NUMBER,
                        ContactsContract.CommonDataKinds.Phone.PHOTO_URI});
                String[] person = people.get(Long.parseLong(args[0]));
                for (int i = 1; i < person.length; i++) phones.addRow(new Object[] {person[i], null});
                return phones;
            }
            // Any other URI is treated as a single contact; an unknown id gives an empty cursor.
            MatrixCursor contact = new MatrixCursor(new String[] {ContactsContract.Contacts._ID,
                    ContactsContract.Contacts.HAS_PHONE_NUMBER, ContactsContract.Contacts.DISPLAY_NAME});
            String[] person = people.get(ContentUris.parseId(uri));
            // HAS_PHONE_NUMBER is "1" when the array holds at least one number after the name.
            if (person != null) contact.addRow(new Object[] {ContentUris.parseId(uri), person.length > 1 ? "1" : "0", person[0]});
            return contact;
        }

        @Override
        public boolean onCreate() {
            // Returning true marks the provider as loaded, so queries reach it.
            return true;
        }

        @Override
        public String getType(Uri uri) {
            // Only query serves data; the type lookup and the write methods return empty results.
            return null;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }
}
