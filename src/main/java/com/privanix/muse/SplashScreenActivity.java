/*
 * Splash screen that logs a visit event, opens the default Realm database and reads the first
 * stored UserSession. Navigation runs 1.5 seconds later through SplashNavigationRunnable.
 */
package com.privanix.muse;

import android.os.Bundle;
import android.os.Handler;

import androidx.appcompat.app.AppCompatActivity;

import com.privanix.muse.model.UserSession;
import com.google.firebase.analytics.FirebaseAnalytics;

import io.realm.exceptions.RealmMigrationNeededException;

public class SplashScreenActivity extends AppCompatActivity {


    io.realm.RealmConfiguration realmConfig;
    io.realm.Realm realm;
    /**
     * First UserSession row, or null when none exists; it is read here before the delayed
     * navigation runs.
     */
    UserSession user;

    //Google analytics
    FirebaseAnalytics analytics;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash_screen);
        //Google analytics
        analytics = FirebaseAnalytics.getInstance(this);
        Bundle params = new Bundle();
        params.putString("activity_name", "SplashScreenActivity");
        analytics.logEvent("activity_visit",params);
        realmConfig = new io.realm.RealmConfiguration.Builder().build();
        try {
            realm = io.realm.Realm.getInstance(realmConfig);
        }catch (RealmMigrationNeededException e){
            // When the schema needs migration, the whole local database file is deleted and
            // reopened empty, so all stored rows are lost instead of migrated.
            io.realm.Realm.deleteRealm(realmConfig);
            realm = io.realm.Realm.getInstance(realmConfig);
        }

        user = realm.where(UserSession.class).findFirst();

        // The no-argument Handler uses the calling thread's looper, which is the main thread
        // inside onCreate.
        new Handler().postDelayed(new SplashNavigationRunnable(this), 1500);
    }
}
