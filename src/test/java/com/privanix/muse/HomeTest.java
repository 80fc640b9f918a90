/*
 * Robolectric tests of the home screen: they seed what an earlier sign-in and a watch sync would
 * have left, launch the app against a Backend started for the test, and then read what the home
 * shows and what it posted. Seeding goes through store, which writes Realm rows from JSON.
 * signedIn writes the session, account and profile, and keptOffline writes one cached upload built
 * from walk records. Tests drive the screen with swipe and tap and read it back with page, arc,
 * cards and texts, calling host.settle() between an action and its checks. The realtime database's
 * Version value is cleared after every test.
 */
package com.privanix.muse;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.iid.FirebaseInstanceId;
import com.privanix.muse.Fragment.HomeActivityHomeFragment;
import com.privanix.muse.UIComponent.SeekArc;
import com.privanix.muse.host.Backend;
import com.privanix.muse.host.Host;
import com.privanix.muse.model.CachedActivity;
import com.privanix.muse.network.RequestRouter;
import com.privanix.muse.model.UserAccount;
import com.privanix.muse.model.UserProfile;
import com.privanix.muse.model.UserSession;
import com.privanix.muse.model2.RealmAlertBase;
import com.privanix.muse.model2.RealmGroupBase;

import io.realm.Realm;
import io.realm.RealmConfiguration;

import java.awt.image.BufferedImage;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.nio.file.Path;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import javax.imageio.ImageIO;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;

/** The home screen (HomBotNewActivity with HomeActivityHomeFragment): greeting, summary arcs, cards. */
@RunWith(RobolectricTestRunner.class)
public class HomeTest {

    /**
     * JUnit creates a new instance for each test method, so every test starts its own Backend and
     * registers its user against it.
     */
    private final Backend backend = Backend.start();

    @Test
    public void aSwipePostsTheSyncKeptOfflineAndTheHomeShowsItAsACard() throws Exception {
        signedIn(backend);
        // One cached upload holding a 10-minute walk at nine this morning with 500 and 700 steps,
        // so the checks below expect 1200 steps.
        keptOffline(walk(today(9, 0), 500, 700));

        Host host = Host.launch(backend);
        swipe(host);

        // The swipe replays the cached upload exactly once, and the CachedActivity row is gone
        // afterwards. aFailedSwipeKeepsTheSyncKeptOfflineAndItsTotals shows that a failed post
        // keeps the row.
        assertEquals(1, backend.posted("/api/activity/auto").size());
        assertEquals(0, realm().where(CachedActivity.class).findAll().size());
        assertEquals(View.VISIBLE, host.current().findViewById(R.id.ll_fragment_home_activity_home_card).getVisibility());
        assertEquals(List.of(List.of("Walking", "1200 steps")), cards(host));
        // The card is persisted as well: the first card of the first RealmAlertBase carries the
        // walk in its full-screen JSON.
        RealmGroupBase stored = realm().where(RealmAlertBase.class).findFirst().getCards().get(0);
        assertEquals("walking", new JSONObject(stored.getFullScreenData()).getString("activityType"));
        assertEquals(2, stored.getSections().size()); // header and graph
        assertEquals("1200", page(host, 0, R.id.tv_fragment_activity_home_fragment_1_1));
        assertEquals(15, arc(host, 0, R.id.sa_fragment_activity_home_fragment_1)); // 1200 of the 8000 goal
    }

