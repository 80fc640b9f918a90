/*
 * Runs the watch pairing screen. Once location permission, Bluetooth and a setup check pass, it
 * runs a 10-second BLE scan and shows up to three found devices as toggle buttons with name
 * tooltips. It then connects the chosen one through the bound BLEServiceNew. GATT events reach it
 * through a registered broadcast receiver, and handleResponse chains characteristic reads before
 * routing a settings request built by UserDataSync. The scan callback, receiver, runnables and
 * listeners it passes itself to share state through its package-visible fields such as devices,
 * selectedIndex, scanning and bleService.
 */
package com.privanix.muse;

import android.Manifest;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattService;
import android.bluetooth.BluetoothManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.ServiceConnection;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.ScaleAnimation;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ToggleButton;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import butterknife.ButterKnife;

import com.privanix.muse.Service.BLEServiceNew;
import com.privanix.muse.bluetooth.AppConstants;
import com.privanix.muse.bluetooth.BluetoothSetupChecker;
import com.privanix.muse.bluetoothenable.BluetoothEnabler;
import com.privanix.muse.ble.ByteConverter;
import com.privanix.muse.model.WatchDevice;
import com.privanix.muse.network.RequestRouter;
import com.privanix.muse.network.UserDataSync;
import com.github.florent37.viewtooltip.ViewTooltip;
import com.google.firebase.analytics.FirebaseAnalytics;

import io.realm.Realm;
import io.realm.RealmConfiguration;
import io.realm.exceptions.RealmPrimaryKeyConstraintException;

import java.util.ArrayList;
import java.util.Arrays;

import org.json.JSONException;
import org.json.JSONObject;

import pl.bclogic.pulsator4droid.library.PulsatorLayout;

public class MuseWatchConnectActivity extends AppCompatActivity {

    private static final String logTag = "MuseWatchConnectActivity";
    /**
     * Request code for the system enable-Bluetooth dialog; onActivityResult matches on it to pick
     * up the user's answer.
     */
    private static final int REQUEST_ENABLE_BT = 3;

    /**
     * Each tooltip slot belongs to one toggle (1 to tb1, and so on) so it can be closed later;
     * null means no tooltip is open for that toggle.
     */
    private ViewTooltip.TooltipView tooltip1 = null;
    private ViewTooltip.TooltipView tooltip2 = null;
    private ViewTooltip.TooltipView tooltip3 = null;
    ToggleButton tb1;
    ToggleButton tb2;
    ToggleButton tb3;
    Button connectButton;
    private Handler handler;
    String decodedValueB;
    String decodedValueC;
    String deviceName;
    String deviceAddress;
    RelativeLayout rlGlow1, rlRing1, rlRing2, rlRing3, rlRing4;
    TextView tvConnecting;
    PulsatorLayout pulsatorLayout;
    BluetoothGattCharacteristic characteristic;
    SharedPreferences prefs;
    SharedPreferences.Editor prefsEditor;
    FirebaseAnalytics analytics;
    BluetoothManager bluetoothManager;
    RealmConfiguration realmConfig;
    Realm realm;
    boolean connected = false;
    BluetoothAdapter bluetoothAdapter;
    ArrayList<BluetoothDevice> devices;
    /**
     * One-based choice into devices: 0 means nothing selected, and connect_to_device reads
     * devices.get(selectedIndex - 1).
     */
    int selectedIndex = 0;
    boolean scanning;
    /**
     * Starts at -1 and is set to 0 when a connect request begins.
     */
    int connectState = -1;

    private final ServiceConnection serviceConnection = new MuseConnectServiceConnection(this);

    BLEServiceNew bleService;

    private final BroadcastReceiver gattReceiver = new MuseConnectGattReceiver(this);

    /**
     * Scan results arrive here while setScanning(true) is active; the same instance must be passed
     * to stopLeScan to end that scan.
     */
    BluetoothAdapter.LeScanCallback leScanCallback = new BleScanCallback2(this);


