/*
 * Exercises the profile screen reached from home's avatar. It covers the details form with its
 * unit toggles and validation, the four goal sheets, the saved-watch list and its popup menu, the
 * outbound links, set-up and logout. Each test signs in against this instance's backend and
 * launches the host. Watch tests go through linkedUp, which also seeds the last-sync string that
 * the device list shows. The helpers click and settle, drive the first watch's popup menu, and
 * read or write EditText fields in the activity or in a dialog. Outcomes are checked in Realm,
 * device preferences, toasts, and the bodies the backend recorded per path.
 */
package com.privanix.muse;

import static com.privanix.muse.HomeTest.realm;
import static com.privanix.muse.HomeTest.signedIn;
import static com.privanix.muse.HomeTest.texts;
import static com.privanix.muse.SyncTest.network;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.TimePickerDialog;
import android.bluetooth.BluetoothAdapter;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.provider.Settings;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.PopupMenu;
import android.widget.Spinner;

import com.privanix.muse.host.Backend;
import com.privanix.muse.host.Host;
import com.privanix.muse.host.Watch;
import com.privanix.muse.model.UserProfile;
import com.privanix.muse.model.UserSession;
import com.privanix.muse.model.WatchDevice;

import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.List;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPopupMenu;
import org.robolectric.shadows.ShadowToast;

/** The profile screen (UserProfileActivity), opened from home's avatar: details, goals, saved watches, links, logout. */
@RunWith(RobolectricTestRunner.class)
public class UserProfileTest {

    /**
     * JUnit creates one instance per test method, so every test sees only its own posts.
     */
    private final Backend backend = Backend.start();

    @Test
    public void theStoredDetailsAreShownAndAnEditInFeetAndPoundsIsSavedAndPosted() throws Exception {
        signedIn(backend);
        Host host = Host.launch(backend);
        Activity profile = profile(host);
        tap(host, R.id.rl_layout_user_profile_user_edit_and_device_set_up_edit_user_details);

        // The seeded profile is shown as it is. Its BMI of 22.0 follows from 60 kg over 1.65 m
        // squared: 60 / 2.7225 ≈ 22.04.
        assertEquals(List.of("Ann", "ann@example.com", "01/01/1990", "165", "60", "22.0", "0"), List.of(
                text(profile, R.id.et_layout_user_profile_edit_user_info_name),
                text(profile, R.id.et_layout_user_profile_edit_user_info_email),
                text(profile, R.id.et_layout_user_profile_edit_user_info_birthday),
                text(profile, R.id.et_layout_user_profile_edit_user_info_height_cm),
                text(profile, R.id.et_layout_user_profile_edit_user_info_weight),
                text(profile, R.id.et_layout_user_profile_edit_user_info_bmi),
                text(profile, R.id.et_layout_user_profile_edit_user_info_fat_percentage)));
        // The same button toggles: the first tap enters edit mode and the second saves.
        tap(host, R.id.fab_activity_user_profile_edit); // edit mode
        type(profile, R.id.et_layout_user_profile_edit_user_info_name, "Ann Lee");
        // 165 cm is 64.96 in, which rounds to 65 in, or 5 ft 5 in, so the inches field shows 5.
        // Typing 9 makes 5 ft 9 in, which is 69 in or 175.26 cm, and that is stored as 175.
        tap(host, R.id.tb_layout_user_profile_edit_user_info_height); // 165 cm shown as 5 ft 5 in
        assertEquals("5", text(profile, R.id.et_layout_user_profile_edit_user_info_height_in));
        type(profile, R.id.et_layout_user_profile_edit_user_info_height_in, "9");
        // 60 kg × 2.20462 = 132.277, shown as 132.28 lb. Typing 160 lb gives 160 / 2.20462 ≈ 72.57
        // kg, stored as 73.
        tap(host, R.id.tb_layout_user_profile_edit_user_info_weight); // 60 kg shown in lb
        assertEquals("132.28", text(profile, R.id.et_layout_user_profile_edit_user_info_weight));
        type(profile, R.id.et_layout_user_profile_edit_user_info_weight, "160");
        // Typed while the unit is centimetres, so the toggle shows 70 / 2.54 = 27.56 as 27. Saving
        // converts back: 27 × 2.54 = 68.58, kept as 68.
        type(profile, R.id.et_layout_user_profile_edit_user_info_stride_length_running, "70");
        tap(host, R.id.tb_layout_user_profile_edit_user_info_stride_length_running); // 70 cm shown in inches
        assertEquals("27", text(profile, R.id.et_layout_user_profile_edit_user_info_stride_length_running));
        tap(host, R.id.fab_activity_user_profile_edit); // save

        UserProfile stored = realm().where(UserProfile.class).findFirst();
        assertEquals(List.of("Ann Lee", 175, 73), List.of(stored.getName(), stored.getHeight(), stored.getWeight()));
        assertEquals(68, stored.getStrideLengthRunning()); // 27 in
        // Recomputed from the saved values: 73 / 1.75² = 73 / 3.0625 ≈ 23.84, shown as 23.8.
        assertEquals("23.8", text(profile, R.id.et_layout_user_profile_edit_user_info_bmi));
        JSONObject update = backend.posted("/api/users/update").get(0);
        assertEquals(List.of("Ann Lee", 175, 73), List.of(update.get("name"), update.get("height"), update.get("weight")));
        // A save posts the details endpoint once as well as the update.
        assertEquals(1, backend.posted("/api/users/details").size());
        // The save also asks the watch side to update the user details.
        assertTrue(BluetoothServiceTest.syncChecks().contains("bleUpdateUserDetails"));
    }