    @Test
    public void theHomeGreetsByNameWithTodaysDateAndKeepsThePushToken() throws Exception {
        backend.pictures(pictures("bob@example.com.png")); // another account's picture only
        signedIn(backend);

        Host host = Host.launch(backend);

        Activity home = host.current();
        assertEquals("Hi Ann", text(home, R.id.tv_fragment_home_activity_home_user_name));
        assertEquals(new SimpleDateFormat("MMM dd, EEEE").format(new Date()),
                text(home, R.id.tv_frgment_home_activity_home_date));
        // The push token saved under regId in the ah_firebase preferences must equal the token
        // FirebaseInstanceId reports.
        String token = home.getSharedPreferences("ah_firebase", Context.MODE_PRIVATE).getString("regId", null);
        assertEquals(FirebaseInstanceId.getInstance().getInstanceId().getResult().getToken(), token);
        // No picture stored: the avatar asks the backend for one; it has none for Ann, so the placeholder stays.
        assertEquals("get", backend.posted("/api/users/profile/picture").get(0).getString("action"));
        ImageView avatar = home.findViewById(R.id.civ_fragment_home_activity_home_account);
        assertEquals(R.drawable.ic_account, shadowOf(avatar.getDrawable()).getCreatedFromResId());
        // The failed picture lookup must leave no entries under the ProfilePicUploader log tag.
        assertTrue(ShadowLog.getLogsForTag("ProfilePicUploader").isEmpty());
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE) // real pixels, to tell the served picture from the placeholder
    public void theAvatarShowsThePictureTheBackendKeepsForTheUser() throws Exception {
        // This time the file is named after the signed-in account's email, so the backend has a
        // picture to serve for this user.
        backend.pictures(pictures("ann@example.com.png"));
        signedIn(backend);

        Host host = Host.launch(backend);

        ImageView avatar = host.current().findViewById(R.id.civ_fragment_home_activity_home_account);
        // Polls up to 100 times, roughly 2 seconds plus looper work, until the placeholder has
        // been replaced by Picasso's drawable. Each round idles the main looper so the result can
        // be posted to the view.
        for (int i = 0; i < 100 && !avatar.getDrawable().getClass().getSimpleName().equals("PicassoDrawable"); i++) {
            Thread.sleep(20); // Picasso fetches and decodes on its own threads
            shadowOf(Looper.getMainLooper()).idle();
        }
        // The cast holds because PicassoDrawable extends BitmapDrawable.
        Bitmap shown = ((BitmapDrawable) avatar.getDrawable()).getBitmap();
        // pictures() filled every pixel with RGB 0x2E7D32 in an image type without alpha, so the
        // centre pixel reads back as that colour with alpha 0xFF.
        assertEquals(0xFF2E7D32, shown.getPixel(shown.getWidth() / 2, shown.getHeight() / 2));
    }

    /** A folder of profile pictures holding one solid green PNG under the name given. */
    private static Path pictures(String name) throws Exception {
        // A new temporary folder on each call, so the backend of each test sees only the one file
        // written here.
        Path folder = Files.createTempDirectory("pictures");
        BufferedImage image = new BufferedImage(8, 8, BufferedImage.TYPE_INT_RGB);
        for (int x = 0; x < 8; x++) for (int y = 0; y < 8; y++) image.setRGB(x, y, 0x2E7D32);
        // The file name is the only link these tests set between a picture and an account.
        ImageIO.write(image, "png", folder.resolve(name).toFile());
        return folder;
    }

    @Test
    public void withoutCardsTheHomeOffersTheAssetsOptionsAndOneOpensTheBotWithItsQuery() throws Exception {
        signedIn(backend);
        // A walk from yesterday is a real sync, but it adds nothing to today's totals or cards.
        Calendar yesterday = today(9, 0);
        yesterday.add(Calendar.DATE, -1);
        keptOffline(walk(yesterday, 500, 700));
        Host host = Host.launch(backend);
        // Before any upload the home shows the first-time setup options, even though the cached
        // sync is present.
        View options = host.current().findViewById(R.id.ll_fragment_home_activity_home_no_data);
        assertEquals(List.of("Please setup your Fitness bot", "Set up your fitness bot", "Set a daily step goal",
                "Track your sleep"), texts(options));

        swipe(host); // the sync is uploaded: no longer a first time, but nothing today

        assertEquals(List.of("Today you haven't logged any activity. Would you like to explore?", "Log a walk",
                "Log a run", "Log a ride", "Log a yoga session"), texts(options));
        assertEquals(View.GONE, host.current().findViewById(R.id.ll_fragment_home_activity_home_card).getVisibility());
        tap(options, "Log a run");
        host.settle();
        assertEquals(BotActivity.class, host.current().getClass());
        String query = host.current().getIntent().getStringExtra("query"); // the option's query in the asset
        // Only containment is checked; passing the query as the message shows the full string when
        // the check fails.
        assertTrue(query, query.contains("Log a run"));
    }