    /**
     * Closes the tooltip passed in, opens a new one above the button, and stores it in the slot
     * matching the button; any button other than tb1 or tb2 fills tooltip3.
     */
    private void showTooltip(ViewTooltip.TooltipView tooltip, ToggleButton button, String content) {

        if (tooltip != null) {
            tooltip.close();
        }
        // autoHide(false) and clickToHide(false) keep the tooltip up until closeTooltips or a
        // later showTooltip closes it.
        ViewTooltip.TooltipView shown = ViewTooltip.on(button)
                .autoHide(false, 0L)
                .clickToHide(false)
                .align(ViewTooltip.ALIGN.CENTER)
                .position(ViewTooltip.Position.TOP)
                .text(content)
                .textColor(Color.BLACK)
                .color(Color.WHITE)
                .corner(100)
                .arrowWidth(15)
                .arrowHeight(15)
                .distanceWithView(0)
                .show();
        if (button == tb1) {
            tooltip1 = shown;
        } else if (button == tb2) {
            tooltip2 = shown;
        } else {
            tooltip3 = shown;
        }

    }

    /**
     * Closes every tooltip whose position is above keep. For example, keep = 2 closes only
     * tooltip3, keep = 1 closes tooltip2 and tooltip3, and keep = 0 closes all three.
     */
    private void closeTooltips(int keep) {
        if (keep < 1 && tooltip1 != null) {
            tooltip1.close();
            tooltip1 = null;
        }
        if (keep < 2 && tooltip2 != null) {
            tooltip2.close();
            tooltip2 = null;
        }
        if (keep < 3 && tooltip3 != null) {
            tooltip3.close();
            tooltip3 = null;
        }
    }

    /**
     * Scans are time-boxed: enabling posts StopScanRunnable to run after 10000 ms, and the
     * scanning flag tells connect_to_device whether a scan still needs stopping.
     */
    private void setScanning(final boolean enable) {
        if (enable) {
            handler.postDelayed(new StopScanRunnable(this), 10000);
            scanning = true;
            bluetoothAdapter.startLeScan(leScanCallback);
        } else {
            scanning = false;
            bluetoothAdapter.stopLeScan(leScanCallback);
        }
    }

    // Each answered characteristic triggers the read of the next one in the setup sequence.
    void handleResponse(byte[] response, String uuid) {
        Log.i(logTag, Arrays.toString(response));
        if (uuid != null) {
            if (uuid.equals(AppConstants.NAME_CHARACTERISTIC_UUID)) {
                deviceName = new ByteConverter(this).bytesToString(response);
                enableCharacteristicService2a();
            } else if (uuid.equals(AppConstants.FIRST_VALUE_CHARACTERISTIC_UUID)) {
                decodedValueB = new ByteConverter(this).bytesToString(response);
                enableCharacteristicService2b();
            } else if (uuid.equals(AppConstants.SECOND_VALUE_CHARACTERISTIC_UUID)) {
                decodedValueC = new ByteConverter(this).bytesToString(response);
                fetchUserSettings();
            }
        }
    }

    /**
     * Runs MuseConnectConnectedRunnable on the UI thread, so it can touch views whichever thread
     * calls this.
     */
    final void postConnectStatus(int state) {
        runOnUiThread(new MuseConnectConnectedRunnable(this, state));
    }

    /**
     * Last gate before scanning. If BluetoothSetupChecker reports not ready, BluetoothEnabler is
     * asked to fix it instead of scanning.
     */
    private void ensureDeviceReady() {
        BluetoothSetupChecker setupChecker = new BluetoothSetupChecker(this);
        if (!setupChecker.isReady()) {
            BluetoothEnabler enabler = new BluetoothEnabler(this);
            enabler.request();
        } else {
            startScan();
        }
    }

