/*
 * Drives the app's onboarding under Robolectric. Each test launches the app through Host against a
 * Backend, then taps, types and toggles views on whatever activity Host reports as current. It
 * asserts on the screen class, the back stack size, shared preferences, the UserProfile that Realm
 * holds, and the JSON bodies the backend received. The chat test relies on idling the main looper
 * between cards, because each card arrives only after the chat's delayed messages run. The two tap
 * helpers differ: the View one only idles the main looper, while the Host one calls host.settle().
 */
package com.privanix.muse;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.CompoundButton;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import com.privanix.muse.host.Backend;
import com.privanix.muse.host.Host;
import com.privanix.muse.model.UserProfile;

import io.realm.Realm;
import io.realm.RealmConfiguration;

import java.time.Duration;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/** The onboarding jobs from the start: device set-up intro and consent, the profile-and-goals chat, link or skip. */
@RunWith(RobolectricTestRunner.class)
public class OnboardingTest {

    /**
     * JUnit builds a new instance for each test method, so every test gets its own backend and no
     * registrations or posted bodies carry over between tests.
     */
    private final Backend backend = Backend.start();

    @Test
    public void signUpThenTermsAgreeOpensTheChatAsTheTaskRoot() {
        Host host = Host.launch(backend);
        signUp(host);
        assertEquals(DeviceSetUpActivity.class, host.current().getClass());

        tap(host, R.id.bt_set_up_device);
        assertEquals(TermsAndPolicyActivity.class, host.current().getClass());
        WebView web = host.current().findViewById(R.id.webview_terms_and_policy);
        assertTrue(shadowOf(web).getLastLoadedUrl().endsWith("/privacy"));
        // The shadow WebView loads nothing, so the client's onPageFinished is invoked by hand; the
        // assertion below shows that this callback is what hides the progress bar.
        shadowOf(web).getWebViewClient().onPageFinished(web, shadowOf(web).getLastLoadedUrl());
        assertEquals(View.GONE, host.current().findViewById(R.id.progrssbar_terms_and_policy).getVisibility());

        tap(host, R.id.bt_terms_and_policy_disagree);
        assertEquals(TermsAndPolicyActivity.class, host.current().getClass());
        // Disagreeing keeps the terms screen and writes no onboarding state, so a restart would
        // not resume past it.
        assertNull(prefs(host, "onboarding_screen_state").getString("onboarding_screen_state", null));

        tap(host, R.id.bt_terms_and_policy_agree);
        assertEquals(InformationActivity.class, host.current().getClass());
        // A stack size of 1 means the earlier sign-up and set-up screens are gone and the chat is
        // the only activity left.
        assertEquals(1, host.stackSize());
        assertEquals(InformationActivity.class.getName(), prefs(host, "onboarding_screen_state")
                .getString("onboarding_screen_state", null));
    }

    @Test
    public void backOnDeviceSetUpWarnsOnceAndBackTwiceLeaves() {
        Host host = Host.launch(backend);
        signUp(host);

        host.back();
        assertEquals("Press Back again to Exit.", ShadowToast.getTextOfLatestToast());
        assertEquals(DeviceSetUpActivity.class, host.current().getClass());

        // These two presses go straight to the activity, and the stack is counted only after
        // settle, so the resulting finish is processed before the count.
        host.current().onBackPressed();
        host.current().onBackPressed();
        host.settle();
        assertEquals(0, host.stackSize());
    }

