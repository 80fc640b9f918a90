/*
 * Shows a paired watch's details and alert settings, and sends setting changes to the watch over
 * Bluetooth LE. onCreate fills the text views from the watchDetails and devicePreferences stores.
 * It sets each alert switch from stored AlertSetting rows before it attaches the switch listeners,
 * then starts the location-permission and Bluetooth-enable chain. onStart binds BLEServiceNew and
 * registers the GATT broadcast receiver, and onDestroy undoes both and drops the preference
 * listeners. Values reaching displayUuidData are shown, cached in watchDetails and used to start
 * another reader thread. updateAlertSetting saves a toggle to Realm, routes the settings payload
 * and, for some alert types, writes a command through bleService.
 */
package com.privanix.muse;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.ServiceConnection;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.SwitchCompat;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import butterknife.ButterKnife;

import com.privanix.muse.Receiver.AlarmReceiver;
import com.privanix.muse.Service.BLEServiceNew;
import com.privanix.muse.ble.BitPacker;
import com.privanix.muse.ble.ByteConverter;
import com.privanix.muse.bluetooth.AppConstants;
import com.privanix.muse.bluetooth.BluetoothSetupChecker;
import com.privanix.muse.bluetoothenable.BluetoothEnabler;
import com.privanix.muse.date.DateUtils;
import com.privanix.muse.model.AlertSetting;
import com.privanix.muse.model.UserProfile;
import com.privanix.muse.model2.RealmAlertBase;
import com.privanix.muse.network.RequestRouter;
import com.privanix.muse.network.UserDataSync;
import com.privanix.muse.ui.AlertDialogHelper;
import com.privanix.muse.ui.DateTimePicker;
import com.google.firebase.analytics.FirebaseAnalytics;

import io.realm.Realm;
import io.realm.RealmConfiguration.Builder;
import io.realm.RealmConfiguration;
import io.realm.RealmResults;

import java.util.ArrayList;
import java.util.Arrays;

import org.json.JSONException;
import org.json.JSONObject;

public class MyDeviceActivity extends AppCompatActivity {
    private AlarmManager alarmManager;

    /**
     * Alert toggles: setSwitchCompactStatus sets their starting state from Realm, and
     * setAlertSwitchListener gives each one a DeviceSwitchListener that carries its type key.
     */
    SwitchCompat scCallAlert;
    SwitchCompat scNotificationAlert;
    SwitchCompat scAlarmAlert;
    SwitchCompat scReminderAlert;
    SwitchCompat scInactivityAlert;
    SwitchCompat scForgotPhoneAlert;

    SwitchCompat scUvAlert;
    TextView tvEmergencyNumber;
    TextView tvDeviceName;
    TextView tvModelName;
    TextView tvFirmwareVersion;
    TextView tvBattery;
    TextView tvBluetoothStatus;
    TextView tvLastSync;

    private PendingIntent alarmPendingIntent;

    /**
     * Caches the watch name, model, firmware and battery strings. displayUuidData writes them, and
     * onCreate and watchDetailsListener read them back.
     */
    SharedPreferences watchDetailsPrefs;
    SharedPreferences.Editor watchDetailsEditor;

    /**
     * Also opened by name in several methods here. It holds the device address, firmware version,
     * last sync time and smart-alarm settings.
     */
    SharedPreferences devicePrefs;
    SharedPreferences.Editor devicePrefsEditor;

    String deviceAddress;
    BluetoothGattCharacteristic writeCharacteristic;


    /**
     * Comes from the launching intent's "isRefresh" extra and defaults to true. onBackPressed uses
     * it to decide whether to start HomBotNewActivity.
     */
    boolean isRefresh = true;

    RelativeLayout rlItemCardMyDeviceFirmwareUpdate;

    FirebaseAnalytics firebaseAnalytics;

    /**
     * Starts as null. The write helpers catch the NullPointerException that a write raises while
     * it is still null.
     */
    BLEServiceNew bleService;

    private ArrayList<ArrayList<BluetoothGattCharacteristic>> gattCharacteristicGroups = new ArrayList<>();

    /**
     * Starts false. The navigation and sync methods check it and show the not-connected alert
     * instead of going on; openCamera does not check it.
     */
    boolean isConnected = false;

