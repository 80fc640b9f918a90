/*
 * Screen that confirms the watch time. On creation it binds BLEServiceNew, listens for GATT
 * broadcasts, shows a loading overlay and starts a ten-minute countdown. The OK path in onOk()
 * does one of two things. It either continues the calibration flow, by broadcasting a user-details
 * update and moving to the next screen, or sends the current date and time to the device and goes
 * back after 500 ms. onDestroy clears bleService, and the no-extras path of onOk() needs
 * bleService to be set before it runs.
 */
package com.privanix.muse;

import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.util.Log;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import butterknife.ButterKnife;

import com.privanix.muse.Service.BLEServiceNew;
import com.privanix.muse.network.UserDataSync;
import com.privanix.muse.ui.LoadingOverlay;
import com.google.firebase.analytics.FirebaseAnalytics;

import java.util.Arrays;

public class SetWatchTimeActivity extends AppCompatActivity {
    static final String TAG = "SetWatchTimeActivity";
    TextView tvHour;
    TextView tvMin;
    TextView tvAmPm;
    FirebaseAnalytics analytics;
    BLEServiceNew bleService;
    LoadingOverlay loadingHelper;

    /**
     * Started in onCreate and cancelled in both onPause and onDestroy; cancelling an already
     * cancelled CountDownTimer has no further effect.
     */
    CountDownTimer timer;
    // BLE
    private final ServiceConnection serviceConnection = new SetWatchTimeServiceConnection(this);

    private final BroadcastReceiver gattReceiver = new GattBroadcastReceiver(this);

    /**
     * Logs every payload as a decimal byte list; the UUID line is skipped when uuid is null.
     */
    void logGattData(byte[] data, String uuid) {
        Log.i(TAG, Arrays.toString(data));
        if (uuid == null) {
            return;
        }
        Log.i("UUID", uuid);
    }

    /**
     * The filter accepts exactly these four plain action strings, so any sender must broadcast
     * with the same names to reach gattReceiver.
     */
    private static IntentFilter createGattFilter() {
        IntentFilter filter = new IntentFilter();
        filter.addAction("ACTION_GATT_CONNECTED");
        filter.addAction("ACTION_GATT_DISCONNECTED");
        filter.addAction("ACTION_GATT_SERVICES_DISCOVERED");
        filter.addAction("ACTION_DATA_AVAILABLE");
        return filter;
    }

    void backClick() {
        onBackPressed();
    }

    public void hideProgress() {
        loadingHelper.hide();
        return;
    }

    public void showProgress() {
        loadingHelper.show();
        return;
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        return;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.activity_set_watch_time);
        ButterKnife.bind(this);
        this.analytics = FirebaseAnalytics.getInstance(this);
        Bundle params = new Bundle();
        params.putString("activity_name", "SetWatchTimeActivity");
        this.analytics.logEvent("activity_visit", params);
        this.loadingHelper = new LoadingOverlay(this);
        // Flag 1 is Context.BIND_AUTO_CREATE, so the service is created if it is not already
        // running.
        this.bindService(new Intent(this, BLEServiceNew.class), this.serviceConnection, 1);
        // Registered here and unregistered in onDestroy; the two must stay paired one to one,
        // since unregistering a receiver that is not registered throws.
        this.registerReceiver(this.gattReceiver, createGattFilter());
        this.showProgress();
        // 600000 ms is ten minutes, with a tick every 1000 ms.
        this.timer = new ClockCountDownTimer(this, 600000L, 1000L);
        this.timer.start();
        return;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        this.unregisterReceiver(this.gattReceiver);
        this.unbindService(this.serviceConnection);
        this.bleService = null;
        this.timer.cancel();
        return;
    }

    /**
     * When the extras carry an "activity" equal to CalibrationActivity's simple name, this
     * broadcasts bleUpdateUserDetails and finishes this screen. It then opens MyDeviceActivity if
     * UserDataSync reports stored user info, otherwise InformationActivity, passing the same
     * origin on. Any other extras simply go back.
     */
    void onOk() {
        if (this.getIntent().getExtras() != null) {
            if (this.getIntent().getExtras().getString("activity").equals(CalibrationActivity.class.getSimpleName())) {
                Intent broadcast = new Intent();
                broadcast.setAction("bleConnectionBroadcastReceiver");
                broadcast.putExtra("bleStatusExtras", "bleUpdateUserDetails");
                this.sendBroadcast(broadcast);
                // finish() only marks the activity to close, so starting the next activity
                // afterwards still works and leaves this screen off the back stack.
                this.finish();
                Intent nextIntent;
                if (new UserDataSync(this).hasUserInfo()) {
                    nextIntent = new Intent(this, MyDeviceActivity.class);
                } else {
                    nextIntent = new Intent(this, InformationActivity.class);
                }

                nextIntent.putExtra("activity", CalibrationActivity.class.getSimpleName());
                this.startActivity(nextIntent);
                return;
            }

            this.onBackPressed();
            return;
        }

        // Without extras, the date is sent only when getConnectionState() returns 2. Going back after 500 ms
        // happens either way.
        if (this.bleService.getConnectionState() == 2) {
            this.bleService.sendCurrentDateTime();
            Log.d("text_calibration", "send date 1: ");
        }

        (new Handler()).postDelayed(new SetWatchTimeBackRunnable(this), 500L);
        return;
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Pausing stops the countdown; onResume does not start it again.
        this.timer.cancel();
        return;
    }

    @Override
    protected void onResume() {
        super.onResume();
        return;
    }

    @Override
    protected void onStart() {
        super.onStart();
        return;
    }
}