    @Test
    public void localTotalsOfTheSyncKeptOfflineAreShownOnHome() throws Exception {
        signedIn(backend);
        keptOffline(walk(today(9, 0), 500, 700));

        Host host = Host.launch(backend);

        // Before any upload the home computes the totals itself into calculatedPreference: 500 +
        // 700 = 1200 steps and 300 + 300 = 600 seconds.
        SharedPreferences totals = host.current().getSharedPreferences("calculatedPreference", Context.MODE_PRIVATE);
        assertEquals(1200, totals.getInt("calculatedSteps", 0));
        assertEquals(600, totals.getInt("calculatedDuration", 0));
        float calories = totals.getFloat("calculatedCalories", 0f);
        assertTrue(String.valueOf(calories), calories > 0);
        assertEquals("1200", page(host, 0, R.id.tv_fragment_activity_home_fragment_1_1));
        // 600 seconds are shown as 600 / 60 = 10 minutes.
        assertEquals("10 min", page(host, 0, R.id.tv_fragment_activity_home_fragment_2_1));
        // The summary shows the stored float cut to an int, so a stored 41.9 would read "41 Cal".
        assertEquals((int) calories + " Cal", page(host, 0, R.id.tv_fragment_activity_home_fragment_3_1));
        assertEquals(15, arc(host, 0, R.id.sa_fragment_activity_home_fragment_1)); // 1200 of the 8000 goal
    }

    @Test
    public void theCaloriesOfTheUploadedWalkFollowThePostedWeight() throws Exception {
        signedIn(backend);
        keptOffline(walk(today(9, 0), 500, 700)); // 10 minutes of walking
        Host host = Host.launch(backend);
        // The weight is posted before the upload, so the backend has 60 kg when it works out the
        // walk's calories.
        weight(host, 60);

        swipe(host); // uploaded: the summary's calories come from the backend, the app's own totals are cleared

        // After the upload the locally computed calories are reset to 0, so the summary's figure
        // can only come from the backend.
        assertEquals(0f, host.current().getSharedPreferences("calculatedPreference", Context.MODE_PRIVATE)
                .getFloat("calculatedCalories", 0f), 0);
        assertEquals("35 Cal", page(host, 0, R.id.tv_fragment_activity_home_fragment_3_1)); // 3.5 MET x 60 kg x 1/6 h
        weight(host, 90);
        swipe(host);
        // 3.5 x 90 kg x 1/6 h = 52.5, which the summary shows as 52 after the next swipe refreshes
        // it with the new weight.
        assertEquals("52 Cal", page(host, 0, R.id.tv_fragment_activity_home_fragment_3_1));
    }

    @Test
    public void aFailedSwipeKeepsTheSyncKeptOfflineAndItsTotals() throws Exception {
        signedIn(backend);
        keptOffline(walk(today(9, 0), 500, 700));
        Host host = Host.launch(backend);
        // Only the next post to the auto-upload path fails, with HTTP 500, and the swipe below is
        // the call that meets it.
        backend.failNext("/api/activity/auto", 500);

        swipe(host);

        // Nothing is lost on failure: the cached row and the local 1200-step total both survive.
        assertEquals(1, realm().where(CachedActivity.class).findAll().size());
        SharedPreferences totals = host.current().getSharedPreferences("calculatedPreference", Context.MODE_PRIVATE);
        assertEquals(1200, totals.getInt("calculatedSteps", 0));
        SwipeRefreshLayout layout = host.current().findViewById(R.id.srl_fragment_home_Activity_home);
        // The refresh indicator must be turned off after an error too.
        assertFalse(layout.isRefreshing());
    }

    @Test
    public void aNewerVersionInTheRealtimeDatabaseAsksForTheUpdate() throws Exception {
        signedIn(backend);
        // Writes a Version above the one theAppsOwnVersionAsksNothing writes, so launching must
        // raise the update dialog.
        FirebaseDatabase.getInstance().getReference("Version").setValue(76);

        Host.launch(backend);

        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("New Version Available", shadowOf(dialog).getTitle().toString());
    }