    static final String TAG = "MyDeviceActivity";

    /**
     * Both objects receive this activity so their callbacks can reach its fields and methods. They
     * are registered in onStart and released in onDestroy.
     */
    private final ServiceConnection serviceConnection = new MyDeviceServiceConnection(MyDeviceActivity.this);
    private final BroadcastReceiver gattUpdateReceiver = new GattUpdateReceiver(MyDeviceActivity.this);


    Realm realm;
    RealmConfiguration realmConfiguration;
    UserProfile userProfile;

    /**
     * Any change in watchDetails, whatever its key, redraws all four watch fields, so writing one
     * value also refreshes the other three.
     */
    SharedPreferences.OnSharedPreferenceChangeListener watchDetailsListener = (sharedPreferences, s) -> {
        tvDeviceName.setText(watchDetailsPrefs.getString("watchDeviceName", ""));
        tvModelName.setText(sharedPreferences.getString("watchModelName", ""));
        tvFirmwareVersion.setText(sharedPreferences.getString("watchFirmwareVersion", ""));
        tvBattery.setText(sharedPreferences.getString("watchBatteryStatus", ""));
    };

    /**
     * Redraws the last sync time on any devicePreferences change, even an unrelated one such as
     * the firmware version or the isCalibrating flag written in onStart.
     */
    SharedPreferences.OnSharedPreferenceChangeListener devicePrefsListener = (sharedPreferences, s) -> tvLastSync.setText(DateUtils.convertFormat(getSharedPreferences("devicePreferences", MODE_PRIVATE).getString("lastSyncStatus", null), "yyyy-MM-dd'T'HH:mm:ssZ", "MMM - dd , hh:mm a"));

    /**
     * Routes one characteristic value by its UUID. Name, model and firmware values are shown and
     * cached as strings, and the battery value is turned into a number. The ignored and other
     * UUIDs do nothing beyond the final log line.
     */
    void displayUuidData(byte[] data, String uuid) {
        Log.d(TAG, "displayUUIDData: " + uuid);
        // A null UUID returns before any equals call, which would otherwise throw.
        if (uuid == null) {
            Log.d(TAG, "displayUUIDData: null " + uuid);
            return;
        }
        if (uuid.equals(AppConstants.DEVICE_NAME_UUID)) {
            // After the name is shown, readDeviceName starts a ModelNumberReader thread, so each
            // value handled in this chain starts the next reader.
            tvDeviceName.setText(new ByteConverter(this).bytesToString(data));
            readDeviceName();
            watchDetailsEditor.putString("watchDeviceName", new ByteConverter(this).bytesToString(data));
            watchDetailsEditor.apply();
        } else if (uuid.equals(AppConstants.IGNORED_UUID)) {
        } else if (uuid.equals(AppConstants.MODEL_NUMBER_UUID)) {
            // The model value leads to readModelName, which starts a FirmwareVersionReadThread.
            tvModelName.setText(new ByteConverter(this).bytesToString(data));
            watchDetailsEditor.putString("watchModelName", new ByteConverter(this).bytesToString(data));
            watchDetailsEditor.apply();
            readModelName();
        } else if (uuid.equals(AppConstants.FIRMWARE_REVISION_UUID)) {
            // The firmware string also goes to devicePreferences with a synchronous commit.
            // updateFirmwareUpdateVisibility compares this value with the Realm firmware version.
            SharedPreferences.Editor devicePreferencesEditor = getSharedPreferences("devicePreferences", MODE_PRIVATE).edit();
            devicePreferencesEditor.putString("firmwareVersion", new ByteConverter(this).bytesToString(data));
            devicePreferencesEditor.commit();

            tvFirmwareVersion.setText(new ByteConverter(this).bytesToString(data));
            watchDetailsEditor.putString("watchFirmwareVersion", new ByteConverter(this).bytesToString(data));
            watchDetailsEditor.apply();
            // readFirmwareVersion starts a BatteryReadThread, the last reader in this chain.
            readFirmwareVersion();

        } else if (uuid.equals(AppConstants.BATTERY_LEVEL_UUID)) {
            // The integer from bytesToInt is stored raw as watchBatteryVoltage and shown as its
            // scaleToPercent value followed by "%". Each of the two apply calls can fire
            // watchDetailsListener.
            ByteConverter byteConverter = new ByteConverter(this);
            ByteConverter converter = new ByteConverter(this);
            converter.reverseBytes(data);
            int value = byteConverter.bytesToInt(data);
            tvBattery.setText(new ByteConverter(this).scaleToPercent(value) + "%");
            watchDetailsEditor.putString("watchBatteryStatus", new ByteConverter(this).scaleToPercent(value) + "%");
            watchDetailsEditor.apply();
            watchDetailsEditor.putString("watchBatteryVoltage", String.valueOf(value));
            watchDetailsEditor.apply();
        } else if (uuid.equals(AppConstants.OTHER_UUID)) {
        }
        Log.i("UUID", uuid);
    }