    @Test
    public void aHeightUnder20cmOrAWeightUnder10IsRefusedAndNothingIsSaved() throws Exception {
        signedIn(backend);
        Host host = Host.launch(backend);
        Activity profile = profile(host);
        tap(host, R.id.rl_layout_user_profile_user_edit_and_device_set_up_edit_user_details);
        tap(host, R.id.fab_activity_user_profile_edit);

        // An empty height is the first rule to fail.
        type(profile, R.id.et_layout_user_profile_edit_user_info_height_cm, "");
        tap(host, R.id.fab_activity_user_profile_edit);
        assertEquals("Invalid Height value", ShadowToast.getTextOfLatestToast());
        type(profile, R.id.et_layout_user_profile_edit_user_info_height_cm, "170");
        // The height passes now, so the weight minimum is what refuses 9.5.
        type(profile, R.id.et_layout_user_profile_edit_user_info_weight, "9.5");
        tap(host, R.id.fab_activity_user_profile_edit);
        assertEquals("Please enter weight greater than 10", ShadowToast.getTextOfLatestToast());
        // With the inches cleared in feet-and-inches mode, the height the screen computes is 0,
        // and the toast names it.
        tap(host, R.id.tb_layout_user_profile_edit_user_info_height); // feet and inches, the inches left empty
        type(profile, R.id.et_layout_user_profile_edit_user_info_height_in, "");
        tap(host, R.id.fab_activity_user_profile_edit);
        assertEquals("0 Height is not valid", ShadowToast.getTextOfLatestToast());

        // The name field is still enabled, which shows each refusal left the form in edit mode.
        assertTrue(profile.findViewById(R.id.et_layout_user_profile_edit_user_info_name).isEnabled()); // still editing
        // The stored height is unchanged and no update was posted, so none of the three refusals
        // saved anything.
        assertEquals(165, realm().where(UserProfile.class).findFirst().getHeight());
        assertEquals(0, backend.posted("/api/users/update").size());
    }

