/*
 * Decides whether the signed-in user's token has run out by reading the first Realm UserSession
 * row and decoding its JWT payload, the second dot-separated part, as URL-safe Base64 UTF-8 JSON,
 * to get its "exp" claim in seconds. isJwtExpired compares that claim with the current time, and
 * getJwtExpiry returns it. Each call queries the session again into the shared field.
 */
package com.privanix.muse.bluetooth;

import android.app.Activity;
import android.util.Base64;
import android.util.Log;

import com.privanix.muse.model.UserSession;

import io.realm.Realm;
import io.realm.RealmConfiguration;

import org.json.JSONObject;

public class AuthManager {
    UserSession session;
    Activity activity;
    RealmConfiguration realmConfig;
    Realm realm;

    /**
     * Opens the default Realm configuration. A Realm instance belongs to the thread that opened
     * it, so the methods must be called on that thread.
     */
    public AuthManager() {
        RealmConfiguration.Builder realmConfigurationBuilder = new RealmConfiguration.Builder();
        realmConfig = realmConfigurationBuilder.build();
        realm = Realm.getInstance(realmConfig);
    }

    public AuthManager(Activity activity) {
        this.activity = activity;
        RealmConfiguration.Builder realmConfigurationBuilder = new RealmConfiguration.Builder();
        realmConfig = realmConfigurationBuilder.build();
        realm = Realm.getInstance(realmConfig);
    }

    public boolean isJwtExpired() {
        session = realm.where(UserSession.class).findFirst();
        String jwtToken = null;
        if (session != null) {
            jwtToken = session.getToken();
        }
        // A missing session or token counts as expired.
        if (jwtToken == null) {
            return true;
        }
        String base64EncodedSecondPart = null;

        try {
            // A token "a.b.c" yields "b"; a token with no dot throws
            // ArrayIndexOutOfBoundsException and is treated as expired.
            base64EncodedSecondPart = jwtToken.split("\\.")[1];
        } catch (Exception e) {
            e.printStackTrace();
            return true;
        }
        try {
            byte[] data = Base64.decode(base64EncodedSecondPart, Base64.URL_SAFE);
            String text = new String(data, "UTF-8");
            Log.i("base64Decode", text);

            long jwtExpTime = new JSONObject(text).getLong("exp");
            // Converts milliseconds to whole seconds, the unit "exp" uses: 1700000000500 ms
            // becomes 1700000000.
            long currentTime = System.currentTimeMillis() / 1000;

            Log.i("jwtExpTime", jwtExpTime + "");
            Log.i("currentTime", currentTime + "");

            // The comparison is strict, so the token still counts as valid during the exact second
            // "exp" names.
            return currentTime > jwtExpTime;
        } catch (Exception e) {
            e.printStackTrace();
            return true;
        }

    }

    /**
     * The "exp" claim (seconds since 1970) of the stored session's token, decoded as JWT parts are
     * encoded (URL-safe Base64); 0 without a session or a readable claim.
     */
    public long getJwtExpiry() {
        session = realm.where(UserSession.class).findFirst();
        try {
            String base64EncodedSecondPart = session.getToken().split("\\.")[1];
            return new JSONObject(new String(Base64.decode(base64EncodedSecondPart, Base64.URL_SAFE), "UTF-8")).getLong("exp");
        } catch (Exception e) {
            e.printStackTrace();
            return 0;
        }
    }
}
