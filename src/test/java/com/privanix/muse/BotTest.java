/*
 * Exercises the bot chat opened from home against a test Backend, checking three layers at once:
 * the JSON posted to the chat, goals and record endpoints, the bubbles, cards and chips the
 * activity draws, and the messages kept in Realm. signedIn seeds what an earlier sign-in and
 * onboarding would leave, then openBot taps home's bot button, say types and sends, and chip taps
 * a suggestion. Each of these settles the host, so a request and its drawn reply finish before the
 * next step. The view helpers walk the chat's layout by id and by type, so assertions rest on the
 * cards' child order.
 */
package com.privanix.muse;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.privanix.muse.host.Backend;
import com.privanix.muse.host.Host;
import com.privanix.muse.model.BotResponse;
import com.privanix.muse.model.UserAccount;
import com.privanix.muse.model.UserProfile;
import com.privanix.muse.model.UserSession;
import com.privanix.muse.model2.RealmDeviceBase;
import com.privanix.muse.model2.RealmProfileBase;

import io.realm.Realm;
import io.realm.RealmConfiguration;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The bot chat from home's bot button: the conversation, its replies and cards, the goals, water and check-in cards. */
@RunWith(RobolectricTestRunner.class)
public class BotTest {

    /**
     * JUnit builds a new instance for every test, so each test gets its own backend and its
     * recorded posts.
     */
    private final Backend backend = Backend.start();

    @Test
    public void aTypedMessageIsStoredAndSentAndTheReplyShowsItsBubbleCardAndChips() throws Exception {
        String userId = signedIn(backend);
        Host host = Host.launch(backend);
        BotActivity bot = openBot(host);

        // Opening the chat posts keywords and start before anything is typed.
        assertEquals("b7c8c9a4-3ea9-4eec-8779-64deac9ad927", backend.posted("/api/chat/keywords").get(0).getString("botID"));
        assertEquals(userId, backend.posted("/api/chat/start").get(0).getString("userID"));
        say(host, bot, "water");

        assertEquals(List.of("water"), userMessages());
        JSONObject sent = backend.posted("/api/chat/message").get(0);
        assertEquals("water", sent.getString("query"));
        assertEquals(userId, sent.getString("userID"));
        // The message must reuse the conversation id the start reply left in the FitnessBot
        // preferences.
        assertEquals(bot.getSharedPreferences("FitnessBot", Context.MODE_PRIVATE).getString("conversationID", null),
                sent.getString("conversationID"));
        // The greeting comes from the start and the second bubble from the reply to water; 0.0
        // because nothing was logged yet.
        assertEquals(List.of("Hi! What would you like to do?", "Today you drank 0.0 liter"), bubbles(bot, R.id.tv_item_message_chatbot));
        assertEquals(List.of("water"), bubbles(bot, R.id.tv_item_message_user_message));
        assertTrue(texts(lastCard(bot)).contains("Water"));
        assertEquals(6, bot.llKeywords.getChildCount());
        // The typing dots must be hidden again once the reply is drawn.
        assertEquals(View.GONE, bot.llTypingDot.getVisibility());
    }

