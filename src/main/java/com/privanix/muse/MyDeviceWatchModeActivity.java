/*
 * Lets the user choose one of three watch modes with radio buttons, preselecting the mode saved
 * under the "watch" preference. On Done, onDoneClock acts on watchMode: it saves the alert
 * settings to Realm for two of the modes, stores the mode, writes a command to the watch, syncs
 * settings to the server and closes. While watchMode is null it asks for a choice instead. The BLE
 * service is bound and the GATT receiver registered in onStart, and both are released in
 * onDestroy.
 */
package com.privanix.muse;

import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.ServiceConnection;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.Window;
import android.view.WindowManager;
import android.widget.RadioButton;
import android.widget.Toast;

import butterknife.ButterKnife;

import com.privanix.muse.Service.BLEServiceNew;
import com.privanix.muse.network.RequestRouter;
import com.privanix.muse.network.UserDataSync;
import com.google.firebase.analytics.FirebaseAnalytics;

import java.util.Arrays;

import org.json.JSONException;
import org.json.JSONObject;

public class MyDeviceWatchModeActivity extends androidx.appcompat.app.AppCompatActivity {

    RadioButton rbSmartWatch;
    RadioButton rbDND;
    RadioButton rbTimeOnly;

    SharedPreferences prefs;
    SharedPreferences.Editor prefsEditor;
    FirebaseAnalytics analytics;
    BLEServiceNew bleService;
    /**
     * The chosen mode key; null means no choice yet, which onDoneClock reports with a toast.
     */
    String watchMode;
    /**
     * These final strings initialised with literals are compile-time constants, which lets them
     * serve as case labels in both switches and as values stored under "watch".
     */
    final String smartWatchMode = "smart";
    final String dndMode = "";
    final String timeOnlyModeKey = "timeOnlyMode";
    private static final String TAG = MyDeviceWatchModeActivity.class.getSimpleName();
    private final BroadcastReceiver gattReceiver = new MyDeviceWatchModeDataReceiver(this);
    private final ServiceConnection serviceConnection = new MyDeviceWatchModeServiceConnection(this);

    /**
     * Attaches to rb1 a listener that also holds the other two buttons; onCreate calls this once
     * per button so all three are covered.
     */
    private void linkRadioButtons(RadioButton rb1, RadioButton rb2, RadioButton rb3) {
        rb1.setOnCheckedChangeListener(new WatchModeCheckedChangeListener(this, rb1, rb2, rb3));
    }

    /**
     * A null uuid returns before any lookup. Otherwise each comparison needs a bound bleService
     * with at least five discovered services, because it indexes characteristic 1 of service 4.
     */
    void displayData(final byte[] values, String uuid) {
        Log.d("watch_mode_flag", "displayData: "+Arrays.toString(values));
        if (uuid == null)
            return;
        if(uuid.equals(bleService.getGattServices().get(4).getCharacteristics().get(1).getUuid().toString()) && values[0] == 0x76){

        } else if (uuid.equals(bleService.getGattServices().get(4).getCharacteristics().get(1).getUuid().toString()) ) {
            byte mode = values[0];
        }
        Log.i(TAG, Arrays.toString(values));
        Log.i("UUID", uuid);
    }
    private static IntentFilter createIntentFilter() {
        final IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("ACTION_GATT_CONNECTED");
        intentFilter.addAction("ACTION_GATT_DISCONNECTED");
        intentFilter.addAction("ACTION_GATT_SERVICES_DISCOVERED");
        intentFilter.addAction("ACTION_DATA_AVAILABLE");
        return intentFilter;
    }