    /**
     * Posts the update with runOnUiThread so this can be called from a background thread, because
     * Android views may only be changed on the UI thread.
     */
    void handleStatusChange(int status) {
        runOnUiThread(new BluetoothStatusUpdater(this, status));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        // Result of the Bluetooth enable request
        if (requestCode != 3 || resultCode != -1) {
            return;
        }
        // Runs only for request code 3, the enable request sent by ensureBluetoothEnabled, and
        // only when the user accepted (-1 is RESULT_OK). A refusal ends the chain with no retry.
        ensureBluetoothSetup();
    }

    /**
     * Starts BluetoothEnabler only when BluetoothSetupChecker reports that setup is incomplete;
     * once setup is done this does nothing.
     */
    private void ensureBluetoothSetup() {
        if (!new BluetoothSetupChecker(this).isSetupComplete()) {
            new BluetoothEnabler(this).enable();
        }
    }

    @Override
    public void onBackPressed() {
        // super.onBackPressed finishes this activity first. When isRefresh is true,
        // HomBotNewActivity is then started in its place.
        super.onBackPressed();
        if (!isRefresh) {
            finish();
        } else {
            startActivity(new Intent(this, HomBotNewActivity.class));
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_device);
        // Binding must come after setContentView so ButterKnife can find the views used below.
        ButterKnife.bind(this);

        firebaseAnalytics = FirebaseAnalytics.getInstance(this);
        Bundle bundle = new Bundle();
        bundle.putString("activity_name", "MyDeviceActivity");
        firebaseAnalytics.logEvent("activity_visit", bundle);
        alarmManager = (AlarmManager) getSystemService(Context.ALARM_SERVICE);
        Intent intent = new Intent(this, AlarmReceiver.class);
        alarmPendingIntent = PendingIntent.getBroadcast(this, 0, intent, 0);

        watchDetailsPrefs = getSharedPreferences("watchDetails", MODE_PRIVATE);
        watchDetailsEditor = watchDetailsPrefs.edit();

        devicePrefs = getSharedPreferences("devicePreferences", MODE_PRIVATE);
        devicePrefsEditor = devicePrefs.edit();

        // Cached values from earlier reads fill the fields at once, before any fresh value arrives
        // from the watch.
        tvDeviceName.setText(watchDetailsPrefs.getString("watchDeviceName", ""));
        tvModelName.setText(watchDetailsPrefs.getString("watchModelName", ""));
        tvFirmwareVersion.setText(watchDetailsPrefs.getString("watchFirmwareVersion", ""));
        tvBattery.setText(watchDetailsPrefs.getString("watchBatteryStatus", ""));

        // The last sync time is converted only when it exists; with no stored value the view keeps
        // its layout text.
        if (getSharedPreferences("devicePreferences", MODE_PRIVATE).getString("lastSyncStatus", null) != null) {
            tvLastSync.setText(DateUtils.convertFormat(getSharedPreferences("devicePreferences", MODE_PRIVATE).getString("lastSyncStatus", null), "yyyy-MM-dd'T'HH:mm:ssZ", "MMM - dd , hh:mm a"));
        }

        isRefresh = getIntent().getBooleanExtra("isRefresh", true);

        // Uses the default Realm configuration. The first UserProfile row, or null if there is
        // none, later supplies the alarm and reminder times.
        realmConfiguration = new Builder().build();
        realm = Realm.getInstance(realmConfiguration);
        userProfile = realm.where(UserProfile.class).findFirst();

        deviceAddress = getSharedPreferences("devicePreferences", MODE_PRIVATE).getString("deviceAddress", null);
        String emergencyNumber = getSharedPreferences("numberPreferences", MODE_PRIVATE).getString("emergencyNumber", null);
        if (emergencyNumber != null) {
            tvEmergencyNumber.setText(emergencyNumber);
        }


        // Switch states are set before the listeners below are attached, so these setChecked calls
        // reach no DeviceSwitchListener and send nothing to the watch.
        setSwitchCompactStatus();

        setAlertSwitchListener(scCallAlert, "callAlert");
        setAlertSwitchListener(scNotificationAlert, "notificationAlert");
        setAlertSwitchListener(scAlarmAlert, "sleepAlarmAlert");
        setAlertSwitchListener(scReminderAlert, "reminderAlert");
        setAlertSwitchListener(scInactivityAlert, "inActivityAlert");
        setAlertSwitchListener(scForgotPhoneAlert, "forgotPhoneAlert");
        setAlertSwitchListener(scUvAlert, "uvAlert");

        updateFirmwareUpdateVisibility();

        // Starts the chain: location permission first, then the Bluetooth enable request, then the
        // setup check.
        checkPermissions();

        // Registered last, so the listeners react only to writes made after the initial fill.
        // onDestroy removes them.
        watchDetailsPrefs.registerOnSharedPreferenceChangeListener(watchDetailsListener);
        devicePrefs.registerOnSharedPreferenceChangeListener(devicePrefsListener);
    }