    @Test
    public void eachGoalSheetSavesToTheProfilePostsAndCloses() throws Exception {
        signedIn(backend);
        Host host = Host.launch(backend);
        Activity profile = profile(host);

        tap(host, R.id.rl_layout_user_profile_goal_stay_active);
        Dialog sheet = ShadowDialog.getLatestDialog();
        // The stay-active sheet opens with the profile's current step goal of 8000.
        assertEquals("8000", text(sheet, R.id.et_item_card_stay_active_steps_per_day));
        type(sheet, R.id.et_item_card_stay_active_steps_per_day, "9000");
        type(sheet, R.id.et_item_card_stay_active_calories_burn, "500");
        done(host, sheet, R.id.bt_item_card_stay_active_done);

        tap(host, R.id.rl_layout_user_profile_goal_mind_and_sleep);
        sheet = ShadowDialog.getLatestDialog();
        assertEquals(List.of("8 hour", "10:00 PM", "06:00 AM"), List.of(text(sheet, R.id.et_item_card_sleep_well_sleep_hours),
                text(sheet, R.id.et_item_card_sleep_well_bed_time), text(sheet, R.id.et_item_card_sleep_well_wake_up_time)));
        sheet.findViewById(R.id.et_item_card_sleep_well_bed_time).performClick();
        TimePickerDialog picker = (TimePickerDialog) ShadowDialog.getLatestDialog();
        // updateTime sets 23:00, and the positive button then runs the sheet's listener, which
        // shows it in 12-hour form.
        picker.updateTime(23, 0);
        picker.getButton(TimePickerDialog.BUTTON_POSITIVE).performClick();
        assertEquals("11:00 PM", text(sheet, R.id.et_item_card_sleep_well_bed_time));
        // The wake time follows in a blanked pattern (UserProfileWakeUpWatcher.java:39): it comes out empty, so none is saved.
        assertEquals("", text(sheet, R.id.et_item_card_sleep_well_wake_up_time));
        done(host, sheet, R.id.bt_item_card_sleep_well_done);

        tap(host, R.id.rl_layout_user_profile_goal_nutrition_and_body);
        sheet = ShadowDialog.getLatestDialog();
        // Marks the weight goal as "lose" before the amount is typed.
        sheet.findViewById(R.id.tb_item_card_weight_lose).performClick();
        type(sheet, R.id.et_item_card_weight, "4");
        done(host, sheet, R.id.bt_item_card_weight_done);

        tap(host, R.id.rl_layout_user_profile_goal_finance);
        sheet = ShadowDialog.getLatestDialog();
        type(sheet, R.id.et_item_card_finance_daily_spend_limit, "20");
        Spinner currency = sheet.findViewById(R.id.spinner_item_card_finance_daily_spend_limit_unit);
        // Scans the spinner's adapter for the entry that reads EUR. If none matches, the default
        // currency stays and the check below fails.
        for (int i = 0; i < currency.getCount(); i++) if ("EUR".equals(currency.getItemAtPosition(i))) currency.setSelection(i);
        done(host, sheet, R.id.bt_item_card_finance_done);

        UserProfile stored = realm().where(UserProfile.class).findFirst();
        // Sleep duration is kept in seconds, so 8 hours is 28800. The weight amount is a float, so
        // it is compared as 4f.
        assertEquals(List.of(9000, 500, 8 * 3600, "lose", 4f, 20, "EUR"), List.of(stored.getStepsPerDay(),
                stored.getCaloriesBurned(), stored.getSleepDuration(), stored.getWeightGoal(), stored.getWeightGoalAmount(),
                stored.getDailySpendLimit(), stored.getCurrency()));
        // The bedtime is stored as a full timestamp. Only its hour and minute in the local zone
        // are compared.
        assertEquals("23:00", new SimpleDateFormat("HH:mm").format(
                new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ssZ").parse(stored.getBedtime())));
        List<JSONObject> details = backend.posted("/api/users/details");
        // Each of the four sheets posts details once. get(3), the last post from the finance
        // sheet, carries all four goal groups.
        assertEquals(4, details.size());
        JSONObject goals = details.get(3).getJSONObject("data");
        assertEquals(9000, goals.getJSONObject("stay_active").getInt("steps_per_day"));
        assertEquals(8 * 3600, goals.getJSONObject("sleep_tracking").getInt("sleepDuration"));
        assertEquals("lose", goals.getJSONObject("weight_management").getString("goal"));
        assertEquals("EUR", goals.getJSONObject("finance_tracking").getString("currency"));
        // Each sheet also posts one profile update, four in all.
        assertEquals(4, backend.posted("/api/users/update").size());
    }

    @Test
    public void aWeightGoalShownInPoundsAndBackInKilogramsSaves() throws Exception {
        signedIn(backend);
        Host host = Host.launch(backend);
        profile(host);
        tap(host, R.id.rl_layout_user_profile_goal_nutrition_and_body);
        Dialog sheet = ShadowDialog.getLatestDialog();
        sheet.findViewById(R.id.tb_item_card_weight_gain).performClick();
        type(sheet, R.id.et_item_card_weight, "5");

        // Switching to pounds shows 5 × 2.20462 = 11.023 as 11.02. Switching back gives 11.02 /
        // 2.20462 ≈ 4.9986, shown as 5.0.
        sheet.findViewById(R.id.tb_item_card_weight).performClick();
        assertEquals("11.02", text(sheet, R.id.et_item_card_weight));
        sheet.findViewById(R.id.tb_item_card_weight).performClick();
        assertEquals("5.0", text(sheet, R.id.et_item_card_weight)); // was parsed as a whole number and threw
        done(host, sheet, R.id.bt_item_card_weight_done);

        UserProfile stored = realm().where(UserProfile.class).findFirst();
        assertEquals("gain", stored.getWeightGoal());
        assertEquals(5f, stored.getWeightGoalAmount(), 0);
    }

    @Test
    public void aSavedWatchIsListedWithItsSyncAndIsDisconnectedConnectedAndRemoved() throws Exception {
        Watch watch = Watch.install().bonded();
        // A fixed last-sync time, so the list's second line can be formatted here with the same
        // pattern and compared.
        Host host = linkedUp(watch, "2026-03-05T14:30:00+0000");
        Activity profile = profile(host);
        ViewGroup devices = profile.findViewById(R.id.ll_layout_user_profile_edit_and_device_Set_up_devices);
        // Both the parse and the format use the local zone, which matches how the row shows the
        // time on the device.
        assertEquals(List.of(Watch.NAME + " " + watch.address, new SimpleDateFormat("MMM - dd , hh:mm a").format(
                new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ssZ").parse("2026-03-05T14:30:00+0000"))), texts(devices));

        // menu() reads the item's title before clicking it, so the label shows the state:
        // Disconnect while linked, Connect after disconnecting.
        assertEquals("Disconnect", menu(host, devices, R.id.pairUnpir));
        assertEquals("Disconnected Successfully", ShadowToast.getTextOfLatestToast());
        assertFalse(watch.linked());
        assertEquals("Connect", menu(host, devices, R.id.pairUnpir));
        assertEquals("Connected Successfully", ShadowToast.getTextOfLatestToast());
        assertTrue(watch.linked());
        menu(host, devices, R.id.watchRemove);

        assertEquals("Removed Successfully", ShadowToast.getTextOfLatestToast());
        assertFalse(watch.linked());
        assertEquals(0, devices.getChildCount());
        assertEquals(0, realm().where(WatchDevice.class).findAll().size());
        // The reads use null and true as defaults, so an address left behind or a missing
        // isReconnect key fails here.
        assertNull(devices().getString("deviceAddress", null));
        assertFalse(devices().getBoolean("isReconnect", true));
        // The delete request names the removed watch by its address.
        assertEquals(watch.address, backend.posted("/api/users/settings/delete/").get(0).getString("watchUID"));
    }

    @Test
    public void aConnectTheWatchDoesNotAnswerFailsAfter15sAndRemoveNeedsTheNetwork() throws Exception {
        Watch watch = Watch.install().bonded();
        Host host = linkedUp(watch, null);
        Activity profile = profile(host);
        ViewGroup devices = profile.findViewById(R.id.ll_layout_user_profile_edit_and_device_Set_up_devices);
        menu(host, devices, R.id.pairUnpir); // disconnect
        // The watch is switched off so the reconnect attempt gets no answer.
        watch.off();

        // Opened and clicked by hand rather than through menu(), which settles the host. Here the
        // main looper is advanced in two steps so the timeout can be pinned down.
        devices.getChildAt(0).findViewById(R.id.iv_item_card_list_my_profile_setting).performClick();
        PopupMenu menu = ShadowPopupMenu.getLatestPopupMenu();
        shadowOf(menu).getOnMenuItemClickListener().onMenuItemClick(menu.getMenu().findItem(R.id.pairUnpir));
        // At 14.9 s the latest toast is still the one from the earlier disconnect. The failure
        // toast arrives between 14.9 s and 15 s.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(14_900));
        assertEquals("Disconnected Successfully", ShadowToast.getTextOfLatestToast());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        assertEquals("Connection Failed", ShadowToast.getTextOfLatestToast());
        // A failed connect leaves isReconnect false.
        assertFalse(devices().getBoolean("isReconnect", true));

        // With the network down, removal is refused before anything is deleted locally or posted.
        network(false);
        menu(host, devices, R.id.watchRemove);
        assertEquals("Please connect to Internet to remove device.", ShadowToast.getTextOfLatestToast());
        assertEquals(1, realm().where(WatchDevice.class).findAll().size());
        assertEquals(0, backend.posted("/api/users/settings/delete/").size());
    }

    @Test
    public void theLinksEmergencyAndSetUpOpenTheirScreensAndWithBluetoothOffItsSettings() throws Exception {
        Phone.ready();
        signedIn(backend);
        Host host = Host.launch(backend);
        profile(host);

        tap(host, R.id.rl_layout_user_profile_discover_blog);
        tap(host, R.id.rl_layout_user_profile_discover_help);
        // Both links leave the app as ACTION_VIEW intents, which the host records instead of
        // opening.
        assertEquals(2, host.external.stream().filter(intent -> Intent.ACTION_VIEW.equals(intent.getAction())).count());
        tap(host, R.id.rl_layout_user_profile_privacy_and_security_emergency);
        assertTrue(host.current() instanceof SOSActivity);
        host.back();
        tap(host, R.id.tv_layout_user_profile_edit_and_device_Set_up);
        assertTrue(host.current() instanceof PairingDeviceInstructionActivity);
        host.back();

        // With Bluetooth off, set-up asks first instead of opening the instructions screen.
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setState(BluetoothAdapter.STATE_OFF);
        tap(host, R.id.tv_layout_user_profile_edit_and_device_Set_up);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Please turn on Bluetooth to set up your watch", shadowOf(dialog).getMessage().toString());
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        host.settle();
        // Accepting the dialog sends the user to the system Bluetooth settings, while the profile
        // stays on top.
        assertEquals(Settings.ACTION_BLUETOOTH_SETTINGS, host.external.get(host.external.size() - 1).getAction());
        assertTrue(host.current() instanceof UserProfileActivity);
    }

    @Test
    public void logoutDropsTheSessionTellsTheWatchServiceAndShowsSignIn() throws Exception {
        signedIn(backend);
        Host host = Host.launch(backend);
        profile(host);

        tap(host, R.id.bt_user_profile_logout);

        assertTrue(host.current() instanceof SignInActivity);
        // Sign-in is the only screen left on the back stack.
        assertEquals(1, host.stackSize());
        assertEquals(0, realm().where(UserSession.class).findAll().size());
        // The service is told through a USER_SIGN_OUT broadcast, read from the broadcasts the
        // application sent.
        assertTrue(shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents().stream()
                .anyMatch(intent -> "USER_SIGN_OUT".equals(intent.getAction())));
    }

    /** Home's avatar opens the profile. */
    static Activity profile(Host host) {
        tap(host, R.id.civ_fragment_home_activity_home_account);
        assertTrue(host.current() instanceof UserProfileActivity);
        return host.current();
    }

    /** Signed in with a paired, linked watch that last synced at the time given (or never). */
    private Host linkedUp(Watch watch, String lastSync) throws Exception {
        Phone.ready();
        signedIn(backend);
        Phone.pairedWith(watch);
        // Written before launch so the screen finds it when it is built. Passing null to putString
        // acts as remove, which leaves a watch that has never synced.
        devices().edit().putString("lastSyncStatus", lastSync).apply();
        Host host = Host.launch(backend);
        assertTrue(watch.linked());
        return host;
    }

    /** Taps the first saved watch's settings icon and the menu item; returns the item's title. */
    private static String menu(Host host, ViewGroup devices, int item) {
        // Uses only the first saved watch. The item's listener is called directly because the
        // shadow popup is not clicked through views; the host is then settled so the action's work
        // runs.
        devices.getChildAt(0).findViewById(R.id.iv_item_card_list_my_profile_setting).performClick();
        PopupMenu menu = ShadowPopupMenu.getLatestPopupMenu();
        String title = menu.getMenu().findItem(item).getTitle().toString();
        shadowOf(menu).getOnMenuItemClickListener().onMenuItemClick(menu.getMenu().findItem(item));
        host.settle();
        return title;
    }

    /**
     * Also asserts that the sheet closed, so a save that was refused or threw fails here.
     */
    private static void done(Host host, Dialog sheet, int button) {
        sheet.findViewById(button).performClick();
        host.settle();
        assertFalse(sheet.isShowing());
    }

    /**
     * The same devicePreferences file that holds the saved address, the reconnect flag and the
     * last-sync string.
     */
    private static SharedPreferences devices() {
        return RuntimeEnvironment.getApplication().getSharedPreferences("devicePreferences", Context.MODE_PRIVATE);
    }

    /**
     * Clicks a view on the current activity and then settles, so each step's work has run before
     * the next assertion.
     */
    static void tap(Host host, int id) {
        host.current().findViewById(id).performClick();
        host.settle();
    }

    private static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    private static void type(Dialog dialog, int id, String text) {
        ((EditText) dialog.findViewById(id)).setText(text);
    }

    private static String text(Activity activity, int id) {
        return ((EditText) activity.findViewById(id)).getText().toString();
    }

    private static String text(Dialog dialog, int id) {
        return ((EditText) dialog.findViewById(id)).getText().toString();
    }
}