    /**
     * Builds a JSON object with the key and status and runs a Realm transaction with it on the
     * default configuration. A JSONException only prints its trace, and the transaction still runs
     * with whatever fields were put.
     */
    public void saveSetting(String apiKey, boolean status) {
        io.realm.Realm realm = io.realm.Realm.getInstance(new io.realm.RealmConfiguration.Builder().build());
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("",apiKey);
            jsonObject.put("status",status);

        } catch (JSONException e) {
            e.printStackTrace();
        }
        realm.executeTransaction(new MyDeviceWatchModePutJsonTransaction(this, jsonObject));
    }

    /**
     * Passes indices 4 and 1 along with the discovered GATT services to the service's write
     * helper. A null service or too few services is logged and the command is dropped.
     */
    public void writeCommand(final byte[] command) {
        Log.d("calibration_test_w_mode", "writeCommand: watch state");
        try{
            Log.d("calibration_test_w_mode", "writeCommand: TRY");
            bleService.writeToService(bleService.getGattServices(), 4, 1, command);
        }catch (IndexOutOfBoundsException | NullPointerException exception){
            Log.d("calibration_test_w_mode", "writeCommand: CATCH");
            Log.e("calibration_test_w_mode", exception.toString());
        }
    }

    void close(){
        onBackPressed();
    }

    @Override
    public void onBackPressed() {
        // finish runs after the default back handling, so the screen is finished by this method
        // itself.
        super.onBackPressed();
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_device_watch_mode);
        ButterKnife.bind(this);
        analytics = FirebaseAnalytics.getInstance(this);

        Bundle bundle = new Bundle();
        bundle.putString("activity_name", MyDeviceWatchModeActivity.class.getSimpleName());
        analytics.logEvent("activity_visit", bundle);

        prefs = getSharedPreferences("devicePreferences", MODE_PRIVATE);
        prefsEditor = prefs.edit();

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) { // Statusbar color
            Window window = getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(Color.parseColor(""));
        }

        // Each button gets its own listener, built with the other two buttons, so checking any one
        // of them can act on the rest.
        linkRadioButtons(rbSmartWatch, rbDND, rbTimeOnly);
        linkRadioButtons(rbDND, rbSmartWatch, rbTimeOnly);
        linkRadioButtons(rbTimeOnly, rbSmartWatch, rbDND);

        // A missing preference defaults to smart mode; a stored value that matches no key leaves
        // every button unchecked.
        switch (prefs.getString("watch", smartWatchMode)){
            case smartWatchMode:
                rbSmartWatch.setChecked(true);
                break;
            case dndMode:
                rbDND.setChecked(true);
                break;
            case timeOnlyModeKey:
                rbTimeOnly.setChecked(true);
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        unbindService(serviceConnection);
        unregisterReceiver(gattReceiver);
    }

    /**
     * DND saves all seven alert settings as false and smart mode saves them as true, while
     * time-only leaves them untouched. Every case then stores the mode key and writes a command.
     */
    void onDoneClock() {
        if (watchMode != null) {
            switch (watchMode) {
                case dndMode:
                    saveSetting("callAlert",false);
                    saveSetting("notificationAlert",false);
                    saveSetting("sleepAlarmAlert",false);
                    saveSetting("reminderAlert",false);
                    saveSetting("inActivityAlert",false);
                    saveSetting("forgotPhoneAlert",false);
                    saveSetting("uvAlert",false);
                    prefsEditor.putString("watch",dndMode);
                    writeCommand(new byte[]{});
                    break;
                case smartWatchMode:
                    saveSetting("callAlert",true);
                    saveSetting("notificationAlert",true);
                    saveSetting("sleepAlarmAlert",true);
                    saveSetting("reminderAlert",true);
                    saveSetting("inActivityAlert",true);
                    saveSetting("forgotPhoneAlert",true);
                    saveSetting("uvAlert",true);
                    prefsEditor.putString("watch",smartWatchMode);
                    writeCommand(new byte[]{});
                    break;
                case timeOnlyModeKey:
                    prefsEditor.putString("watch",timeOnlyModeKey);
                    writeCommand(new byte[]{});
                    break;
            }
            // commit writes the preference synchronously, so the new mode is on disk before the
            // server sync and the screen closing.
            prefsEditor.commit();

            Toast.makeText(this, "Watch mode: " + watchMode + " updated successfully", Toast.LENGTH_SHORT).show();
            // Syncs the user's settings to the server after the local changes are saved.
            new RequestRouter(this).routeRequest("https://dev-api.musewearables.com/api/users/settings/", new UserDataSync(this).buildSyncPayload());

            // Closing goes through onBackPressed, which also calls finish.
            onBackPressed();
        } else{
                Toast.makeText(this, "please select watch mode.", Toast.LENGTH_SHORT).show();
            }

    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onStart() {
        super.onStart();
        Intent gattServiceIntent = new Intent(this, BLEServiceNew.class);
        // Binding with BIND_AUTO_CREATE starts the service if it is not already running.
        bindService(gattServiceIntent, serviceConnection, BIND_AUTO_CREATE);
        registerReceiver(gattReceiver, createIntentFilter());
    }

}
