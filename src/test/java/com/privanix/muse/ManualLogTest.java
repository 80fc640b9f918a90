/*
 * Robolectric tests of the bot's manual-log card, built on BotTest's static helpers for signing
 * in, opening the bot, chips, bubbles and cards. One test goes from home's no-data option through
 * the activity search to a posted manual log, checking each cell's display and the posted JSON.
 * The other two check that saving an empty card is refused and that an open card blocks the next
 * message until it is deleted. Every action is followed by host.settle() or a looper idle before
 * its result is read.
 */
package com.privanix.muse;

import static com.privanix.muse.BotTest.bubbles;
import static com.privanix.muse.BotTest.chip;
import static com.privanix.muse.BotTest.footerButton;
import static com.privanix.muse.BotTest.lastCard;
import static com.privanix.muse.BotTest.openBot;
import static com.privanix.muse.BotTest.say;
import static com.privanix.muse.BotTest.signedIn;
import static com.privanix.muse.BotTest.text;
import static com.privanix.muse.BotTest.userMessages;
import static com.privanix.muse.BotTest.views;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.TimePickerDialog;
import android.content.DialogInterface;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.NumberPicker;
import android.widget.TextView;
import android.widget.ToggleButton;

import androidx.appcompat.app.AlertDialog;

import com.privanix.muse.host.Backend;
import com.privanix.muse.host.Host;
import com.privanix.muse.model2.RealmGroupBase;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.List;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Logging an activity by hand on the bot's manual-log card. */
@RunWith(RobolectricTestRunner.class)
public class ManualLogTest {

    /**
     * A new Backend for each test, since JUnit creates one instance per test method.
     */
    private final Backend backend = Backend.start();

    @Test
    public void aRunPickedOnTheLogCardIsPostedWithStartEndAndItsValues() throws Exception {
        signedIn(backend);
        // Without these goals the home would show the first-time options, not the "Log a walk"
        // option tapped next.
        onboarded();
        Host host = Host.launch(backend);
        noDataOption(host, "Log a walk").performClick();
        BotActivity bot = (BotActivity) host.settle();
        // The option reaches the chat as the log_walk keyword and is shown as the user's own
        // message.
        assertEquals("log_walk", backend.posted("/api/chat/message").get(0).getJSONObject("keyword").getString("keyword"));
        assertEquals(List.of("Log a walk"), userMessages());

        headerLabel(lastCard(bot)).performClick();
        ManualLogSelectActivity select = (ManualLogSelectActivity) host.settle();
        // The header label opens the activity search, and typing "run" filters its list.
        select.editText.setText("run");
        ListView list = select.listView;
        // The filter runs off the main thread, so the test waits for exactly one remaining entry
        // before clicking it.
        until(() -> list.getAdapter().getCount() == 1);
        list.performItemClick(list.getAdapter().getView(0, null, list), 0, 0);
        host.settle();
        View card = lastCard(bot);
        assertEquals("Running", ((TextView) ((ViewGroup) headerLabel(card)).getChildAt(0)).getText().toString());
        List<EditText> cells = views(card, EditText.class);
        cells.get(0).performClick();
        TimePickerDialog time = (TimePickerDialog) ShadowDialog.getLatestDialog();
        // Sets 0:00 on the start-time dialog, which the cell shows as 12:00 AM and the post sends
        // as today's midnight.
        time.updateTime(0, 0);
        time.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Each cell takes three picker values: (0, 0, 30) gives a 30-minute duration and (5, 0, 0)
        // a 5.0 km distance.
        pick(cells.get(1), 0, 0, 30);
        pick(cells.get(2), 5, 0, 0);
        // The first toggle is the one the post reports as feeling "Good".
        views(card, ToggleButton.class).get(0).performClick();
        // The first footer button saves the card and posts it.
        footerButton(card, 0).performClick();
        host.settle();

        assertEquals(List.of("12:00 AM", "30 min", "5.0 km"), List.of(cells.get(0).getText().toString(),
                cells.get(1).getText().toString(), cells.get(2).getText().toString()));
        JSONObject logged = backend.posted("/api/activity/manual").get(0);
        Calendar midnight = Calendar.getInstance();
        midnight.set(Calendar.HOUR_OF_DAY, 0);
        midnight.set(Calendar.MINUTE, 0);
        midnight.set(Calendar.SECOND, 0);
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ssZ");
        assertEquals("Running", logged.getString("type"));
        // Uses the same pattern as the posted times, so start is today at 00:00:00 with the local
        // offset and end is 30 minutes later.
        assertEquals(format.format(midnight.getTime()), logged.getString("startTime"));
        midnight.add(Calendar.MINUTE, 30);
        assertEquals(format.format(midnight.getTime()), logged.getString("endTime"));
        JSONObject otherData = logged.getJSONObject("otherData");
        // 30 minutes x 60 = 1800 seconds, and 5 km x 1000 = 5000.0 metres.
        assertEquals(1800, otherData.getInt("duration"));
        assertEquals(5000.0, otherData.getDouble("distance"), 0);
        assertEquals("Good", otherData.getString("feeling"));
    }

