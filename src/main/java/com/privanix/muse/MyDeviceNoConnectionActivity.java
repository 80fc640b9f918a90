/*
 * Offers three actions, wired by the matching binding class: going back, continuing to device
 * setup, and opening a fixed web address in a browser. On creation it logs a visit event to
 * Firebase Analytics. Setup continues to the pairing instructions only while a mobile or Wi-Fi
 * network reports itself connected.
 */
package com.privanix.muse;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Bundle;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import butterknife.ButterKnife;

import com.google.firebase.analytics.FirebaseAnalytics;

public class MyDeviceNoConnectionActivity extends AppCompatActivity {
    FirebaseAnalytics analytics;

    private boolean isNetworkConnected() {
        ConnectivityManager cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        // Either network type may be missing on the device, in which case null is returned.
        NetworkInfo mobileInfo = cm.getNetworkInfo(0);
        NetworkInfo wifiInfo = cm.getNetworkInfo(1);
        return (mobileInfo != null && mobileInfo.getState() == NetworkInfo.State.CONNECTED)
                || (wifiInfo != null && wifiInfo.getState() == NetworkInfo.State.CONNECTED);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_device_no_connection);
        ButterKnife.bind(this);
        analytics = FirebaseAnalytics.getInstance(this);
        Bundle bundle = new Bundle();
        bundle.putString("activity_name", "MyDeviceNoConnectionActivity");
        analytics.logEvent("activity_visit", bundle);
    }

    void onBackClick() {
        finish();
    }

    void onSetUpDeviceClick() {
        // Without a connection a short toast is shown, and the user stays on this screen.
        if (isNetworkConnected()) {
            startActivity(new Intent(this, PairingDeviceInstructionActivity.class));
        } else {
            Toast.makeText(this, "Please connect to Internet for Setup", Toast.LENGTH_SHORT)
                    .show();
        }
    }

    void onBuyNowClick() {
        Intent browserIntent = new Intent(Intent.ACTION_VIEW);
        browserIntent.setData(Uri.parse("http://www.vendor.example"));
        startActivity(browserIntent);
    }
}
