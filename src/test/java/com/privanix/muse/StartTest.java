/*
 * Checks where the splash screen sends the app, based on the stored Realm data: with no session it
 * goes to sign-in, with a session and partial goals to the onboarding chat, and with all goals to
 * home. Each test writes its rows with store before calling Host.launch, and then reads which
 * activity is current.
 */
package com.privanix.muse;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.privanix.muse.host.Host;
import com.privanix.muse.model.UserProfile;
import com.privanix.muse.model.UserSession;

import io.realm.Realm;
import io.realm.RealmConfiguration;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The app's start: the splash routes to the screen the stored session and goals call for. */
@RunWith(RobolectricTestRunner.class)
public class StartTest {

    @Test
    public void freshInstallShowsSignInAndTheSplashIsGone() {
        Host host = Host.launch();

        assertEquals(SignInActivity.class, host.current().getClass());
        // A back stack of size 1 shows the splash finished itself rather than staying under
        // sign-in.
        assertEquals(1, host.stackSize());
    }

    @Test
    public void signedInWithIncompleteGoalsOpensTheOnboardingChat() throws Exception {
        store(UserSession.class, "{\"id\":\"token\",\"userId\":\"u1\",\"jwtToken\":\"j\"}");
        // active_time_in_min and calories_burned are missing, and that alone makes the goals
        // incomplete.
        store(UserProfile.class, "{\"userId\":\"u1\",\"chosen_preferences\":[\"stay_active\"],\"steps_per_day\":8000}");

        assertEquals(InformationActivity.class, Host.launch().current().getClass());
    }

    @Test
    public void signedInWithCompleteGoalsOpensHome() throws Exception {
        store(UserSession.class, "{\"id\":\"token\",\"userId\":\"u1\",\"jwtToken\":\"j\"}");
        store(UserProfile.class, "{\"userId\":\"u1\",\"chosen_preferences\":[\"stay_active\"],"
                + "\"steps_per_day\":8000,\"active_time_in_min\":30,\"calories_burned\":400}");

        assertTrue(Host.launch().current() instanceof HomBotNewActivity);
    }

    private static void store(Class<? extends io.realm.RealmObject> type, String json) throws Exception {
        JSONObject object = new JSONObject(json);
        Realm realm = Realm.getInstance(new RealmConfiguration.Builder().build());
        // Same as Phone.store: one JSON row upserted in its own transaction on the default Realm,
        // and the realm is then closed.
        realm.executeTransaction(r -> r.createOrUpdateObjectFromJson(type, object));
        realm.close();
    }
}