    /**
     * Takes the second underscore-separated part of the first RealmAlertBase firmware version (for
     * example "abc_2.1" gives "2.1"). The update card is shown only when a stored device firmware
     * exists and differs from it. A missing Realm row or version throws NullPointerException, and
     * the catch hides the card.
     */
    private void updateFirmwareUpdateVisibility() {
        try {
            String apiFirmware = realm.where(RealmAlertBase.class).findFirst().getFirmwareVersion().split("_")[1];
            String currentFirmware = getSharedPreferences("devicePreferences", MODE_PRIVATE).getString("firmwareVersion", null);
            // With no stored device firmware, the card stays hidden even when a Realm version
            // exists.
            if ((currentFirmware != null) && (!currentFirmware.equals(apiFirmware))) {
                rlItemCardMyDeviceFirmwareUpdate.setVisibility(View.VISIBLE);
            } else {
                rlItemCardMyDeviceFirmwareUpdate.setVisibility(View.GONE);
            }
        } catch (NullPointerException e) {
            e.printStackTrace();
            rlItemCardMyDeviceFirmwareUpdate.setVisibility(View.GONE);
        }
    }

    protected void onDestroy() {
        super.onDestroy();
        // Undoes the receiver registration and service binding made in onStart.
        unregisterReceiver(gattUpdateReceiver);
        unbindService(serviceConnection);

        watchDetailsPrefs.unregisterOnSharedPreferenceChangeListener(watchDetailsListener);
        devicePrefs.unregisterOnSharedPreferenceChangeListener(devicePrefsListener);
    }