    /**
     * Request code 1 here must match the check in onRequestPermissionsResult, which resumes the
     * chain at ensureBluetoothEnabled once permission is granted.
     */
    private void checkLocationPermission() {
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(
                    this,
                    new String[]{Manifest.permission.ACCESS_FINE_LOCATION},
                    1
            );
        } else {
            ensureBluetoothEnabled();
        }
    }

    private void ensurePermissions() {
        checkLocationPermission();
    }

    /**
     * A RealmPrimaryKeyConstraintException from the insert is caught and logged, so an already
     * stored device still gets its alerts enabled, settings fetched and the delayed
     * MuseConnectToCalibrationRunnable posted.
     */
    final void saveDeviceSetup() {
        prefsEditor.putBoolean("isRequestMTU", false);
        prefsEditor.apply();
        WatchDevice watchDevice = new WatchDevice();
        watchDevice.setDeviceAddress(deviceAddress);
        watchDevice.setDeviceName(deviceName);
        try {
            realm.executeTransaction(new MuseConnectInsertTransaction(this, watchDevice));
        } catch (RealmPrimaryKeyConstraintException e) {
            e.printStackTrace();
        }
        // Each call runs its own Realm transaction, so these seven alert flags are written one by
        // one.
        setAlertEnabled("callAlert", true);
        setAlertEnabled("notificationAlert", true);
        setAlertEnabled("sleepAlarmAlert", true);
        setAlertEnabled("reminderAlert", true);
        setAlertEnabled("inActivityAlert", true);
        setAlertEnabled("forgotPhoneAlert", true);
        setAlertEnabled("uvAlert", true);
        fetchUserSettings();
        // The 5000 ms delay gives the settings request time to start before
        // MuseConnectToCalibrationRunnable runs.
        new Handler().postDelayed(new MuseConnectToCalibrationRunnable(this), 5000);
    }

    /**
     * These action strings must match what BLEServiceNew broadcasts, or gattReceiver never fires.
     */
    private static IntentFilter createGattIntentFilter() {
        final IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("ACTION_GATT_CONNECTED");
        intentFilter.addAction("ACTION_GATT_DISCONNECTED");
        intentFilter.addAction("ACTION_GATT_SERVICES_DISCOVERED");
        intentFilter.addAction("ACTION_DATA_AVAILABLE");
        return intentFilter;
    }

    /**
     * Starts the read chain from the first characteristic of the first service; handleResponse
     * carries on from each answer. A missing service list or a short one is logged, not thrown.
     */
    final void enableCharacteristicService0() {
        try {
            BluetoothGattService gattService = bleService.getGattServices().get(0);
            characteristic = gattService.getCharacteristics().get(0);
            bleService.readCharacteristic(characteristic);
        } catch (IndexOutOfBoundsException | NullPointerException e) {
            Log.e("Gatt_service_exception", e.toString());
        }
    }

    private void enableCharacteristicService2b() {
        try {
            // Relies on the device exposing at least three services, the third with at least two
            // characteristics; otherwise the read is skipped and the chain stops.
            characteristic = bleService.getGattServices().get(2).getCharacteristics().get(1);
            bleService.readCharacteristic(characteristic);
        } catch (IndexOutOfBoundsException | NullPointerException e) {
            Log.e("Gatt_service_exception", e.toString());
        }
    }

    private void enableCharacteristicService2a() {
        try {
            characteristic = bleService.getGattServices().get(2).getCharacteristics().get(0);
            bleService.readCharacteristic(characteristic);
        } catch (IndexOutOfBoundsException | NullPointerException e) {
            Log.e("Gatt_service_exception", e.toString());
        }
    }

    private void fetchUserSettings() {
        new RequestRouter(this).routeRequest("https://dev-api.watchmaker.example/api/users/settings/", new UserDataSync(this).buildSyncPayload());
    }

    // Shows one toggle per discovered watch, up to three.
    final void updateDeviceButtons() {
        // Toggles are filled in order, so with two devices tb1 and tb2 show and tb3 hides. Sizes
        // above three hit default and leave the buttons as they were.
        switch (devices.size()) {
            case 3:
                tb1.setVisibility(View.VISIBLE);
                tb2.setVisibility(View.VISIBLE);
                tb3.setVisibility(View.VISIBLE);
                showTooltip(tooltip3, tb3, devices.get(2).getName());
                break;
            case 2:
                tb1.setVisibility(View.VISIBLE);
                showTooltip(tooltip2, tb2, devices.get(1).getName());
                tb2.setVisibility(View.VISIBLE);
                tb3.setVisibility(View.GONE);
                // Keeps tooltip1 and tooltip2 and closes tooltip3, whose toggle is now hidden.
                closeTooltips(2);
                break;
            case 1:
                tb1.setVisibility(View.VISIBLE);
                showTooltip(tooltip1, tb1, devices.get(0).getName());
                tb2.setVisibility(View.GONE);
                tb3.setVisibility(View.GONE);
                closeTooltips(1);
                break;

            case 0:
                tb1.setVisibility(View.GONE);
                tb2.setVisibility(View.GONE);
                tb3.setVisibility(View.GONE);
                closeTooltips(0);

                break;
            default:
                break;
        }
    }

    /**
     * Builds a small JSON object holding the event type and status, then writes it to Realm
     * through MuseConnectPutJsonTransaction. A JSONException is only logged, and the transaction
     * still runs with whatever the object holds.
     */
    public void setAlertEnabled(String eventType, boolean status) {
        JSONObject alertObject = new JSONObject();
        try {
            alertObject.put("", eventType).put("status", status);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        realm.executeTransaction(new MuseConnectPutJsonTransaction(this, alertObject));
    }

    void back() {
        onBackPressed();
    }

    void connect_to_device() {
        // Example: with selectedIndex 2, devices.get(1), the second device found, is connected.
        // With 0, a toast is shown and nothing is done.
        if (selectedIndex > 0) {
            if (scanning) {
                // Stops any running scan before connecting, and clears the flag so the pending
                // StopScanRunnable has no effect on this choice.
                bluetoothAdapter.stopLeScan(leScanCallback);
                scanning = false;
            }
            try {

                BluetoothDevice bluetoothDevice = devices.get(selectedIndex - 1);
                tvConnecting.setText(bluetoothDevice.getName() + " - Connecting...");
                tvConnecting.setVisibility(View.VISIBLE);
                // Saves address and name here so saveDeviceSetup can store them after the
                // connection is set up.
                deviceAddress = bluetoothDevice.getAddress();
                deviceName = bluetoothDevice.getName();
                Log.d("calibration_test", "connecting..." + bluetoothDevice.toString());
                connectButton.setText("Connecting...");
                connectState = 0;

                if (bleService != null) {
                    if (bluetoothDevice != null) {
                        // Without a bound service the connect request is only logged, yet the UI
                        // already shows "Connecting...".
                        bleService.connectToAddress(deviceAddress);
                    } else {
                        Log.d("calibration_test", "bluetoothDevice: null");
                    }
                } else {
                    Log.d("calibration_test", "bleService: null");
                }
            } catch (IndexOutOfBoundsException e) {
                e.printStackTrace();
            }
        } else {
            Toast.makeText(this, "No Device available", Toast.LENGTH_SHORT).show();
        }
    }

    public void ensureBluetoothEnabled() {

        // A missing adapter is handled the same as a disabled one: the system enable dialog is
        // shown and the answer arrives in onActivityResult.
        if (bluetoothAdapter == null || !bluetoothAdapter.isEnabled()) {
            Intent requestBtEnable = new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE);
            startActivityForResult(requestBtEnable, REQUEST_ENABLE_BT);
        } else {
            ensureDeviceReady();
        }
    }

    public void startScan() {
        // Clears the old results and hides all toggles and tooltips before a new scan fills them
        // again.
        devices.clear();
        updateDeviceButtons();
        setScanning(true);
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        switch (requestCode) {
            case REQUEST_ENABLE_BT:
                // Only RESULT_OK carries on; if the user declines, the chain stops here until
                // something calls it again.
                if (resultCode == RESULT_OK) {
                    ensureDeviceReady();
                }
                break;
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_muse_watch_connect);

        ButterKnife.bind(this);

        prefs = getSharedPreferences("devicePreferences", MODE_PRIVATE);
        prefsEditor = prefs.edit();
        analytics = FirebaseAnalytics.getInstance(this);
        Bundle bundle = new Bundle();
        bundle.putString("activity_name", logTag);
        analytics.logEvent("activity_visit", bundle);

        // Opens Realm with the default configuration; this instance is used by saveDeviceSetup and
        // setAlertEnabled.
        realmConfig = new RealmConfiguration.Builder().build();
        realm = Realm.getInstance(realmConfig);

        getWindow().setFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS, WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
        decodedValueB = null;
        decodedValueC = null;
        // devices and handler must exist before ensurePermissions below, because the granted path
        // can reach startScan at once, which clears devices and posts to handler.
        devices = new ArrayList<>();
        handler = new Handler();

        pulsatorLayout.start();

        ((GradientDrawable) rlRing1.getBackground()).setStroke(1, getResources().getColor(R.color.muse_watch_connect_ring_1));
        ((GradientDrawable) rlRing2.getBackground()).setStroke(1, getResources().getColor(R.color.muse_watch_connect_ring_2));
        ((GradientDrawable) rlRing3.getBackground()).setStroke(1, getResources().getColor(R.color.muse_watch_connect_ring_3));
        ((GradientDrawable) rlRing4.getBackground()).setStroke(1, getResources().getColor(R.color.muse_watch_connect_ring_4));

        if (!getPackageManager().hasSystemFeature(PackageManager.FEATURE_BLUETOOTH_LE)) {
            Log.w("BLE", getResources().getString(R.string.ble_not_supported));
        } else {
            Log.i("BLE", getResources().getString(R.string.ble_supported));
        }

        bluetoothManager = (BluetoothManager) getSystemService(Context.BLUETOOTH_SERVICE);
        bluetoothAdapter = bluetoothManager.getAdapter();
        // Starts the chain: permission, then Bluetooth on, then setup check, then scan.
        ensurePermissions();

        tb1.setOnCheckedChangeListener(new MuseConnectCheckedChangeListener(this));
        tb2.setOnCheckedChangeListener(new Mode2CheckListener(this));
        tb3.setOnCheckedChangeListener(new Mode3CheckListener(this));

        // The glow fades from full to clear while growing to 50 times its size around its centre,
        // over 5 seconds, repeating forever (-1 means infinite repeats).
        Animation alphaOut = new AlphaAnimation(1, 0);
        alphaOut.setDuration(5000);
        alphaOut.setRepeatCount(-1);
        Animation scaleOut = new ScaleAnimation(
                1, 50, 1, 50, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f
        );
        scaleOut.setDuration(5000);
        scaleOut.setRepeatCount(-1);

        AnimationSet animationSet = new AnimationSet(true);
        animationSet.addAnimation(scaleOut);
        animationSet.addAnimation(alphaOut);
        rlGlow1.setAnimation(animationSet);

        new Handler().postDelayed(new MuseConnectNoopRunnable(this), 2000);

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the service binding and receiver that onStart registered.
        unbindService(serviceConnection);
        unregisterReceiver(gattReceiver);
        Log.d("calibration_test", "onDestroy: ");
    }

    @Override
    protected void onPause() {
        super.onPause();
        Log.d("calibration_test", "onPause: ");
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if (requestCode == 1) {
            // An empty grantResults array is skipped, so no index error occurs when the request is
            // cancelled.
            if (grantResults.length > 0) {
                if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    ensureBluetoothEnabled();
                }
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        Log.d("calibration_test", "onResume: ");
    }


    @Override
    protected void onStart() {
        super.onStart();
        // Binding with BIND_AUTO_CREATE starts BLEServiceNew if needed; serviceConnection then
        // gets the service reference, which connect_to_device and the characteristic reads rely
        // on.
        Intent gattServiceIntent = new Intent(this, BLEServiceNew.class);
        bindService(gattServiceIntent, serviceConnection, BIND_AUTO_CREATE);
        registerReceiver(gattReceiver, createGattIntentFilter());
        Log.d("calibration_test", "onStart: ");
    }

    /**
     * Runs the same reset-and-scan as the first scan, including a new 10-second stop timer.
     */
    void rescan() {
        startScan();
    }

}
