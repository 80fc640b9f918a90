package com.privanix.muse.network;

import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.privanix.muse.HomBotNewActivity;
import com.privanix.muse.InformationActivity;
import com.privanix.muse.SignInActivity;
import com.privanix.muse.ble2.AppHelper;
import com.privanix.muse.model.UserAccount;
import com.privanix.muse.model.UserProfile;
import com.privanix.muse.model.UserSession;

import io.realm.Realm;
import io.realm.RealmConfiguration;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Signs the user in and out. A signed-in user is the Realm UserSession row (user id and JWT),
 * with the UserAccount (name) and, when the backend has one, the UserProfile.
 */
public class AuthManager {
    final Context context;

    public AuthManager(Context context) {
        this.context = context;
    }

    /**
     * Posts {email, password, timeZone} to /api/users/login; on success stores the session and
     * opens the screen the splash screen would open.
     */
    public void login(String credentials) {
        RequestRouter.send(RequestRouter.HOST + "/api/users/login", credentials, response -> {
            if (saveSession(response)) {
                openScreen(context, startScreen(context));
            }
        }, error -> RequestRouter.showError(context, error, true));
    }

    /**
     * Drops the stored session, account and profile, tells the watch service (USER_SIGN_OUT makes
     * it disconnect) and opens the sign-in screen as a new task.
     */
    public void logout() {
        Realm realm = Realm.getInstance(new RealmConfiguration.Builder().build());
        realm.executeTransaction(bgRealm -> {
            bgRealm.where(UserSession.class).findAll().deleteAllFromRealm();
            bgRealm.where(UserAccount.class).findAll().deleteAllFromRealm();
            bgRealm.where(UserProfile.class).findAll().deleteAllFromRealm();
        });
        if (context == null) {
            return;
        }
        context.sendBroadcast(new Intent("USER_SIGN_OUT"));
        openScreen(context, SignInActivity.class);
    }

    /**
     * Stores the "data" of a sign-in or sign-up answer: {userId, name, email, jwtToken,
     * refreshToken, profile?}. The session row gets the id "token", the key the home screen's
     * token refresh updates; the profile, when given, holds the keys the onboarding chat stores.
     * False when the answer has no user id or token.
     */
    static boolean saveSession(String response) {
        final JSONObject session = new JSONObject();
        final JSONObject account = new JSONObject();
        final JSONObject profile;
        try {
            JSONObject data = new JSONObject(response).getJSONObject("data");
            String userId = data.getString("userId");
            session.put("id", "token");
            session.put("userId", userId);
            session.put("jwtToken", data.getString("jwtToken"));
            session.put("refreshToken", data.optString("refreshToken", null));
            account.put("userId", userId);
            account.put("name", data.optString("name", null));
            account.put("email", data.optString("email", null));
            profile = data.optJSONObject("profile");
            if (profile != null) {
                profile.put("userId", userId);
            }
        } catch (JSONException e) {
            Log.e("AuthManager", "no session in " + response);
            return false;
        }
        Realm realm = Realm.getInstance(new RealmConfiguration.Builder().build());
        realm.executeTransaction(bgRealm -> {
            // One user at a time: the previous user's account and profile go.
            bgRealm.where(UserAccount.class).findAll().deleteAllFromRealm();
            bgRealm.where(UserProfile.class).findAll().deleteAllFromRealm();
            bgRealm.createOrUpdateObjectFromJson(UserSession.class, session);
            bgRealm.createObjectFromJson(UserAccount.class, account);
            if (profile != null) {
                bgRealm.createObjectFromJson(UserProfile.class, profile);
            }
        });
        return true;
    }

    /**
     * The same choice as SplashNavigationRunnable makes for a signed-in user.
     */
    static Class startScreen(Context context) {
        if (new UserDataSync(context).hasCompletedGoals()) {
            return HomBotNewActivity.class;
        } else if (AppHelper.getOnboardingScreenClass() != null) {
            return AppHelper.getOnboardingScreenClass();
        }
        return InformationActivity.class;
    }

    /**
     * Opens the screen as the root of a new task, so Back cannot return to the account screens.
     */
    static void openScreen(Context context, Class screen) {
        Intent intent = new Intent(context, screen);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        context.startActivity(intent);
    }
}
