/*
 * Sets a secondary time zone on the watch. onCreate restores the saved zone id, or Europe/London,
 * and updateTimeZone shows its region name and raw UTC offset and restarts a ten-minute countdown
 * timer. Picking another zone goes through TimeZoneActivity and comes back in onActivityResult. On
 * OK, setTimeZoneToWatch works out how far the chosen zone's time is from the phone's, saves the
 * zone id, encodes that gap into four bytes and writes them to the watch. It then syncs settings
 * and posts a return two seconds later. The service is bound and the GATT receiver registered in
 * onStart; both are released in onDestroy.
 */
package com.privanix.muse;

import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.ServiceConnection;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.util.Log;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.privanix.muse.Service.BLEServiceNew;
import com.privanix.muse.date.DateUtils;
import com.privanix.muse.network.RequestRouter;
import com.privanix.muse.network.UserDataSync;
import com.privanix.muse.ui.LoadingOverlay;
import com.google.firebase.analytics.FirebaseAnalytics;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;
import java.util.TimeZone;
import java.util.concurrent.TimeUnit;

public class MyDeviceSecondaryActivity extends androidx.appcompat.app.AppCompatActivity {
    TextView tvHour;
    TextView tvMin;
    TextView tvAmPm;

    TextView tvRegion;
    TextView tvUTC;

    /**
     * The absolute raw offset of timeZone is split into whole hours and leftover minutes, and its
     * sign is kept separately in offsetSign. updateTimeZone recomputes all three together.
     */
    int offsetHours, offsetMinutes;
    String offsetSign;
    /**
     * setTimeZoneToWatch reads this zone, so updateTimeZone must have run first; onCreate makes
     * sure it has.
     */
    TimeZone timeZone;

    FirebaseAnalytics analytics;

    /**
     * Replaced on every zone change; onPause, onResume and onDestroy act on whichever instance is
     * current.
     */
    CountDownTimer countDownTimer;

    BLEServiceNew bleService;
    LoadingOverlay connectionHelper;
    private static final String TAG = MyDeviceSecondaryActivity.class.getSimpleName();
    /**
     * Bound in onStart and unbound in onDestroy, so the two calls stay paired over the activity's
     * life.
     */
    private final ServiceConnection serviceConnection = new MyDeviceServiceConnection2(this);

    /**
     * Derives the displayed offset from the raw offset, which leaves out daylight saving. For
     * example, +5:30 is 19,800,000 ms, which gives 19,800,000 / 3,600,000 = 5 hours and
     * (19,800,000 / 60,000) % 60 = 330 % 60 = 30 minutes, shown as "UTC + 05:30". For -3:30 the
     * minutes come from abs(-210) % 60 = 30.
     */
    private void updateTimeZone(String timeZoneString) {
        timeZone = TimeZone.getTimeZone(timeZoneString);
        offsetHours =  Math.abs(timeZone.getRawOffset()) / (1000 * 60 * 60);
        offsetMinutes =  Math.abs(timeZone.getRawOffset()/ (1000 * 60)) % 60;
        offsetSign = timeZone.getRawOffset() >= 0 ? "+" : "-";
        String utc = String.format("UTC %s %02d:%02d",offsetSign, offsetHours, offsetMinutes);
        tvRegion.setText(timeZoneString.replaceAll(".*/","").replaceAll("_", " "));
        tvUTC.setText(utc);
        // The old timer is cancelled before it is replaced so only one countdown runs. The new one
        // lasts 600,000 ms (10 minutes) and ticks every 1,000 ms.
        if (countDownTimer != null)
            countDownTimer.cancel();
        countDownTimer = new MyDeviceSecondaryCountdownTimer(this,600000, 1000);
        countDownTimer.start();
    }
    /**
     * Registered in onStart and unregistered in onDestroy, matching the service binding.
     */
    private final BroadcastReceiver gattReceiver = new MyDeviceDataReceiver(this);
    /**
     * Only logs the received bytes and their UUID; a null UUID is skipped without logging
     * anything.
     */
    void logUuidData(final byte[] values, String uuid) {
        if (uuid == null) {
            return;
        }
        Log.i(TAG, Arrays.toString(values));
        Log.i("UUID", uuid);
    }
    /**
     * The receiver gets only broadcasts whose action equals one of these four strings exactly.
     */
    private static IntentFilter createIntentFilter() {
        final IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("ACTION_GATT_CONNECTED");
        intentFilter.addAction("ACTION_GATT_DISCONNECTED");
        intentFilter.addAction("ACTION_GATT_SERVICES_DISCOVERED");
        intentFilter.addAction("ACTION_DATA_AVAILABLE");
        return intentFilter;
    }

    /**
     * Passes indices 4 and 0 along with the discovered GATT services to the service's write
     * helper. A null service or too few services is logged and the packet is dropped.
     */
    public void writeCommand(final  byte[] command1) {
        Log.d("calibration_test", "Secondary Time Zone: TRY");
        try{
            Log.d("calibration_test", "writeCommand: Secondary Time Zone");
            bleService.writeToService(bleService.getGattServices(), 4, 0, command1);
        }catch (IndexOutOfBoundsException | NullPointerException exception){
            Log.d("calibration_test", "Secondary Time Zone: CATCH");
            Log.e("calibration_test", exception.toString());
        }
    }

    void backClick(){
        onBackPressed();
    }