    @Test
    public void theChatStoresEachCardThenSetUpDevicePostsTheProfileAndOpensHome() throws Exception {
        Host host = signIn();
        InformationActivity information = (InformationActivity) host.current();
        chat(host);

        // Personal info: date of birth from the picker, height in ft-in, weight in lb, gender.
        View card = card(host, R.id.rl_item_card_personal_info);
        tap(card, R.id.et_item_card_personal_info_dob);
        AlertDialog picker = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        // DatePicker months are zero-based, so 4 is May, which the card shows as "15/5/1990".
        find(picker.getWindow().getDecorView(), android.widget.DatePicker.class).updateDate(1990, 4, 15);
        picker.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("15/5/1990", text(card, R.id.et_item_card_personal_info_dob));
        // A height of 15 cm must be refused before the weight check runs. The next attempt fixes
        // the height and uses a weight of 5 to reach the weight rule.
        type(card, R.id.et_item_Card_personal_info_height_cm, "15");
        type(card, R.id.et_item_card_personal_info_weight, "70");
        tap(card, R.id.bt_item_card_personal_info_done);
        assertEquals("Invalid Height value", ShadowToast.getTextOfLatestToast());
        type(card, R.id.et_item_Card_personal_info_height_cm, "181");
        type(card, R.id.et_item_card_personal_info_weight, "5");
        tap(card, R.id.bt_item_card_personal_info_done);
        assertEquals("Please enter weight greater than 10", ShadowToast.getTextOfLatestToast());
        type(card, R.id.et_item_card_personal_info_weight, "70");
        check(card, R.id.tb_item_Card_personal_info_height);
        assertEquals("6", text(card, R.id.et_item_Card_personal_info_height_ft)); // 181 cm is 71.3 in
        assertEquals("0", text(card, R.id.et_item_Card_personal_info_height_in));
        // Switching units converts the shown 70 kg to pounds: 70 × 2.20462 ≈ 154.3234, displayed
        // as "154.32".
        check(card, R.id.tb_item_card_personal_info_weight);
        assertEquals("154.32", text(card, R.id.et_item_card_personal_info_weight));
        check(card, R.id.rb_item_Card_personal_info_Female);
        tap(card, R.id.bt_item_card_personal_info_done);
        chat(host);
        UserProfile profile = profile();
        // Only the first ten characters are compared, so any time part in the stored date of birth
        // does not matter.
        assertEquals("1990-05-15", profile.getDob().substring(0, 10));
        // The stored height comes from the feet-and-inches fields, not the 181 typed earlier: 6 ft
        // 0 in is 72 in, and 72 × 2.54 = 182.88, which is stored as 182.
        assertEquals(182, profile.getHeight()); // 6 ft 0 in
        // The weight is stored in kilograms even though the card was left showing pounds.
        assertEquals(70, profile.getWeight());
        assertEquals("FEMALE", profile.getGender());

        // Focus areas: none is refused, then all four.
        card = card(host, R.id.rl_item_card_select_preferences);
        tap(card, R.id.bt_item_card_select_preferences_done);
        assertEquals("please select at least one", ShadowToast.getTextOfLatestToast());
        for (int id : new int[] {R.id.tb_item_card_select_preferences_stay_active, R.id.tb_item_card_select_preferences_weight,
                R.id.tb_item_card_select_preferences_sleep_well, R.id.tb_item_card_select_preferences_finance}) {
            check(card, id);
        }
        tap(card, R.id.bt_item_card_select_preferences_done);
        chat(host);
        // The stored preferences string is parsed and serialised again, so the comparison covers
        // order and content but not spacing.
        assertEquals("[\"stay_active\",\"weight_management\",\"sleep_tracking\",\"finance_tracking\"]",
                new JSONArray(profile().getPreferences()).toString());

        // One card per area, in that order: stay active and sleep keep their defaults.
        card = card(host, R.id.rl_item_card_stay_active);
        assertEquals("10000", text(card, R.id.et_item_card_stay_active_steps_per_day));
        tap(card, R.id.bt_item_card_stay_active_done);
        chat(host);
        card = card(host, R.id.rl_item_card_weight);
        check(card, R.id.tb_item_card_weight_lose);
        type(card, R.id.et_item_card_weight, "5");
        tap(card, R.id.bt_item_card_weight_done);
        chat(host);
        card = card(host, R.id.rl_item_card_sleep_well);
        assertEquals("8 hour", text(card, R.id.et_item_card_sleep_well_sleep_hours));
        tap(card, R.id.bt_item_card_sleep_well_done);
        chat(host);
        card = card(host, R.id.rl_item_card_finance);
        type(card, R.id.et_item_card_finance_daily_spend_limit, "40");
        // The currency is read from the spinner's current selection, so the test holds whatever
        // the default entry is.
        String currency = ((Spinner) card.findViewById(R.id.spinner_item_card_finance_daily_spend_limit_unit))
                .getSelectedItem().toString();
        tap(card, R.id.bt_item_card_finance_done);
        chat(host);
        profile = profile();
        assertEquals(10000, profile.getStepsPerDay());
        // Active duration and calories were never typed. They are the stay-active card's defaults,
        // stored when its done button is pressed.
        assertEquals(1800, profile.getActiveDuration());
        assertEquals(350, profile.getCaloriesBurned());
        assertEquals("lose", profile.getWeightGoal());
        assertEquals(5f, profile.getWeightGoalAmount(), 0f);
        // "8 hour" is stored in seconds: 8 × 3600 = 28800.
        assertEquals(8 * 3600, profile.getSleepDuration());
        assertEquals(40, profile.getDailySpendLimit());
        assertEquals(currency, profile.getCurrency());

        tap(host, R.id.bt_information_set_up_device);
        // Pressing set-up posts the profile to /api/users/update and the goals to
        // /api/users/details, each read here as the first body received at that path.
        JSONObject update = backend.posted("/api/users/update").get(0);
        assertEquals(182, update.getInt("height"));
        assertEquals("FEMALE", update.getString("gender"));
        assertEquals("Ann", update.getString("name"));
        JSONObject goals = backend.posted("/api/users/details").get(0).getJSONObject("data");
        assertEquals(10000, goals.getJSONObject("stay_active").getInt("steps_per_day"));
        assertEquals("lose", goals.getJSONObject("weight_management").getString("goal"));
        List<Intent> sent = shadowOf(host.current().getApplication()).getBroadcastIntents();
        // The watch is told about the new details through a broadcast that carries
        // "bleUpdateUserDetails" in its bleStatusExtras extra.
        assertTrue(sent.stream().anyMatch(i -> "bleUpdateUserDetails".equals(i.getStringExtra("bleStatusExtras"))));
        assertTrue(host.current() instanceof HomBotNewActivity);
        assertEquals(1, host.stackSize());
        // The chat screen's service connection must be unbound once it hands over to home, which
        // Robolectric records on the application's shadow.
        assertTrue(shadowOf(information.getApplication()).getUnboundServiceConnections().contains(information.serviceConnection));
    }

