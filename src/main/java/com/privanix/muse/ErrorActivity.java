/*
 * Shows the error layout, binds its views and logs an activity_visit analytics event naming this
 * screen; the try-again button is wired to clickTryAgain by its binding.
 */
package com.privanix.muse;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import butterknife.ButterKnife;

import com.google.firebase.analytics.FirebaseAnalytics;

public class ErrorActivity extends AppCompatActivity {

    FirebaseAnalytics analytics;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_error);
        // Binding must follow setContentView so the button exists when it is looked up.
        ButterKnife.bind(this);
        analytics = FirebaseAnalytics.getInstance(this);
        Bundle bundle = new Bundle();
        bundle.putString("activity_name", "ErrorActivity");
        analytics.logEvent("activity_visit", bundle);
    }

    void clickTryAgain() {

    }
}