    /**
     * Request code 400 ties the picker's result back to the check in onActivityResult.
     */
    void chngeTimeZone() {
        Intent intent = new Intent(this, TimeZoneActivity.class);
        startActivityForResult(intent, 400);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // -1 is Activity.RESULT_OK, so only a confirmed pick for request 400 changes the zone; the
        // picker must put the zone id under the "timeZone" extra.
        if(resultCode == -1 && requestCode == 400) {
            Bundle bundle = data.getExtras();
            updateTimeZone(bundle.getString("timeZone"));
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_device_secondary);
        ButterKnife.bind(this);
        connectionHelper = new LoadingOverlay(this);
        analytics = FirebaseAnalytics.getInstance(this);
        Bundle bundle = new Bundle();
        bundle.putString("activity_name", MyDeviceSecondaryActivity.class.getSimpleName());
        analytics.logEvent("activity_visit", bundle);
        // Restores the last zone that setTimeZoneToWatch saved, falling back to Europe/London.
        // This call also creates the first countdown timer, which onPause, onResume and onDestroy
        // rely on.
        updateTimeZone(getSharedPreferences("devicePreferences", MODE_PRIVATE).getString("deviceSecondaryTimezone", null) != null
                ? getSharedPreferences("devicePreferences", MODE_PRIVATE).getString("deviceSecondaryTimezone", null)
                : "Europe/London");
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        unbindService(serviceConnection);
        unregisterReceiver(gattReceiver);
        countDownTimer.cancel();
    }

    @Override
    protected void onPause() {
        super.onPause();
        countDownTimer.cancel();
    }

    @Override
    protected void onResume() {
        super.onResume();
        countDownTimer.cancel();
        // Starting again after the cancel makes the countdown begin again from its full ten
        // minutes on every resume.
        countDownTimer.start();
    }

    @Override
    protected void onStart() {
        super.onStart();
        Intent gattServiceIntent = new Intent(this, BLEServiceNew.class);
        bindService(gattServiceIntent, serviceConnection, BIND_AUTO_CREATE);
        registerReceiver(gattReceiver, createIntentFilter());
    }

    /**
     * Shows the loading overlay, measures the gap in seconds between the chosen zone's time and
     * the phone's, and sends that gap to the watch as a four-byte packet.
     */
    void setTimeZoneToWatch() {
        if(connectionHelper != null){
            connectionHelper.show();
        }

        // Both references come from DateUtils.now(), the second with timeZone passed in; their
        // parsed difference below becomes the gap that is sent.
        String referenceTimestampPhone = DateUtils.convertFormat(DateUtils.now(), "yyyy-MM-dd'T'HH:mm:ssZ", "");
        String referenceTimestampWatch = DateUtils.convertFormatInZone(DateUtils.now(), "yyyy-MM-dd'T'HH:mm:ssZ", "", timeZone);

        SimpleDateFormat format = new SimpleDateFormat("");
        // A reference that parses as a whole number is treated as epoch seconds and reformatted;
        // any other string is kept as it is.
        try {
            referenceTimestampPhone = format.format(new Date(Long.parseLong(referenceTimestampPhone) * 1000));
            referenceTimestampWatch = format.format(new Date(Long.parseLong(referenceTimestampWatch) * 1000));
        } catch (NumberFormatException ignored) {
        }
        Date resultWatch = null, resultPhone = null;
        try {
            resultPhone = format.parse(referenceTimestampPhone);
            resultWatch = format.parse(referenceTimestampWatch);
        } catch (ParseException e) {
            e.printStackTrace();
            connectionHelper.hide();
            return;
        }

        // Positive when the watch zone's time is ahead of the phone's; a 5 h 30 min lead gives
        // 19,800,000 ms, which is 19,800 seconds.
        long timeTrans = resultWatch.getTime() - resultPhone.getTime();
        int mTimeTrans = (int) TimeUnit.MILLISECONDS.toSeconds(timeTrans);

        byte[] packetToWrite = new byte[4];
        // The zone id is saved before the write is tried, so the next onCreate restores it even if
        // the write is dropped.
        SharedPreferences prefs = getSharedPreferences("devicePreferences", MODE_PRIVATE);
        SharedPreferences.Editor prefsEditor = prefs.edit();
        prefsEditor.putString("deviceSecondaryTimezone", timeZone.getID());
        prefsEditor.apply();
        // Byte 0 is 0 when the watch is ahead and 1 otherwise, a zero gap included. Byte 1 holds
        // whole hours, byte 2 the leftover minutes, and byte 3 the constant 0x05. The hex-string
        // round trip leaves each value unchanged: 19,800 seconds gives 5 hours, and 30 minutes
        // becomes "1e", which parses back to 30, so the packet is 0, 5, 30, 5.
        packetToWrite[0] = mTimeTrans > 0 ? (byte)0 : 1;
        packetToWrite[1] = Byte.parseByte(Integer.toHexString(Math.abs(mTimeTrans)/ (60*60)), 16);
        packetToWrite[2] = Byte.parseByte(Integer.toHexString((Math.abs(mTimeTrans)%3600)/60), 16);
        packetToWrite[3] = 0x05;
        writeCommand(packetToWrite);
        // Pushes the user's settings to the server right after the write call, whether or not the
        // write went through.
        new RequestRouter(this).routeRequest("https://dev-api.musewearables.com/api/users/settings/", new UserDataSync(this).buildSyncPayload());
        // Posts SecondaryBackRunnable to this thread's looper to run after 2,000 ms.
        new Handler().postDelayed(new SecondaryBackRunnable(this), 2000);
    }
}