    @Test
    public void theAppsOwnVersionAsksNothing() throws Exception {
        signedIn(backend);
        // An equal Version raises no dialog at all, so getLatestAlertDialog returns null.
        FirebaseDatabase.getInstance().getReference("Version").setValue(75);

        Host.launch(backend);

        assertNull(ShadowAlertDialog.getLatestAlertDialog());
    }

    @After
    public void serverVersionGone() {
        // Clears the Version value that the version tests write, so a test that launches later
        // starts without one.
        FirebaseDatabase.getInstance().getReference("Version").setValue(null);
    }

    // --- helpers ---

    /** What an earlier sign-in and the onboarding chat left: session, account and a profile with its goals. */
    static JSONObject signedIn(Backend backend) throws Exception {
        // Registers the user on this test's backend and copies the returned userId and tokens into
        // the local session. The whole registration data is returned so callers can reuse the ids
        // and tokens.
        JSONObject data = backend.register("Ann", "ann@example.com", "password1");
        // Session and profile use createOrUpdate, which needs a primary key on the type, while the
        // account is inserted as a new row.
        store(UserSession.class, new JSONObject().put("id", "token").put("userId", data.getString("userId"))
                .put("jwtToken", data.getString("jwtToken")).put("refreshToken", data.getString("refreshToken")), true);
        store(UserAccount.class, new JSONObject().put("userId", data.getString("userId")).put("name", "Ann")
                .put("email", "ann@example.com"), false);
        // The profile's 8000 steps per day is the goal the arcs measure against, as in 1200 / 8000
        // = 15.
        store(UserProfile.class, new JSONObject("{\"chosen_preferences\":[\"stay_active\"],\"steps_per_day\":8000,"
                + "\"active_time_in_min\":30,\"calories_burned\":400,\"gender\":\"FEMALE\",\"height\":165,"
                + "\"weight\":60,\"DOB\":\"1990-01-01T00:00:00+0000\"}").put("userId", data.getString("userId")), true);
        return data;
    }

    /** The weight in kg posted as the profile screen posts it. */
    private static void weight(Host host, int kg) {
        // Sends the JSON body to the users update path through the app's own RequestRouter, bound
        // to the current activity. Settling lets the request finish before the test goes on.
        new RequestRouter(host.current()).routeRequest("https://dev-api.vendor.example/api/users/update", "{\"weight\":" + kg + "}");
        host.settle();
    }

    /** What a watch sync left while the phone was offline: the upload RequestRouter kept (CachedActivity). */
    static void keptOffline(JSONObject... records) throws Exception {
        // Records are wrapped twice: the array sits under data in an object that is serialized to
        // a string, and that string is stored in the row's own data field next to the upload URL.
        JSONArray data = new JSONArray();
        for (JSONObject record : records) data.put(record);
        // Stored unkeyed, so each call adds another cached upload instead of replacing the last
        // one.
        store(CachedActivity.class, new JSONObject().put("URL", "https://dev-api.wearable.example/api/activity/auto")
                .put("data", new JSONObject().put("data", data).toString()), false);
    }

    /** A walking record as ActivityDataConverter builds it: two 5-minute intervals. */
    static JSONObject walk(Calendar start, int steps1, int steps2) throws Exception {
        // Cloned so the caller's Calendar does not move. The end is 600 seconds after the start,
        // which matches the two 300-second durations.
        Calendar end = (Calendar) start.clone();
        end.add(Calendar.SECOND, 600);
        return new JSONObject().put("type", "walking").put("startTime", time(start)).put("endTime", time(end))
                .put("otherData", new JSONObject().put("duration", new JSONArray().put(300).put(300))
                        .put("steps", new JSONArray().put(steps1).put(steps2)));
    }

    static Calendar today(int hour, int minute) {
        // Only hour, minute and second are set, so the date stays today's and the milliseconds
        // stay those of now; time() drops them anyway.
        Calendar calendar = Calendar.getInstance();
        calendar.set(Calendar.HOUR_OF_DAY, hour);
        calendar.set(Calendar.MINUTE, minute);
        calendar.set(Calendar.SECOND, 0);
        return calendar;
    }

    static String time(Calendar calendar) {
        // Local time with a numeric zone offset, so nine o'clock in a UTC zone ends in
        // 09:00:00+0000.
        return new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ssZ").format(calendar.getTime());
    }