    @Test
    public void savingTheCardWithoutItsValuesAsksForCorrectDetails() throws Exception {
        signedIn(backend);
        Host host = Host.launch(backend);
        BotActivity bot = openBot(host);
        say(host, bot, "log");

        // Saves straight after the card appears, with no cell filled in.
        footerButton(lastCard(bot), 0).performClick();
        host.settle();

        assertEquals("Please enter correct details", ShadowToast.getTextOfLatestToast());
        assertTrue(backend.posted("/api/activity/manual").isEmpty());
    }

    @Test
    public void anOpenLogCardBlocksTheNextMessageUntilDeleteRemovesIt() throws Exception {
        signedIn(backend);
        Host host = Host.launch(backend);
        BotActivity bot = openBot(host);
        say(host, bot, "log");
        // The chat's child count with the log card present, used later to show that the delete
        // removes exactly one view.
        int views = bot.linearLayout.getChildCount();

        chip(host, bot, "Log activity");
        assertEquals("Please first discard the log card!", ShadowToast.getTextOfLatestToast());
        // Still only the "log" message: the chip's text was refused, not sent.
        assertEquals(1, backend.posted("/api/chat/message").size());
        // The second footer button deletes the card.
        footerButton(lastCard(bot), 1).performClick();
        host.settle();

        assertEquals(views - 1, bot.linearLayout.getChildCount());
        assertEquals(0, BotTest.realm().where(RealmGroupBase.class).equalTo("cardId", "card_large_edit").findAll().size());
        assertFalse(bot.isLogCardActive());
        chip(host, bot, "Log activity");
        assertEquals(2, backend.posted("/api/chat/message").size());
        // The chip's text is now the second user bubble, after the earlier "log".
        assertEquals("Log activity", bubbles(bot, R.id.tv_item_message_user_message).get(1));
    }

    /** What the onboarding chat posted earlier: the user's goals (home then shows "no data" rather than first-time). */
    private void onboarded() throws Exception {
        // Reuses the jwt that signedIn stored in the local session.
        String jwt = BotTest.realm().where(com.privanix.muse.model.UserSession.class).findFirst().getJwtToken();
        HttpURLConnection post = (HttpURLConnection) new URL(backend.url() + "/api/users/details").openConnection();
        post.setRequestMethod("POST");
        post.setDoOutput(true);
        post.setRequestProperty("jwtToken", jwt);
        try (OutputStream out = post.getOutputStream()) {
            // Only the goals are posted, not a full profile.
            out.write("{\"data\":{\"chosen_preferences\":[\"stay_active\"],\"steps_per_day\":8000}}".getBytes(StandardCharsets.UTF_8));
        }
        // Reading the response code sends the request and waits for the reply, so the backend
        // holds the goals before the app launches.
        post.getResponseCode();
    }

    /** Home's "no data" option with the text. */
    private static View noDataOption(Host host, String name) {
        ViewGroup options = host.current().findViewById(R.id.ll_fragment_home_activity_home_no_data);
        for (int i = 0; i < options.getChildCount(); i++) {
            // Rows without the option layout are skipped, and if no row matches the method throws
            // AssertionError.
            View option = options.getChildAt(i).findViewById(R.id.rl_item_home_screen_no_data_activity_intake);
            if (option != null && text(option, R.id.tv_item_home_screen_no_data_activity_intake).equals(name)) return option;
        }
        throw new AssertionError("no option " + name);
    }

    /** The log card header's activity label (tapped to choose another activity). */
    private static View headerLabel(View card) {
        ViewGroup cells = card.findViewById(R.id.ll_item_log_view_card_parent);
        // The second child of the card's first row.
        return ((ViewGroup) cells.getChildAt(0)).getChildAt(1);
    }

    /** Taps a picker cell, sets the dialog's three pickers and taps OK. */
    private static void pick(EditText cell, int first, int second, int third) {
        cell.performClick();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        // The three NumberPickers are the children of the dialog layout's first child, in the same
        // order as the arguments.
        ViewGroup pickers = (ViewGroup) ((ViewGroup) dialog.findViewById(R.id.rl_dialog_picker)).getChildAt(0);
        ((NumberPicker) pickers.getChildAt(0)).setValue(first);
        ((NumberPicker) pickers.getChildAt(1)).setValue(second);
        ((NumberPicker) pickers.getChildAt(2)).setValue(third);
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Idles the main looper so the cell is updated before the caller reads it.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Runs the main looper until the condition holds (the search filters on its own thread). */
    private static void until(java.util.function.BooleanSupplier condition) throws InterruptedException {
        // Up to 200 rounds of 10 ms, about 2 seconds, followed by an assert so that a timeout
        // fails here.
        for (int i = 0; i < 200 && !condition.getAsBoolean(); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(condition.getAsBoolean());
    }
}
