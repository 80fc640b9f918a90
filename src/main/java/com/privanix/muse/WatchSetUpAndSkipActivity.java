/*
 * Onboarding screen that offers to link a watch, open the vendor site, skip ahead or go back. On
 * creation it registers itself with AppHelper as the onboarding screen and logs a visit event. It
 * also lays the window out without limits and sets the "linkUp" flag in "calibratePreference".
 * Back presses move the whole task to the background instead of closing the screen.
 */
package com.privanix.muse;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.WindowManager;

import androidx.appcompat.app.AppCompatActivity;

import butterknife.ButterKnife;

import com.privanix.muse.ble2.AppHelper;
import com.google.firebase.analytics.FirebaseAnalytics;

public class WatchSetUpAndSkipActivity extends AppCompatActivity
{
    FirebaseAnalytics firebaseAnalytics;
    SharedPreferences calibrationPrefs;

    /**
     * onBackPressed is overridden below, so this sends the task to the background rather than
     * finishing, then plays the reverse slide.
     */
    void backClick()
    {
        onBackPressed();
        overridePendingTransition(R.anim.anim_slide_left_right_reverse, R.anim.anim_slide_right_left_reverse);
    }

    /**
     * Hands the site address to whatever app handles ACTION_VIEW for it.
     */
    void getWatch()
    {
        Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://www.vendor.example"));
        startActivity(browserIntent);
    }

    void linkWatch()
    {
        Intent intent = new Intent(this, PairingDeviceInstructionActivity.class);
        startActivity(intent);
        overridePendingTransition(R.anim.anim_slide_left_right, R.anim.anim_slide_right_left);
    }

    /**
     * Moves the task to the background instead of finishing, so back never returns to the screens
     * before onboarding.
     */
    @Override
    public void onBackPressed()
    {
        moveTaskToBack(true);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_watch_set_up_and_skip);
        ButterKnife.bind(this);
        AppHelper.setOnboardingScreenClass(WatchSetUpAndSkipActivity.class);
        firebaseAnalytics = FirebaseAnalytics.getInstance(this);
        Bundle bundle = new Bundle();
        bundle.putString("activity_name", "WatchSetUpAndSkipActivity");
        firebaseAnalytics.logEvent("activity_visit", bundle);
        // On API 19 and above, lets the window draw past the screen decorations.
        if (Build.VERSION.SDK_INT >= 19) {
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS, WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
        }
        calibrationPrefs = getSharedPreferences("calibratePreference", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = calibrationPrefs.edit();
        // apply writes to disk in the background but updates the in-memory value at once, so the
        // read below already sees true.
        editor.putBoolean("linkUp", true);
        editor.apply();
        Log.d("calibration_test_s", "onCreate: " + calibrationPrefs.getBoolean("linkUp", false));


    }

    @Override
    protected void onStart() {
        super.onStart();
        Log.d("calibration_test_s", "onStart: " + calibrationPrefs.getBoolean("linkUp", false));
    }

    /**
     * Moves forward to InformationActivity with the forward slide animation.
     */
    void skipClick()
    {
        Intent intent = new Intent(this, InformationActivity.class);
        startActivity(intent);
        overridePendingTransition(R.anim.anim_slide_left_right, R.anim.anim_slide_right_left);
    }
}
