/*
 * Shows the device-actions layout, binds its views, colours the status bar on API 21 and above,
 * and logs an "activity_visit" analytics event with this screen's name.
 */
package com.privanix.muse;

import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.view.Window;
import android.view.WindowManager;

import androidx.appcompat.app.AppCompatActivity;

import butterknife.ButterKnife;

import com.google.firebase.analytics.FirebaseAnalytics;

public class MyDeviceActionsActivity extends AppCompatActivity {

    FirebaseAnalytics analytics;

    /**
     * close() goes through onBackPressed, so it follows normal back navigation.
     */
    void close() {
        onBackPressed();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_devie_actions);
        ButterKnife.bind(this);

        // setStatusBarColor exists only from Lollipop on. The system-bar-backgrounds flag is
        // needed for the window to draw that colour.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = this.getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(Color.parseColor("#008975"));
        }

        analytics = FirebaseAnalytics.getInstance(this);
        Bundle bundle = new Bundle();
        bundle.putString("activity_name", "MyDeviceActionsActivity");
        analytics.logEvent("activity_visit", bundle);
    }
}
