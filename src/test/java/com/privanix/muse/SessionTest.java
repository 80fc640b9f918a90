/*
 * Tests how a signed-in session behaves on the home screen against the simulated backend. signedIn
 * writes a session and a complete profile straight into Realm, using the user id and tokens that
 * backend.register returned. Host.launch(backend) then starts the app against that backend. Each
 * test checks the backend's recorded posts, the stored session and the activity now showing.
 */
package com.privanix.muse;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.privanix.muse.host.Backend;
import com.privanix.muse.host.Host;
import com.privanix.muse.model.UserProfile;
import com.privanix.muse.model.UserSession;

import io.realm.Realm;
import io.realm.RealmConfiguration;

import java.time.Duration;
import java.util.List;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** A signed-in user's session on the home screen: the JWT refresh, the forced sign-out, a server fault. */
@RunWith(RobolectricTestRunner.class)
public class SessionTest {

    /**
     * JUnit creates a new test instance for each method, so every test gets a fresh backend with
     * its own accounts and recorded posts.
     */
    private final Backend backend = Backend.start();

    @Test
    public void anExpiredJwtIsRefreshedAndTheHomeLoadsWithTheNewOne() throws Exception {
        // Registering with the backend clock two hours behind makes the issued JWT old; setting
        // the shift back to zero makes that token expired as of now.
        backend.shiftClock(Duration.ofHours(-2));
        JSONObject data = backend.register("Ann", "ann@example.com", "password1");
        backend.shiftClock(Duration.ZERO);
        signedIn(data, data.getString("jwtToken"));

        Host host = Host.launch(backend);

        assertTrue(host.current() instanceof HomBotNewActivity);
        // The refresh call has to carry the refresh token that was stored at sign-in.
        assertEquals(data.getString("refreshToken"), backend.posted("/api/jwt/refresh").get(0).getString("refreshToken"));
        String jwt = session().getJwtToken();
        assertNotEquals(data.getString("jwtToken"), jwt);
        List<JSONObject> home = backend.posted("/api/activity/home");
        // Only the last home post is checked, because an earlier one may have gone out with the
        // expired token before the refresh.
        assertEquals(jwt, home.get(home.size() - 1).getString("jwtToken"));
    }

    @Test
    public void aJwtTheBackendKeepsRefusingSignsTheUserOut() throws Exception {
        JSONObject data = backend.register("Ann", "ann@example.com", "password1");
        // Appending "x" gives a JWT the backend will not accept, while the stored refresh token
        // stays the one that was issued.
        signedIn(data, data.getString("jwtToken") + "x");

        Host host = Host.launch(backend);

        assertEquals(SignInActivity.class, host.current().getClass());
        // The sign-out has to clear the back stack and delete the session: sign-in is the only
        // screen left and no session row remains.
        assertEquals(1, host.stackSize());
        assertNull(session());
    }

    @Test
    public void aServerFaultOnTheHomeRequestShowsServerError() throws Exception {
        JSONObject data = backend.register("Ann", "ann@example.com", "password1");
        signedIn(data, data.getString("jwtToken"));
        // Only the next home request fails with 500; later requests go through as normal.
        backend.failNext("/api/activity/home", 500);

        Host host = Host.launch(backend);

        assertTrue(host.current() instanceof HomBotNewActivity);
        assertEquals(host.current().getString(R.string.server_error), ShadowToast.getTextOfLatestToast());
    }

    /** What an earlier sign-in and the onboarding chat left: the session and a profile with its goals set. */
    private static void signedIn(JSONObject data, String jwt) throws Exception {
        // The id "token" is the same key Phone.signedIn uses, and here the refresh token is stored
        // as well so the refresh path has something to send.
        JSONObject session = new JSONObject().put("id", "token").put("userId", data.getString("userId"))
                .put("jwtToken", jwt).put("refreshToken", data.getString("refreshToken"));
        JSONObject profile = new JSONObject("{\"chosen_preferences\":[\"stay_active\"],\"steps_per_day\":8000,"
                + "\"active_time_in_min\":30,\"calories_burned\":400}").put("userId", data.getString("userId"));
        Realm realm = Realm.getInstance(new RealmConfiguration.Builder().build());
        // Session and profile are committed together, so the app never sees one without the other.
        realm.executeTransaction(r -> {
            r.createOrUpdateObjectFromJson(UserSession.class, session);
            r.createOrUpdateObjectFromJson(UserProfile.class, profile);
        });
        realm.close();
    }

    private static UserSession session() {
        // findFirst returns null when no session row exists, which is what the sign-out test
        // asserts.
        return Realm.getInstance(new RealmConfiguration.Builder().build()).where(UserSession.class).findFirst();
    }
}