    @Test
    public void aMessageTheBackendFailsKeepsItsBubbleHidesTheTypingDotsAndShowsServerError() throws Exception {
        signedIn(backend);
        Host host = Host.launch(backend);
        BotActivity bot = openBot(host);
        // Only the next message post fails; the start before it already succeeded.
        backend.failNext("/api/chat/message", 500);

        say(host, bot, "water");

        // The user's own bubble stays although the send failed.
        assertEquals(List.of("water"), bubbles(bot, R.id.tv_item_message_user_message));
        assertEquals(View.GONE, bot.llTypingDot.getVisibility());
        assertEquals(bot.getString(R.string.server_error), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aKeywordChipAndTheAtSheetSendTheirKeyword() throws Exception {
        signedIn(backend);
        Host host = Host.launch(backend);
        BotActivity bot = openBot(host);
        say(host, bot, "hello");
        // Index 1 because the greeting bubble comes first.
        assertTrue(bubbles(bot, R.id.tv_item_message_chatbot).get(1).startsWith("I can help with: Goals, Water"));

        chip(host, bot, "Heart rate");
        bot.findViewById(R.id.tv_attherate_actions).performClick();
        Dialog sheet = ShadowDialog.getLatestDialog();
        ((ViewGroup) sheet.findViewById(R.id.ll_dialog_bottom_attherate_actions_keywords)).getChildAt(0).performClick();
        host.settle();

        List<JSONObject> sent = backend.posted("/api/chat/message");
        // Post 1 is the chip and post 2 the sheet: the chip sends a nested keyword object whose
        // keyword differs from the chip text, while the sheet entry sends a plain keyword string.
        assertEquals("heart", sent.get(1).getJSONObject("keyword").getString("keyword"));
        assertEquals("goals", sent.get(2).getString("keyword"));
        assertFalse(sheet.isShowing());
        // Stored messages keep the text shown on the chip and sheet entry, not the keyword sent.
        assertEquals(List.of("hello", "Heart rate", "Goals"), userMessages());
        assertTrue(texts(lastCard(bot)).contains("Daily goals"));
    }

    @Test
    public void reopenedTheSameDayTheChatKeepsItsHistoryAndConversation() throws Exception {
        signedIn(backend);
        Host host = Host.launch(backend);
        say(host, openBot(host), "hello");
        host.back();

        BotActivity bot = openBot(host);
        say(host, bot, "water");

        // Going back and reopening must not start a new conversation: one start post in total and
        // the same conversation id on both messages.
        assertEquals(1, backend.posted("/api/chat/start").size());
        List<JSONObject> sent = backend.posted("/api/chat/message");
        assertEquals(sent.get(0).getString("conversationID"), sent.get(1).getString("conversationID"));
        // The first visit's bubble is rebuilt from storage when the chat reopens.
        assertEquals(List.of("hello", "water"), bubbles(bot, R.id.tv_item_message_user_message));
    }

    @Test
    public void aNewDayWipesTheChatHistory() throws Exception {
        signedIn(backend);
        JSONObject old = new JSONObject().put("message", "yesterday's hello").put("isUserMessage", true);
        // A stored message written straight into the table the chat keeps its history in.
        realm().executeTransaction(r -> r.createObjectFromJson(RealmDeviceBase.class, old));
        // Dates are compared as dd-MMM-yyyy strings in the refreshBot file; a last refresh dated
        // yesterday is what triggers the wipe.
        String yesterday = new SimpleDateFormat("dd-MMM-yyyy").format(new Date(System.currentTimeMillis() - TimeUnit.DAYS.toMillis(1)));
        RuntimeEnvironment.getApplication().getSharedPreferences("refreshBot", Context.MODE_PRIVATE).edit()
                .putString("refreshDate", yesterday).commit();
        Host host = Host.launch(backend);

        BotActivity bot = openBot(host);

        assertEquals(List.of(), userMessages());
        assertEquals(List.of(), bubbles(bot, R.id.tv_item_message_user_message));
        // The refresh date moves to today, so another open the same day keeps the history.
        assertEquals(new SimpleDateFormat("dd-MMM-yyyy").format(new Date()),
                bot.getSharedPreferences("refreshBot", Context.MODE_PRIVATE).getString("refreshDate", null));
    }

    @Test
    public void theGoalsCardPostsTheEnteredGoals() throws Exception {
        signedIn(backend);
        Host host = Host.launch(backend);
        BotActivity bot = openBot(host);
        say(host, bot, "goals");
        View card = lastCard(bot);
        // Inputs come depth first, so indexes 0 to 2 are steps, calories and active minutes in
        // layout order.
        List<EditText> inputs = views(card, EditText.class);
        inputs.get(0).setText("10000");
        inputs.get(1).setText("500");
        inputs.get(2).setText("45");

        // Footer button 0 saves the card.
        footerButton(card, 0).performClick();
        host.settle();

        JSONObject goals = backend.posted("/api/users/goals/update").get(0).getJSONObject("userGoals");
        JSONObject stayActive = goals.getJSONObject("stay_active");
        assertEquals(10000, stayActive.getInt("steps_per_day"));
        assertEquals(500, stayActive.getInt("calories_burned"));
        assertEquals(45, stayActive.getInt("activeDuration"));
        // The other goal groups are posted as well, though only stay_active was edited.
        assertTrue(goals.has("weight_management") && goals.has("sleep_tracking"));
        // Reopening the goals card must show the saved steps, so the card reads back what was
        // posted.
        chip(host, bot, "Goals");
        assertEquals("10000", views(lastCard(bot), EditText.class).get(0).getText().toString());
    }

    @Test
    public void theWaterCardCountsQuarterLitersAndMinusAtZeroSendsNothing() throws Exception {
        signedIn(backend);
        Host host = Host.launch(backend);
        BotActivity bot = openBot(host);
        say(host, bot, "water");
        // Minus comes before plus in depth-first click order.
        View minus = clickables(lastCard(bot)).get(0);
        View plus = clickables(lastCard(bot)).get(1);

        // Each tap moves a quarter liter.
        plus.performClick();
        host.settle();
        assertEquals("0.25 Liter", waterLabel(bot));
        minus.performClick();
        host.settle();
        // The second minus at zero must post nothing, leaving just the plus and one minus.
        minus.performClick();
        host.settle();

        List<JSONObject> sent = backend.posted("/api/record/water");
        assertEquals(2, sent.size());
        // Quantities go out as three-decimal strings, negative for a removal.
        assertEquals("0.250", sent.get(0).getString("quantity"));
        assertEquals("liter", sent.get(0).getString("units"));
        assertEquals("-0.250", sent.get(1).getString("quantity"));
        assertEquals("0.0 Liter", waterLabel(bot));
        // The newest water_quantity row holds the running total as a string; contains matches any
        // valueType holding that text.
        List<RealmProfileBase> quantities = realm().where(RealmProfileBase.class).contains("valueType", "water_quantity").findAll();
        assertEquals("0.0", quantities.get(quantities.size() - 1).getValue());
    }

    @Test
    public void tickingADailyCheckInPostsIt() throws Exception {
        signedIn(backend);
        Host host = Host.launch(backend);
        BotActivity bot = openBot(host);
        say(host, bot, "checkin");

        // The first check box is the water_glasses check-in.
        views(lastCard(bot), CheckBox.class).get(0).performClick();
        host.settle();

        JSONObject sent = backend.posted("/api/record/dailyCheckin").get(0);
        assertEquals("water_glasses", sent.getString("dailyCheckInId"));
        assertTrue(sent.getBoolean("isCompleted"));
        // Only the presence of day is checked, since its value depends on the date.
        assertTrue(sent.has("day"));
        // Reopening the card must show the box ticked, so the card reads its state back.
        chip(host, bot, "Daily check-in");
        assertTrue(views(lastCard(bot), CheckBox.class).get(0).isChecked());
    }

    @Test
    public void theHeartRateCardOpensTheHeartRateScreen() throws Exception {
        signedIn(backend);
        Host host = Host.launch(backend);
        BotActivity bot = openBot(host);
        say(host, bot, "heart");

        lastCard(bot).performClick();

        // settle returns the new front activity, whose class is checked directly.
        assertEquals(HeartRateMonitorActivity.class, host.settle().getClass());
    }

    @Test
    public void theSummaryCardOpensFullScreen() throws Exception {
        signedIn(backend);
        Host host = Host.launch(backend);
        BotActivity bot = openBot(host);
        say(host, bot, "summary");
        // 0 activities because nothing was recorded for the new account.
        assertTrue(texts(lastCard(bot)).contains("0 activities"));
        lastCard(bot).performClick();
        host.settle();
        assertEquals(FullScreenViewActivity.class, host.current().getClass());
    }

    @Test
    public void theLegacyFitnessBotShowsTheRepliesAndTheirKeywordsAsSuggestions() throws Exception {
        String userId = signedIn(backend);
        Host host = Host.launch(backend);
        // The legacy screen has no button on home, so it is started by intent from the front
        // activity.
        host.current().startActivity(new Intent(host.current(), FitnessBotActivity.class));
        FitnessBotActivity bot = (FitnessBotActivity) host.settle();
        assertEquals("YOUR_BOT_ID", backend.posted("/api/chat/start").get(0).getString("botID"));
        assertEquals("Goals", bot.tv1.getText().toString());
        assertEquals(View.VISIBLE, bot.tv6.getVisibility());

        bot.tv2.performClick();
        host.settle();
        bot.findViewById(R.id.iv_fitness_bot_keyboard).performClick();
        host.settle();
        assertEquals(View.VISIBLE, bot.rl_text.getVisibility());
        bot.etFitnessBit.setText("hello");
        bot.findViewById(R.id.ibt_fitness_bot_send).performClick();
        host.settle();

        // The first post is the tapped suggestion, sent as its text, and the second the typed
        // message.
        List<JSONObject> sent = backend.posted("/api/chat/message");
        assertEquals("Water", sent.get(0).getString("query"));
        assertEquals("hello", sent.get(1).getString("query"));
        assertEquals(userId, sent.get(1).getString("userID"));
        List<String> shown = new ArrayList<>();
        // The adapter lists every message in order: the screen's own greeting, the start reply,
        // then each sent text followed by its reply.
        for (int i = 0; i < bot.adapter.getCount(); i++) shown.add(bot.adapter.getItem(i).getMessage());
        assertEquals(List.of("Hello, how can I help you?", "Hi! What would you like to do?", "Water", "Today you drank 0.0 liter",
                "hello", "I can help with: Goals, Water, Daily check-in, Log activity, Heart rate, Activity summary"), shown);
        // Only the typed message is stored as a user message; the tapped suggestion is not.
        assertEquals(List.of("hello"), userMessages());
        assertEquals(6, bot.messagesContainer.getAdapter().getCount());
    }

    @Test
    public void theBotPagingAndTabScreensOpen() throws Exception {
        signedIn(backend);
        Host host = Host.launch(backend);
        host.current().startActivity(new Intent(host.current(), BotPagingActivity.class));
        // settle returns the front activity, so each screen opening is checked by its class alone.
        assertEquals(BotPagingActivity.class, host.settle().getClass());
        host.current().startActivity(new Intent(host.current(), TabActivity.class));
        assertEquals(TabActivity.class, host.settle().getClass());
    }

    /** What an earlier sign-in and the onboarding chat left: session, account and a profile with goals; the user's id. */
    static String signedIn(Backend backend) throws Exception {
        // Registers on the backend for real tokens, then writes session, account and profile into
        // the default Realm so the app starts signed in and past onboarding.
        JSONObject data = backend.register("Ann", "ann@example.com", "password1");
        String userId = data.getString("userId");
        JSONObject session = new JSONObject().put("id", "token").put("userId", userId)
                .put("jwtToken", data.getString("jwtToken")).put("refreshToken", data.getString("refreshToken"));
        JSONObject account = new JSONObject().put("userId", userId).put("name", "Ann").put("email", "ann@example.com");
        JSONObject profile = new JSONObject("{\"chosen_preferences\":[\"stay_active\"],\"steps_per_day\":8000,"
                + "\"active_time_in_min\":30,\"calories_burned\":400}").put("userId", userId);
        realm().executeTransaction(r -> {
            // createOrUpdate needs a primary key, so the account is written with plain create.
            r.createOrUpdateObjectFromJson(UserSession.class, session);
            r.createObjectFromJson(UserAccount.class, account);
            r.createOrUpdateObjectFromJson(UserProfile.class, profile);
        });
        return userId;
    }

    /** Home's bot button. */
    static BotActivity openBot(Host host) {
        host.current().findViewById(R.id.fab_fragment_home_activity_home_bots).performClick();
        return (BotActivity) host.settle();
    }

    /** Types the text into the text field the bot's last message opened, and taps send. */
    static void say(Host host, BotActivity bot, String text) {
        // The text field only opens after some bot messages, so a hidden field fails here rather
        // than typing into a view the user cannot see.
        assertEquals(View.VISIBLE, bot.rl_text.getVisibility());
        bot.etBot.setText(text);
        bot.findViewById(R.id.ibt_bot_send).performClick();
        host.settle();
    }

    /** Taps the keyword chip showing the text. */
    static void chip(Host host, BotActivity bot, String display) {
        // Matches by display text, taps the first match and settles; no match fails with the text
        // sought.
        for (int i = 0; i < bot.llKeywords.getChildCount(); i++) {
            if (text(bot.llKeywords.getChildAt(i), R.id.tv_layout_keyword).equals(display)) {
                bot.llKeywords.getChildAt(i).performClick();
                host.settle();
                return;
            }
        }
        throw new AssertionError("no chip " + display);
    }

    /** The texts of the chat's bubbles of one kind (user or bot), oldest first. */
    static List<String> bubbles(BotActivity bot, int id) {
        List<String> texts = new ArrayList<>();
        for (int i = 0; i < bot.linearLayout.getChildCount(); i++) {
            // Each row may hold either bubble id, so only shown bubbles with the requested id
            // count.
            TextView bubble = bot.linearLayout.getChildAt(i).findViewById(id);
            if (bubble != null && bubble.isShown()) texts.add(bubble.getText().toString());
        }
        return texts;
    }

    /** The first card of the newest carousel. */
    static View lastCard(BotActivity bot) {
        // Scans from the newest row back and returns the first child of the first carousel that
        // has cards.
        for (int i = bot.linearLayout.getChildCount() - 1; i >= 0; i--) {
            LinearLayout carousel = bot.linearLayout.getChildAt(i).findViewById(R.id.ll_item_card_corossol);
            if (carousel != null && carousel.getChildCount() > 0) return carousel.getChildAt(0);
        }
        throw new AssertionError("no card");
    }

    /** The card's footer button at the index (Save, Delete ...). */
    static View footerButton(View card, int index) {
        ViewGroup frame = card.findViewById(R.id.fl_item_log_view_card_parent);
        // The frame's last child is taken as the footer, whose children are the buttons in order.
        return ((ViewGroup) frame.getChildAt(frame.getChildCount() - 1)).getChildAt(index);
    }

    private static String waterLabel(BotActivity bot) {
        // The middle section's first child is the quantity label.
        return ((TextView) ((ViewGroup) lastCard(bot).findViewById(R.id.ll_card_middle_section_content)).getChildAt(0)).getText().toString();
    }

    static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    static List<String> texts(View root) {
        List<String> texts = new ArrayList<>();
        for (TextView view : views(root, TextView.class)) texts.add(view.getText().toString());
        return texts;
    }

    /** The views of the type under root, depth first. */
    static <T extends View> List<T> views(View root, Class<T> type) {
        List<T> found = new ArrayList<>();
        // The root is checked before its children, in child order (pre-order), so results follow
        // layout order and View.class lists every view.
        if (type.isInstance(root)) found.add(type.cast(root));
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) found.addAll(views(((ViewGroup) root).getChildAt(i), type));
        }
        return found;
    }

    /** The views under root (root excluded) that take taps, depth first. */
    static List<View> clickables(View root) {
        List<View> found = new ArrayList<>();
        for (View view : views(root, View.class)) {
            // Leaving out the root keeps a clickable card from counting as one of its own buttons.
            if (view != root && view.hasOnClickListeners()) found.add(view);
        }
        return found;
    }

    /** The stored messages the user sent, oldest first. */
    static List<String> userMessages() {
        List<String> messages = new ArrayList<>();
        // Keeps the rows flagged as user messages, in the order the query returns them; bot
        // replies share the table.
        for (RealmDeviceBase row : realm().where(RealmDeviceBase.class).findAll()) {
            if (row.isUserMessage()) messages.add(row.getMessage());
        }
        return messages;
    }

    static Realm realm() {
        // The default configuration opens the same file the app uses.
        return Realm.getInstance(new RealmConfiguration.Builder().build());
    }
}