    /** The user pulls the home down (SwipeRefreshLayout's refresh gesture). */
    static void swipe(Host host) throws Exception {
        SwipeRefreshLayout layout = host.current().findViewById(R.id.srl_fragment_home_Activity_home);
        // Instead of performing the drag, reads the listener the home registered from
        // SwipeRefreshLayout's private mListener field and calls onRefresh, which the layout calls
        // when the gesture completes.
        Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
        listener.setAccessible(true);
        ((SwipeRefreshLayout.OnRefreshListener) listener.get(layout)).onRefresh();
        // Settling runs the queued refresh work, so callers assert on the finished result.
        host.settle();
    }

    /** A text of the home's summary page (0 activity, 1 sleep). */
    static String page(Host host, int section, int id) {
        // Throws AssertionError from pageView when no page of that section has a view yet.
        return ((TextView) pageView(host, section).findViewById(id)).getText().toString();
    }

    /** The progress of an arc of the home's summary page. */
    static int arc(Host host, int section, int id) throws Exception {
        // SeekArc keeps its progress in a private int field, which is read here by reflection.
        Field progress = SeekArc.class.getDeclaredField("progress");
        progress.setAccessible(true);
        return progress.getInt(pageView(host, section).findViewById(id));
    }

    private static View pageView(Host host, int section) {
        // The cast assumes the current activity is HomBotNewActivity. A fragment counts only if
        // its section_number argument matches and its view already exists.
        for (Fragment fragment : ((HomBotNewActivity) host.current()).getSupportFragmentManager().getFragments()) {
            if (fragment instanceof HomeActivityHomeFragment.PlaceholderFragment
                    && fragment.getArguments().getInt("section_number") == section && fragment.getView() != null) {
                return fragment.getView();
            }
        }
        throw new AssertionError("no page " + section);
    }

    /** The texts of each card of the home's carousel. */
    static List<List<String>> cards(Host host) {
        List<List<String>> cards = new ArrayList<>();
        // Each child row holds an ll_item_card_corossol group, and the first child of that group
        // is flattened with texts. For the walk this gives [Walking, 1200 steps].
        ViewGroup rows = host.current().findViewById(R.id.ll_fragment_home_activity_home_card);
        for (int i = 0; i < rows.getChildCount(); i++) {
            cards.add(texts(((ViewGroup) rows.getChildAt(i).findViewById(R.id.ll_item_card_corossol)).getChildAt(0)));
        }
        return cards;
    }

    static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** The user taps the view showing the text (or the nearest clickable parent of it). */
    static void tap(View root, String text) {
        // find needs an exact text match, not a substring, and returns null when nothing matches,
        // after which the climb below throws.
        View view = find(root, text);
        while (!view.hasOnClickListeners()) view = (View) view.getParent();
        view.performClick();
    }

    private static View find(View view, String text) {
        // Depth-first with the parent before its children, so the first match in layout order
        // wins.
        if (view instanceof TextView && ((TextView) view).getText().toString().equals(text)) return view;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }

    static List<String> texts(View view) {
        List<String> texts = new ArrayList<>();
        // A view's own text comes before its children's, so the list follows layout order; views
        // that are not TextViews add nothing themselves.
        if (view instanceof TextView) texts.add(((TextView) view).getText().toString());
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) texts.addAll(texts(((ViewGroup) view).getChildAt(i)));
        }
        return texts;
    }

    static Realm realm() {
        // Builds a default configuration on every call, so all helpers and tests open the same
        // default Realm.
        return Realm.getInstance(new RealmConfiguration.Builder().build());
    }

    static void store(Class<? extends io.realm.RealmObject> type, JSONObject json, boolean keyed) {
        Realm realm = realm();
        // The write runs in one transaction. keyed selects createOrUpdateObjectFromJson, which
        // overwrites the row with the same primary key, while createObjectFromJson inserts a new
        // row.
        realm.executeTransaction(r -> {
            if (keyed) r.createOrUpdateObjectFromJson(type, json);
            else r.createObjectFromJson(type, json);
        });
        // Closes this helper's own instance once the transaction has committed.
        realm.close();
    }
}
