/*
 * Screen that introduces watch activation. onCreate shows the layout, binds its click handlers,
 * lets the window extend past screen limits on KitKat and later, and logs an activity_visit event.
 * closeClick goes back, and nextClick opens MuseWatchConnectActivity.
 */
package com.privanix.muse;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.WindowManager;

import butterknife.ButterKnife;

import com.google.firebase.analytics.FirebaseAnalytics;

public class WatchActivationActivity extends androidx.appcompat.app.AppCompatActivity {
    FirebaseAnalytics analytics;

    void closeClick(){
        onBackPressed();
        // overridePendingTransition must come right after the back or start call it animates; here
        // it swaps the default transition for the reverse slide pair.
        overridePendingTransition(R.anim.anim_slide_left_right_reverse, R.anim.anim_slide_right_left_reverse);
    }

    void nextClick(){
        startActivity(new Intent(WatchActivationActivity.this, MuseWatchConnectActivity.class));
        overridePendingTransition(R.anim.anim_slide_left_right, R.anim.anim_slide_right_left);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_watch_activation);
        ButterKnife.bind(this);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS, WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
        }

        analytics = FirebaseAnalytics.getInstance(this);
        Bundle bundle = new Bundle();
        bundle.putString("activity_name", "WatchActivationActivity");
        analytics.logEvent("activity_visit", bundle);

    }
}