    @Test
    public void linkOrSkipIsStoredAsTheOnboardingScreenAndTheNextStartOpensIt() {
        Host host = signIn();
        // The link-or-skip screen is started directly instead of through the chat. Opening it is
        // enough to store it as the onboarding screen and set linkUp.
        host.current().startActivity(new Intent(host.current(), WatchSetUpAndSkipActivity.class));
        host.settle();
        assertEquals(WatchSetUpAndSkipActivity.class.getName(), prefs(host, "onboarding_screen_state")
                .getString("onboarding_screen_state", null));
        assertTrue(prefs(host, "calibratePreference").getBoolean("linkUp", false));

        // Launching a second Host against the same backend acts as a restart. The stored
        // onboarding state makes the app open on the link-or-skip screen instead of the chat.
        host = Host.launch(backend);
        assertEquals(WatchSetUpAndSkipActivity.class, host.current().getClass());

        tap(host, R.id.bt_activity_watch_set_up_and_skip_link_watch);
        assertEquals(PairingDeviceInstructionActivity.class, host.current().getClass());
        host.back();
        // Skipping goes back to the chat and turns linkUp off; the default of true makes the
        // assertion fail if the key were missing.
        tap(host, R.id.tv_activity_watch_set_up_and_skip);
        assertEquals(InformationActivity.class, host.current().getClass());
        assertFalse(prefs(host, "calibratePreference").getBoolean("linkUp", true));
    }

    private Host signIn() {
        // The account is registered on the backend first, so sign-in succeeds and, with no profile
        // yet, lands on the chat.
        backend.register("Ann", "ann@example.com", "password1");
        Host host = Host.launch(backend);
        type(host.current().getWindow().getDecorView(), R.id.et_sign_in_email, "ann@example.com");
        type(host.current().getWindow().getDecorView(), R.id.et_sign_in_password, "password1");
        tap(host, R.id.bt_sign_in);
        assertEquals(InformationActivity.class, host.current().getClass());
        return host;
    }

    private static void signUp(Host host) {
        tap(host, R.id.tv_sign_in_signup);
        View screen = host.current().getWindow().getDecorView();
        type(screen, R.id.et_sign_up_name, "Ann");
        type(screen, R.id.et_sign_up_email, "ann@example.com");
        type(screen, R.id.et_sign_up_password, "password1");
        tap(host, R.id.bt_sign_up);
    }

    /** Lets the chat's delayed messages and the next card come in. */
    private static void chat(Host host) {
        // This advances the main looper by ten seconds of virtual time, which is the time allowed
        // for the chat's delayed posts and the next card to run.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
        host.settle();
    }

    /** The chat's newest row, showing the card with this container. */
    private static View card(Host host, int container) {
        ListView list = host.current().findViewById(R.id.lv_information_message_container);
        // The last child is the bottom row among those laid out, which is where the newest card
        // appears. The visibility check fails if that row shows a different card.
        View row = list.getChildAt(list.getChildCount() - 1);
        assertEquals(View.VISIBLE, row.findViewById(container).getVisibility());
        return row;
    }

    private static <T extends View> T find(View view, Class<T> type) {
        if (type.isInstance(view)) return type.cast(view);
        // The search goes depth first, in child order, and returns the first view of the type that
        // it meets; non-groups end the loop at once.
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            T found = find(((ViewGroup) view).getChildAt(i), type);
            if (found != null) return found;
        }
        return null;
    }

    private static UserProfile profile() {
        // The default Realm configuration is used, so this reads the same Realm file the app
        // writes its profile to.
        return Realm.getInstance(new RealmConfiguration.Builder().build()).where(UserProfile.class).findFirst();
    }

    private static android.content.SharedPreferences prefs(Host host, String name) {
        return host.current().getSharedPreferences(name, Context.MODE_PRIVATE);
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    private static void type(View root, int id, String value) {
        ((TextView) root.findViewById(id)).setText(value);
    }

    private static void tap(View root, int id) {
        // performClick returns true only when a click listener ran, so the assertion fails if the
        // view has no handler.
        assertTrue(root.findViewById(id).performClick());
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Taps a toggle, radio or check button (they have no click listener of their own). */
    private static void check(View root, int id) {
        ((CompoundButton) root.findViewById(id)).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void tap(Host host, int id) {
        assertTrue(host.current().findViewById(id).performClick());
        // Unlike the View tap, this settles the Host, so activity starts and finishes are
        // processed before the caller inspects host.current().
        host.settle();
    }
}
