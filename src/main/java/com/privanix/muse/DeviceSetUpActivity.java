/*
 * Entry screen for device setup: it logs an activity_visit analytics event on creation, opens
 * TermsAndPolicyActivity from the setup button and needs two back presses to leave. The first
 * press shows a toast, sets exitPressed and posts DeviceSetUpResetFlagRunnable for 3 s later. A
 * press while the flag is still true closes the task's activities and calls cancelAll with
 * DeviceSetUpAllowAllFilter.
 */
package com.privanix.muse;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.firebase.analytics.FirebaseAnalytics;

public class DeviceSetUpActivity extends AppCompatActivity {

    FirebaseAnalytics analytics;
    Boolean exitPressed = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_device_set_up);

        ButterKnife.bind(this);

        //Firebase Analytics
        analytics = FirebaseAnalytics.getInstance(this);
        Bundle bundle = new Bundle();
        bundle.putString("activity_name", "DeviceSetUpActivity");
        analytics.logEvent("activity_visit", bundle);
    }

    @OnClick(R.id.rl_set_up_device_back)
    void back() {
        onBackPressed();
    }

    @Override
    public void onBackPressed() {
        // finishAffinity also finishes the activities beneath this one in the task that share its
        // affinity.
        if (exitPressed) {
            finish();
            finishAffinity();
            VolleyApplication.getInstance().getAppComponent().cancelAll(new DeviceSetUpAllowAllFilter(this));
            return;
        }

        Toast.makeText(this, "Press Back again to Exit.", Toast.LENGTH_SHORT).show();
        exitPressed = true;
        new Handler().postDelayed(new DeviceSetUpResetFlagRunnable(this), 3000);
    }

    @OnClick(R.id.bt_set_up_device)
    void setUpDevice() {
        startActivity(new Intent(this, TermsAndPolicyActivity.class));
    }

}