    protected void onPause() {
        super.onPause();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] strArr, int[] iArr) {
        // Goes on only for request code 1 from requestLocationPermission, and only when the first
        // result is granted (0 is PERMISSION_GRANTED). A denial stops the chain.
        if (requestCode == 1 && iArr.length > 0 && iArr[0] == 0) {
            ensureBluetoothEnabled();
        }
    }

    protected void onResume() {
        super.onResume();
    }

    protected void onStart() {
        super.onStart();
        // Flag 1 is BIND_AUTO_CREATE, which creates the service if it is not already running.
        bindService(new Intent(this, BLEServiceNew.class), serviceConnection, 1);
        registerReceiver(gattUpdateReceiver, createGattIntentFilter());
        // Every start clears the isCalibrating and isSetup flags in their stores.
        getSharedPreferences("devicePreferences", MODE_PRIVATE).edit().putBoolean("isCalibrating", false).apply();
        getSharedPreferences("setupPreference", MODE_PRIVATE).edit().putBoolean("isSetup", false).apply();
    }

    void setEmergencyNumberClick() {
        showEmergencyNumberDialog();
    }

    /**
     * Opens the device time picker in "reminder" mode, but only while connected.
     */
    void swtReminder() {
        if (isConnected) {
            new DateTimePicker(this).showDeviceTimePicker("reminder");
        } else {
            showNotConnectedAlert();
        }
    }

    void openFwUpdate() {
        if (isConnected) {
            startActivity(new Intent(this, WatchFirmwareOtaActivity.class));
        } else {
            showNotConnectedAlert();
        }
    }

    /**
     * Unlike openCalibration, this opens CalibrationActivity without checking the connection.
     */
    void openCamera() {
        startActivity(new Intent(this, CalibrationActivity.class));
    }

    void back() {
        onBackPressed();
    }

    void openCalibration() {
        if (isConnected) {
            Log.d("calibration_test", "openCalibration: " + isConnected);
            startActivity(new Intent(this, CalibrationActivity.class));
        } else {
            Log.d("calibration_test", "openCalibration: " + isConnected);
            showNotConnectedAlert();
        }
    }

    void openSmartAlarm() {
        if (isConnected) {
            startActivity(new Intent(this, SmartAlarmActivity.class));
        } else {
            showNotConnectedAlert();
        }
    }

    void openWatchmode() {
        if (isConnected) {
            startActivity(new Intent(this, MyDeviceWatchModeActivity.class));
        } else {
            showNotConnectedAlert();
        }
    }

    /**
     * Hides the card only until updateFirmwareUpdateVisibility runs again on the next onCreate.
     */
    void closeFirmwareUpdate() {
        rlItemCardMyDeviceFirmwareUpdate.setVisibility(View.GONE);
    }

    void openSecondaryTimezone() {
        if (isConnected) {
            startActivity(new Intent(this, MyDeviceSecondaryActivity.class));
        } else {
            showNotConnectedAlert();
        }
    }

    void openSelectAppNotification() {
        if (isConnected) {
            startActivity(new Intent(this, MyDeviceAppNotificationActivity.class));
        } else {
            showNotConnectedAlert();
        }
    }

    void openSelectContact() {
        if (isConnected) {
            startActivity(new Intent(this, MyDeviceContactSelectActivity.class));
        } else {
            showNotConnectedAlert();
        }
    }

    void openActions() {
        if (isConnected) {
            startActivity(new Intent(this, MyDeviceActionsActivity.class));
        } else {
            showNotConnectedAlert();
        }
    }

    /**
     * Writes a two-byte command through writeWatchCommandAlt, which uses index arguments 4 and 1
     * instead of the 4 and 0 used by writeWatchCommand. The toast appears only when
     * getConnectionState returns 2.
     */
    void syncData() {
        if (isConnected) {
            byte[] syncData = {(byte) 209, (byte) 0};
            writeWatchCommandAlt(syncData);
            if (bleService.getConnectionState() == 2) {
                Toast.makeText(this, "Syncing data", Toast.LENGTH_SHORT).show();
            }
        } else {
            showNotConnectedAlert();
        }
    }

    void seTime() {
        if (isConnected) {
            startActivity(new Intent(this, SetWatchTimeActivity.class));
        } else {
            showNotConnectedAlert();
        }
    }


    /**
     * Lists the four action strings the GATT receiver listens for. A broadcast must use one of
     * these exact strings to reach this screen.
     */
    private static IntentFilter createGattIntentFilter() {
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("ACTION_GATT_CONNECTED");
        intentFilter.addAction("ACTION_GATT_DISCONNECTED");
        intentFilter.addAction("ACTION_GATT_SERVICES_DISCOVERED");
        intentFilter.addAction("ACTION_DATA_AVAILABLE");
        return intentFilter;
    }

    private void readFirmwareVersion() {
        new BatteryReadThread(this).start();
    }

    /**
     * Each call starts a new GattCharacteristicReader thread, so repeated calls run several
     * readers at once.
     */
    final void readWatchInfo() {
        new GattCharacteristicReader(this).start();
    }

    private void readModelName() {
        new FirmwareVersionReadThread(this).start();
    }

    private void readDeviceName() {
        new ModelNumberReader(this).start();
    }

    /**
     * Used by every connection-gated action in this class.
     */
    final void showNotConnectedAlert() {
        new AlertDialogHelper(this).showDialog("Alert", "Your watch is currently not connected to App. Please connect watch to access watch settings.", "");
    }

    final void showDndModeAlert() {
        new AlertDialogHelper(this).showDialog("Alert", "Your watch is currently in DND mode change to Smart Watch mode to enable this feature", "");
    }

    /**
     * The dialog cannot be cancelled, so only its two buttons close it.
     * EmergencyNumberSaveListener receives the text field so it can read the entered number when
     * the positive button is pressed.
     */
    private void showEmergencyNumberDialog() {
        View view = LayoutInflater.from(this).inflate(R.layout.dialog_emergency_contact_number, null);
        androidx.appcompat.app.AlertDialog.Builder builder = new androidx.appcompat.app.AlertDialog.Builder(this);
        builder.setView(view);
        EditText editText = view.findViewById(R.id.editTextDialogUserInput);
        builder.setCancelable(false);

        builder.setPositiveButton("", new EmergencyNumberSaveListener(this, editText));

        builder.setNegativeButton("Cancel", new MyDeviceDialogCancelListener(this));

        builder.create().show();
    }

    /**
     * Each switch gets its own listener, which holds the switch and the type key that
     * updateAlertSetting and setSwitchCompactStatus both use.
     */
    public void setAlertSwitchListener(SwitchCompat switchCompat, final String type) {
        switchCompat.setOnCheckedChangeListener(new DeviceSwitchListener(this, switchCompat, type));
    }

    /**
     * Saves the toggle through a Realm transaction built from a JSON object, routes the settings
     * sync request, and then builds a watch command for the alarm and reminder types.
     * notificationAlert and callAlert send nothing to the watch; callAlert falls through to
     * default.
     */
    public void updateAlertSetting(String type, boolean isChecked) {
        AlertSetting alertSetting = new AlertSetting();
        alertSetting.setType(type);
        alertSetting.setEnabled(isChecked);

        JSONObject jsonObject = new JSONObject();

        try {
            jsonObject.put("", type);
            jsonObject.put("status", isChecked);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // executeTransaction runs synchronously on this thread, so Realm is updated before the
        // network request is routed.
        realm.executeTransaction(new RealmJsonTransaction(this, jsonObject));

        // The body comes from UserDataSync.buildSyncPayload, not from the JSON object built above.
        new RequestRouter(this).routeRequest("https://dev-api.company.example/api/users/settings/", new UserDataSync(this).buildSyncPayload());
        // Both converted times are split on ":" below, with the first part parsed as hours and the
        // second as minutes.
        String sleepAlarmTimeHHmm = DateUtils.convertFormat(userProfile != null ? userProfile.getReminderTime() : null, "yyyy-MM-dd'T'HH:mm:ssZ", "");
        String smartAlarmTimeHHmm = DateUtils.convertFormat(userProfile != null ? userProfile.getAlarmTime() : null, "yyyy-MM-dd'T'HH:mm:ssZ", "");
        String str = "";
        switch (alertSetting.getType()) {
            case "sleepAlarmAlert":

                SharedPreferences devicePreferences = getSharedPreferences("devicePreferences", MODE_PRIVATE);
                SharedPreferences.Editor devicePreferencesEditor = devicePreferences.edit();
                // When a smart alarm is stored, its time is moved earlier by its range in minutes;
                // with smartAlarmRange 20 the offset is -1200 seconds. BitPacker packs range and
                // repeat into the first command byte.
                if (devicePreferences.getBoolean("smartAlarmFlag", false)) {
                    str = DateUtils.addSecondsAndFormat(devicePreferences.getString("smartAlarmTime", null), "yyyy-MM-dd'T'HH:mm:ssZ", "", 0 - (devicePreferences.getInt("smartAlarmRange", 0) * 60));
                    if (isChecked) {
                        // Byte.parseByte(Integer.toHexString(n), 16) returns n itself: hour 23
                        // becomes "17", which parses as hex to 23, and minute 59 becomes "3b",
                        // which gives 59. The checked and unchecked commands differ only in their
                        // last byte.
                        writeWatchCommand(new byte[]{BitPacker.packFlags(devicePreferences.getInt("smartAlarmRange", 0), devicePreferences.getInt("smartAlarmRepeat", 0)), Byte.parseByte(Integer.toHexString(Integer.parseInt(str.split(":")[0])), 16), Byte.parseByte(Integer.toHexString(Integer.parseInt(str.split(":")[1])), 16), (byte) 2});
                    } else {
                        writeWatchCommand(new byte[]{BitPacker.packFlags(devicePreferences.getInt("smartAlarmRange", 0), devicePreferences.getInt("smartAlarmRepeat", 0)), Byte.parseByte(Integer.toHexString(Integer.parseInt(str.split(":")[0])), 16), Byte.parseByte(Integer.toHexString(Integer.parseInt(str.split(":")[1])), 16), (byte) 18});
                    }
                } else if (userProfile != null && userProfile.getAlarmTime() != null) {
                    // With no smart alarm stored, the profile alarm time is used with a fixed
                    // range of 20 and repeat of 1.
                    if (isChecked) {
                        writeWatchCommand(new byte[]{BitPacker.packFlags(20, 1), Byte.parseByte(Integer.toHexString(Integer.parseInt(smartAlarmTimeHHmm.split(":")[0])), 16), Byte.parseByte(Integer.toHexString(Integer.parseInt(smartAlarmTimeHHmm.split(":")[1])), 16), (byte) 2});
                    } else {
                        writeWatchCommand(new byte[]{BitPacker.packFlags(20, 1), Byte.parseByte(Integer.toHexString(Integer.parseInt(smartAlarmTimeHHmm.split(":")[0])), 16), Byte.parseByte(Integer.toHexString(Integer.parseInt(smartAlarmTimeHHmm.split(":")[1])), 16), (byte) 18});
                    }
                } else {
                    // With no alarm time from either source, the switch is turned back off and
                    // nothing is written.
                    scAlarmAlert.setChecked(false);
                    return;
                }
                return;
            case "reminderAlert":
                if (isChecked) {
                    // Reminder commands start with byte 1 and use the profile reminder time. As
                    // with the alarm, the on and off commands differ only in their last byte.
                    writeWatchCommand(new byte[]{1, Byte.parseByte(Integer.toHexString(Integer.parseInt(sleepAlarmTimeHHmm.split(":")[0])), 16), Byte.parseByte(Integer.toHexString(Integer.parseInt(sleepAlarmTimeHHmm.split(":")[1])), 16), (byte) 4});
                    return;
                } else {
                    writeWatchCommand(new byte[]{1, Byte.parseByte(Integer.toHexString(Integer.parseInt(sleepAlarmTimeHHmm.split(":")[0])), 16), Byte.parseByte(Integer.toHexString(Integer.parseInt(sleepAlarmTimeHHmm.split(":")[1])), 16), (byte) 18});
                    return;
                }
            case "inActivityAlert":
                if (isChecked) {
                    writeAlertStatus(new byte[]{});
                    return;
                } else {
                    writeAlertStatus(new byte[]{});
                    return;
                }
            case "notificationAlert":
                // This toggle only updates Realm and the server; no watch command is sent.
                return;
            case "forgotPhoneAlert":
                if (isChecked) {
                    writeAlertStatus(new byte[]{});
                    return;
                } else {
                    writeAlertStatus(new byte[]{});
                    return;
                }
            case "uvAlert":
                if (isChecked) {
                    writeAlertStatus(new byte[]{});
                    return;
                } else {
                    writeAlertStatus(new byte[]{});
                    return;
                }
            default:
                return;
        }
    }


    /**
     * A device with no adapter is handled like a disabled one: it also gets the enable request
     * with code 3, which onActivityResult handles.
     */
    public void ensureBluetoothEnabled() {
        BluetoothAdapter adapter = ((BluetoothManager) getSystemService(Context.BLUETOOTH_SERVICE)).getAdapter();
        if (adapter == null || !adapter.isEnabled()) {
            startActivityForResult(new Intent("android.bluetooth.adapter.action.REQUEST_ENABLE"), 3);
        } else {
            ensureBluetoothSetup();
        }
    }

    private void requestLocationPermission() {
        // 0 is PERMISSION_GRANTED. A missing permission is requested with code 1, and the chain
        // resumes in onRequestPermissionsResult.
        if (ContextCompat.checkSelfPermission(this, "android.permission.ACCESS_FINE_LOCATION") != 0) {
            ActivityCompat.requestPermissions(this, new String[]{"android.permission.ACCESS_FINE_LOCATION"}, 1);
        } else {
            ensureBluetoothEnabled();
        }
    }

    private void checkPermissions() {
        requestLocationPermission();
    }

    /**
     * Performs the same write as writeWatchCommand, and also logs the bytes before the write and
     * again on failure. Index and null failures inside the call are logged and swallowed, so
     * callers never learn that a write failed.
     */
    public void writeAlertStatus(byte[] bArr) {
        try {
            Log.d("notification_rcv", "writeAlertStatus: TRY" + Arrays.toString(bArr));
            bleService.writeToService(bleService.getGattServices(), 4, 0, bArr);
        } catch (IndexOutOfBoundsException | NullPointerException exception) {
            Log.d("notification_rcv", "writeAlertStatus: CATCH" + Arrays.toString(bArr));
            Log.e("Gatt_service_exception", exception.toString());
        }
    }

    /**
     * Writes with index arguments 4 and 0 and is used for the alarm and reminder commands.
     * Failures are logged and not rethrown.
     */
    public void writeWatchCommand(byte[] bArr) {
        try {
            bleService.writeToService(bleService.getGattServices(), 4, 0, bArr);
        } catch (IndexOutOfBoundsException | NullPointerException exception) {
            Log.e("Gatt_service_exception", exception.toString());
        }
    }

    public void writeWatchCommandAlt(byte[] bArr) {
        try {
            bleService.writeToService(bleService.getGattServices(), 4, 1, bArr);
        } catch (IndexOutOfBoundsException | NullPointerException exception) {
            Log.e("Gatt_service_exception", exception.toString());
        }
    }

    /**
     * Maps each stored AlertSetting type to one of seven switches through an index and skips
     * unknown types. It runs in onCreate before any switch listener exists.
     */
    public void setSwitchCompactStatus() {
        RealmResults<AlertSetting> allAlertSettings = realm.where(AlertSetting.class).findAll();

        Log.d(TAG, "setSwitchCompactStatus: preference_list_size:" + allAlertSettings.size());
        for (AlertSetting setting : allAlertSettings) {
            int switchIndex;
            switch (setting.getType()) {
                case "callAlert":
                    switchIndex = 0;
                    break;
                case "notificationAlert":
                    switchIndex = 1;
                    break;
                case "sleepAlarmAlert":
                    switchIndex = 2;
                    break;
                case "reminderAlert":
                    switchIndex = 3;
                    break;
                case "inActivityAlert":
                    switchIndex = 4;
                    break;
                case "forgotPhoneAlert":
                    switchIndex = 5;
                    break;
                case "uvAlert":
                    switchIndex = 6;
                    break;
                default:
                    switchIndex = -1;
                    break;
            }
            boolean smartAlarmEnabled = false;
            switch (switchIndex) {
                case 0:
                    scCallAlert.setChecked(setting.isEnabled());
                    break;
                case 1:
                    scNotificationAlert.setChecked(setting.isEnabled());
                    break;
                case 2:
                    // The alarm switch only reflects the stored state when an alarm time is available
                    try {
                        // A set smartAlarmFlag counts as an available alarm time even when the
                        // profile has none.
                        if (getSharedPreferences("devicePreferences", MODE_PRIVATE).getBoolean("smartAlarmFlag", false)) {
                            smartAlarmEnabled = true;
                        }
                        // A missing profile forces the switch off. A profile with neither the flag
                        // nor an alarm time leaves the switch as it is, and any exception also
                        // leaves it unchanged.
                        if (userProfile != null) {
                            if (smartAlarmEnabled || userProfile.getAlarmTime() != null) {
                                scAlarmAlert.setChecked(setting.isEnabled());
                                break;
                            }
                        } else {
                            scAlarmAlert.setChecked(false);
                            break;
                        }
                    } catch (Exception ignored) {
                    }
                    break;
                case 3:
                    scReminderAlert.setChecked(setting.isEnabled());
                    break;
                case 4:
                    scInactivityAlert.setChecked(setting.isEnabled());
                    break;
                case 5:
                    scForgotPhoneAlert.setChecked(setting.isEnabled());
                    break;
                case 6:
                    scUvAlert.setChecked(setting.isEnabled());
                    break;
                default:
                    break;
            }
        }
    }
}
