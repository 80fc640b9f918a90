/*
 * Instruction screen shown before pairing: back leaves with a reverse slide and resets the isSetup
 * flag, and continue replaces this screen with MuseWatchConnectActivityNew.
 */
package com.privanix.muse;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import butterknife.ButterKnife;

import com.google.firebase.analytics.FirebaseAnalytics;

public class PairingDeviceInstructionActivity extends AppCompatActivity {
    FirebaseAnalytics firebaseAnalytics;

    void backClick() {
        onBackPressed();
        // Applied after onBackPressed has begun finishing, so the reverse slide plays on this
        // exit.
        overridePendingTransition(R.anim.anim_slide_left_right_reverse, R.anim.anim_slide_right_left_reverse);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Every back exit, including the system back button, writes isSetup false to
        // setupPreference.
        final SharedPreferences.Editor editor = getSharedPreferences("setupPreference", Context.MODE_PRIVATE).edit();
        editor.putBoolean("isSetup", false);
        editor.apply();
    }

    void onContinue() {
        startActivity(new Intent(this, MuseWatchConnectActivityNew.class));
        // finish removes this screen so back from the connect screen skips it; this path avoids
        // onBackPressed, so isSetup is left unchanged.
        finish();
        overridePendingTransition(R.anim.anim_slide_left_right, R.anim.anim_slide_right_left);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pairing_device_instruction);
        ButterKnife.bind(this);

        firebaseAnalytics = FirebaseAnalytics.getInstance(this);
        // Logs an activity_visit event carrying this screen's name.
        Bundle args = new Bundle();
        args.putString("activity_name", "PairingDeviceInstructionActivity");
        firebaseAnalytics.logEvent("activity_visit", args);
    }
}
