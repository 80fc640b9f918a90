/*
 * Finds Musefit watches, lists them on up to six toggle buttons, connects to the one the user
 * picks through the bound BLEServiceNew, and then stores default alert settings. The list comes
 * from a BLE scan plus the bonded devices. Watches already in the list or already saved in Realm
 * are skipped. The int "prefVal" in the "connectPref" preferences acts as a shared UI state:
 * stopScan, setScanning, startScan and connectToSelectedDevice write it, and prefChangeListener
 * redraws the connect, scanning, rescan and back buttons from it. onCreate must set up realm,
 * handler, bluetoothAdapter and connectPrefsEditor before startScan and refreshDeviceList use
 * them.
 */
package com.privanix.muse;

import android.Manifest;
import android.app.Activity;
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
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.ScaleAnimation;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.Toast;
import android.widget.ToggleButton;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;

import butterknife.ButterKnife;

import com.github.florent37.viewtooltip.ViewTooltip.ALIGN;
import com.github.florent37.viewtooltip.ViewTooltip.Position;
import com.github.florent37.viewtooltip.ViewTooltip;

import com.privanix.muse.Service.BLEServiceNew;
import com.privanix.muse.bluetooth.BluetoothSetupChecker;
import com.privanix.muse.bluetoothenable.BluetoothEnabler;
import com.privanix.muse.model.ScannedDevice;
import com.privanix.muse.model.WatchDevice;
import com.privanix.muse.network.RequestRouter;
import com.privanix.muse.network.UserDataSync;
import com.google.firebase.analytics.FirebaseAnalytics;

import io.realm.Realm;
import io.realm.RealmConfiguration;
import io.realm.RealmQuery;
import io.realm.RealmResults;
import io.realm.exceptions.RealmPrimaryKeyConstraintException;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

import org.json.JSONException;
import org.json.JSONObject;

import pl.bclogic.pulsator4droid.library.PulsatorLayout;

public class MuseWatchConnectActivityNew extends AppCompatActivity {

    Activity activity;
    BluetoothAdapter bluetoothAdapter;
    Button connectButton, scaningButton;
    SharedPreferences.Editor devicePrefsEditor, connectPrefsEditor;
    /**
     * scanning tracks whether leScanCallback is registered with the adapter. alertsPending is set
     * by enableAllAlerts and cleared in onCreate and onStart.
     */
    boolean scanning, scanStopped, connecting, alertsPending, bleReady;
    /**
     * watchAddress and watchName are filled in by connectToSelectedDevice, and saveWatch later
     * reads them.
     */
    String watchAddress, selectedAddress, pendingAddress, watchName;
    BluetoothGattCharacteristic gattCharacteristic;
    BluetoothManager bluetoothManager;
    SharedPreferences devicePrefs, connectPrefs;
    FirebaseAnalytics analytics;
    Realm realm;
    RealmConfiguration realmConfig;
    BLEServiceNew bleService;
    private Handler handler;
    RelativeLayout rlGlow1, rlRing1, rlRing2, rlRing3, rlRing4, backBtn;
    PulsatorLayout pulsatorLayout;
    ToggleButton tb1, tb2, tb3, tb4, tb5, tb6;
    /**
     * Position in this list matches the toggles: index 0 belongs to tb1 and index 5 to tb6.
     */
    ArrayList<ScannedDevice> devices;
    boolean running = false, alertsEnabled = false;
    /**
     * This index is 1-based, as connectToSelectedDevice reads devices.get(selectedIndex - 1). A
     * value of 0 or less means no device is selected.
     */
    int selectedIndex;
    Button reScanButton;

    //Stop previous scan
    final void stopScan() {
        // The check makes a second call a no-op, so prefVal is only moved to 1 once per scan.
        if (scanning) {
            bluetoothAdapter.stopLeScan(leScanCallback);
            scanning = false;
            scanStopped = true;
            // Writing 1 makes prefChangeListener show the connect, rescan and back buttons again.
            connectPrefsEditor.putInt("prefVal", 1).apply();
        }
    }

    /**
     * The listener runs for a change to any key in connectPrefs, but it always reads prefVal.
     * Writes made in onCreate happen before this listener is registered at the end of onCreate, so
     * they do not reach it.
     */
    SharedPreferences.OnSharedPreferenceChangeListener prefChangeListener = (preferences, key) -> {
        int prefVal = connectPrefs.getInt("prefVal", -1);

        // -1 and any value without a case leave the buttons unchanged.
        switch (prefVal) {
            case 0:  //scanning
                connectButton.setEnabled(false);
                connectButton.setVisibility(View.GONE);
                scaningButton.setVisibility(View.VISIBLE);
                reScanButton.setVisibility(View.GONE);
                backBtn.setVisibility(View.GONE);
                break;

            case 1: //not scanning
                scaningButton.setVisibility(View.GONE);
                connectButton.setVisibility(View.VISIBLE);
                connectButton.setText("Connect");
                reScanButton.setVisibility(View.VISIBLE);
                backBtn.setVisibility(View.VISIBLE);

                break;

            // State 2 locks the screen during a connection attempt: connect is disabled and
            // greyed, and rescan and back are hidden.
            case 2: //connectiong to device
                scaningButton.setVisibility(View.GONE);
                connectButton.setVisibility(View.VISIBLE);
                connectButton.setText("Connecting...");
                connectButton.setEnabled(false);
                connectButton.setBackground(getResources().getDrawable(R.drawable.btn_bg_deactive));
                reScanButton.setEnabled(false);
                reScanButton.setVisibility(View.GONE);
                backBtn.setVisibility(View.GONE);
                break;

            // State 3 is accepted but changes nothing on screen.
            case 3:
                break;

            // States 4 and 5 undo what state 2 disabled, so the user can retry or rescan.
            case 4:
            case 5:
                connectButton.setEnabled(true);
                connectButton.setBackground(getResources().getDrawable(R.drawable.btn_bg_active));
                reScanButton.setEnabled(true);
                reScanButton.setVisibility(View.VISIBLE);
                backBtn.setVisibility(View.VISIBLE);
                break;
        }
    };

    //Update toggle button
    final void updateToggleButtons() {

        // A list longer than six matches no case, so the toggles and labels keep their previous
        // state.
        switch (devices.size()) {

            case 6: //show 6 buttons
                tb1.setVisibility(View.VISIBLE);
                tb2.setVisibility(View.VISIBLE);
                tb3.setVisibility(View.VISIBLE);
                tb4.setVisibility(View.VISIBLE);
                tb5.setVisibility(View.VISIBLE);
                tb6.setVisibility(View.VISIBLE);

                // Each call builds the ripple for the highest slot and rebuilds the lower slots'
                // ripples. For example, name "Musefit" and an address ending in
                // "A7" give the label "Musefit A7". A null name is rendered as "null".
                toggleRipple6 = createRipple(tb6, devices.get(5).getDevice().getName() + " " + getDeviceSuffix(5));
                toggleRipple1 = relabelRipple(toggleRipple1, tb1, 0);
                toggleRipple2 = relabelRipple(toggleRipple2, tb2, 1);
                toggleRipple3 = relabelRipple(toggleRipple3, tb3, 2);
                toggleRipple4 = relabelRipple(toggleRipple4, tb4, 3);
                toggleRipple5 = relabelRipple(toggleRipple5, tb5, 4);

                break;
            case 5: //show 5 buttons
                tb1.setVisibility(View.VISIBLE);
                tb2.setVisibility(View.VISIBLE);
                tb3.setVisibility(View.VISIBLE);
                tb4.setVisibility(View.VISIBLE);
                tb5.setVisibility(View.VISIBLE);
                tb6.setVisibility(View.GONE);
                toggleRipple5 = createRipple(tb5, devices.get(4).getDevice().getName() + " " + getDeviceSuffix(4));
                toggleRipple1 = relabelRipple(toggleRipple1, tb1, 0);
                toggleRipple2 = relabelRipple(toggleRipple2, tb2, 1);
                toggleRipple3 = relabelRipple(toggleRipple3, tb3, 2);
                toggleRipple4 = relabelRipple(toggleRipple4, tb4, 3);
                break;
            case 4: //show 4 buttons
                tb1.setVisibility(View.VISIBLE);
                tb2.setVisibility(View.VISIBLE);
                tb3.setVisibility(View.VISIBLE);
                tb4.setVisibility(View.VISIBLE);
                tb5.setVisibility(View.GONE);
                tb6.setVisibility(View.GONE);
                toggleRipple4 = createRipple(tb4, devices.get(3).getDevice().getName() + " " + getDeviceSuffix(3));
                toggleRipple1 = relabelRipple(toggleRipple1, tb1, 0);
                toggleRipple2 = relabelRipple(toggleRipple2, tb2, 1);
                toggleRipple3 = relabelRipple(toggleRipple3, tb3, 2);
                break;
            case 3: //show 3 buttons
                tb1.setVisibility(View.VISIBLE);
                tb2.setVisibility(View.VISIBLE);
                tb3.setVisibility(View.VISIBLE);
                tb4.setVisibility(View.GONE);
                tb5.setVisibility(View.GONE);
                tb6.setVisibility(View.GONE);
                toggleRipple3 = createRipple(tb3, devices.get(2).getDevice().getName() + " " + getDeviceSuffix(2));
                toggleRipple1 = relabelRipple(toggleRipple1, tb1, 0);
                toggleRipple2 = relabelRipple(toggleRipple2, tb2, 1);
                break;
            // Only the toggles above slot 2 are hidden here. tb2 is made visible after its label
            // is built.
            case 2: //show 2 buttons

                tb1.setVisibility(View.VISIBLE);
                tb3.setVisibility(View.GONE);
                tb4.setVisibility(View.GONE);
                tb5.setVisibility(View.GONE);
                tb6.setVisibility(View.GONE);
                toggleRipple2 = createRipple(tb2, devices.get(1).getDevice().getName() + " " + getDeviceSuffix(1));
                toggleRipple1 = relabelRipple(toggleRipple1, tb1, 0);
                tb2.setVisibility(View.VISIBLE);
                break;
            case 1: //show 1 buttons
                tb1.setVisibility(View.VISIBLE);
                toggleRipple1 = createRipple(tb1, devices.get(0).getDevice().getName() + " " + getDeviceSuffix(0));
                tb2.setVisibility(View.GONE);
                tb3.setVisibility(View.GONE);
                tb4.setVisibility(View.GONE);
                tb5.setVisibility(View.GONE);
                tb6.setVisibility(View.GONE);
                break;
            // An empty list closes every label that exists. Labels are built with auto-hide and
            // click-to-hide turned off, so this is where they go away.
            case 0: //no device
                tb1.setVisibility(View.GONE);
                tb2.setVisibility(View.GONE);
                tb3.setVisibility(View.GONE);
                tb4.setVisibility(View.GONE);
                tb5.setVisibility(View.GONE);
                tb6.setVisibility(View.GONE);
                if (toggleRipple1 != null)
                    toggleRipple1.close();
                if (toggleRipple2 != null)
                    toggleRipple2.close();
                if (toggleRipple3 != null)
                    toggleRipple3.close();
                if (toggleRipple4 != null)
                    toggleRipple4.close();
                if (toggleRipple5 != null)
                    toggleRipple5.close();
                if (toggleRipple6 != null)
                    toggleRipple6.close();
                break;
        }
    }

    /**
     * One label per toggle. Each one stays null until its slot is first filled, which is why the
     * close calls check for null.
     */
    private ViewTooltip.TooltipView toggleRipple1 = null, toggleRipple2 = null, toggleRipple3 = null,
            toggleRipple4 = null, toggleRipple5 = null, toggleRipple6 = null;

    /**
     * Builds the ripple for one toggle with the given label. The result is kept in a toggleRipple
     * field so the empty-list case can call close() on it.
     */
    private ViewTooltip.TooltipView createRipple(ToggleButton toggleButton, String text) {
        ViewTooltip rippleBuilder = ViewTooltip.on(toggleButton);
        // With auto-hide and click-to-hide both off, the label stays up until close() is called on
        // the returned view.
        rippleBuilder.autoHide(false, 0l);
        rippleBuilder.clickToHide(false);
        rippleBuilder.align(ALIGN.CENTER);
        rippleBuilder.position(Position.TOP);
        rippleBuilder.text(text);
        rippleBuilder.textColor(Color.BLACK);
        rippleBuilder.color(Color.WHITE);
        rippleBuilder.corner(100);
        rippleBuilder.arrowWidth(15);
        rippleBuilder.arrowHeight(15);
        rippleBuilder.distanceWithView(0);
        // show() displays the label right away and returns the view that can later be closed.
        return rippleBuilder.show();
    }

    private ViewTooltip.TooltipView relabelRipple(ViewTooltip.TooltipView ripple, ToggleButton toggleButton, int index) {
        // The old label is closed first. Without this, a second label would stack on the same
        // toggle.
        if (ripple != null)
            ripple.close();
        return createRipple(toggleButton, devices.get(index).getDevice().getName() + " " + getDeviceSuffix(index));
    }

    //start and stop scan
    private void setScanning(boolean enable) {

        if (enable) {
            // MuseConnectTimeoutTask runs on the main handler 10000 ms after the scan starts. A
            // second start posts a second task.
            handler.postDelayed(new MuseConnectTimeoutTask(this), 10000);
            scanning = true;
            // The same leScanCallback instance has to be passed to stopLeScan, otherwise the scan
            // is not stopped.
            bluetoothAdapter.startLeScan(leScanCallback);

        } else {
            scanning = false;
            bluetoothAdapter.stopLeScan(leScanCallback);

            // Only the scanning state 0 is moved to 1. A later state such as 2 (connecting) is
            // kept.
            if (connectPrefs.getInt("prefVal", -1) == 0) {
                connectPrefsEditor.putInt("prefVal", 1).apply();
            }
        }
    }

    ////////////////////////////////////////////Check for Duplicate//////////////////////////////////

    boolean isDeviceKnown(BluetoothDevice device) {
        // The in-memory check stops at the first matching address. The Realm query runs in either
        // case.
        boolean b = false;

        for (ScannedDevice item : devices)
            if ((b = item.getDevice().getAddress().equals(device.getAddress())))
                break;

        // The Realm check matches saved WatchDevice records whose watchUID equals the device
        // address, so a watch saved by saveWatch is never listed again.
        RealmQuery<WatchDevice> query = realm.where(WatchDevice.class);
        query.equalTo("watchUID", device.getAddress());
        RealmResults<WatchDevice> queryResult = query.findAll();

        return (b || (queryResult != null && queryResult.size() != 0));
    }

    private String getDeviceSuffix(int index) {
        BluetoothDevice device = devices.get(index).getDevice();
        String address = device.getAddress();
        // The suffix is the last two characters of the address. A null or one-character address
        // gives an empty suffix, so the label ends in a space.
        if (address != null && address.length() >= 2) {
            return address.substring(address.length() - 2);
        }
        return "";
    }

    /**
     * The callback gets this activity and is shared by setScanning, stopScan and
     * connectToSelectedDevice.
     */
    BluetoothAdapter.LeScanCallback leScanCallback = new BleScanCallback(this);

    ////////////////////////////////////////////////////Ring Animation///////////////////////////////

    private void startRingAnimations() {
        // Each ring background must be a GradientDrawable, otherwise the cast throws.
        final GradientDrawable background1 = (GradientDrawable) rlRing1.getBackground();
        final GradientDrawable background2 = (GradientDrawable) rlRing2.getBackground();
        final GradientDrawable background3 = (GradientDrawable) rlRing3.getBackground();
        final GradientDrawable background4 = (GradientDrawable) rlRing4.getBackground();

        background1.setStroke(1, getResources().getColor(R.color.muse_watch_connect_ring_1));
        background2.setStroke(1, getResources().getColor(R.color.muse_watch_connect_ring_2));
        background3.setStroke(1, getResources().getColor(R.color.muse_watch_connect_ring_3));
        background4.setStroke(1, getResources().getColor(R.color.muse_watch_connect_ring_4));

        // The glow fades from opaque to transparent while it grows from 1x to 50x around its
        // centre. Both steps take 5000 ms and repeat without end.
        AlphaAnimation alphaAnimation = new AlphaAnimation(1, 0);
        alphaAnimation.setDuration(5000);
        alphaAnimation.setRepeatCount(Animation.INFINITE);

        Animation animation1 = new ScaleAnimation(1f, 50f, 1f, 50f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        animation1.setDuration(5000);
        animation1.setRepeatCount(Animation.INFINITE);


        // Passing true makes the two animations share one interpolator, so the fade and the growth
        // stay in step.
        AnimationSet animationSet = new AnimationSet(true);
        animationSet.addAnimation(animation1);
        animationSet.addAnimation(alphaAnimation);
        rlGlow1.setAnimation(animationSet);
    }

    //access bluetooth device
    private void checkBluetoothSupport() {
        BluetoothSetupChecker bluetoothChecker = new BluetoothSetupChecker(this);
        // The supported branch is empty. Only an unsupported result asks BluetoothEnabler to turn
        // Bluetooth on.
        if (bluetoothChecker.isSupported()) {
        } else {
            BluetoothEnabler bluetoothEnabler = new BluetoothEnabler(this);
            bluetoothEnabler.enable();
        }
    }

    private final ServiceConnection serviceConnection = new MuseServiceConnection(this);

    private void bindBleService() {
        // BIND_AUTO_CREATE starts the service if it is not running. bleService stays null until
        // serviceConnection sets it, and connectToSelectedDevice checks for that.
        Intent gattServiceIntent = new Intent(this, BLEServiceNew.class);
        this.bindService(gattServiceIntent, serviceConnection, BIND_AUTO_CREATE);
    }

    private boolean sentStatus = false;

    final void enableAllAlerts() {
        // All seven alert types are stored as enabled. Then user settings are sent, and
        // MuseConnectFinishTask runs 4000 ms later.
        alertsPending = true;
        String id = "callAlert";
        sendAlertSetting(id, true);

        String id2 = "notificationAlert";
        sendAlertSetting(id2, true);

        String id3 = "sleepAlarmAlert";
        sendAlertSetting(id3, true);

        String id4 = "reminderAlert";
        sendAlertSetting(id4, true);

        String id5 = "inActivityAlert";
        sendAlertSetting(id5, true);

        String id6 = "forgotPhoneAlert";
        sendAlertSetting(id6, true);

        String id7 = "uvAlert";
        sendAlertSetting(id7, true);

        fetchUserSettings();
        // new Handler() binds to the calling thread's Looper, so this method must run on a thread
        // that has one, such as the main thread.
        new Handler().postDelayed(new MuseConnectFinishTask(this), 4000);
    }

    final void setGattCharacteristic() {
        try {
            // The first characteristic of the first discovered service is read. A null service
            // list or an empty service or characteristic list is caught and logged, and
            // gattCharacteristic then keeps its previous value.
            List<BluetoothGattService> services = bleService.getGattServices();
            BluetoothGattService service = services.get(0);
            gattCharacteristic = service.getCharacteristics().get(0);
            bleService.readCharacteristic(gattCharacteristic);
        } catch (NullPointerException | IndexOutOfBoundsException e) {
            Log.e("Gatt_service_exception", e.toString());
        }
    }

    //Broadcast Receiver to handle ACTION_GATT_CONNECTED and ACTION_GATT_DISCONNECTED
    private final BroadcastReceiver gattReceiver = new MuseGattReceiver(this);

    //intent filter for action to receive ACTION_GATT_CONNECTED and ACTION_GATT_DISCONNECTED
    private void registerGattReceiver() {
        // These plain action strings must match the ones the service broadcasts. A name that
        // differs is never delivered here.
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("ACTION_GATT_CONNECTED");
        intentFilter.addAction("ACTION_GATT_DISCONNECTED");
        intentFilter.addAction("ACTION_GATT_SERVICES_DISCOVERED");
        intentFilter.addAction("ACTION_DATA_AVAILABLE");
        intentFilter.addAction("ON_SERVICES_DISCOVERED_SUCCESS");
        intentFilter.addAction("ON_SERVICES_DISCOVERED_FAIL");
        intentFilter.addAction("ON_MTU_CHANGED");
        // This registration is undone in onDestroy. Registering twice without unregistering would
        // leave a stale registration.
        registerReceiver(gattReceiver, intentFilter);
    }

    //fetch user date
    private void fetchUserSettings() {
        // UserDataSync builds the payload from this activity, and RequestRouter sends it to the
        // fixed user-settings endpoint.
        RequestRouter requestRouter = new RequestRouter(this);
        UserDataSync userDataSync = new UserDataSync(this); //pass activity
        requestRouter.routeRequest("https://dev-api.vendor.example/api/users/settings/", userDataSync.buildSyncPayload());
    }

    //Request permision
    String[] permissions = new String[]{
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.CAMERA,
            Manifest.permission.ACCESS_FINE_LOCATION,
            Manifest.permission.ACCESS_COARSE_LOCATION,
            Manifest.permission.CALL_PHONE,
            Manifest.permission.READ_PHONE_STATE,
            Manifest.permission.READ_CONTACTS,
            Manifest.permission.READ_CALL_LOG,

    };

    private void requestPermissions() {
        // The request code is 200. This class does not override the permission result callback.
        ActivityCompat.requestPermissions(this, permissions, 200);
    }

    //save watch uuid
    final void saveWatch() {
        // watchAddress and watchName must be set by connectToSelectedDevice first, otherwise the
        // record is stored with null values.
        WatchDevice device = new WatchDevice();
        device.setWatchUID(watchAddress);
        device.setWatchName(watchName);
        try {
            // If the insert breaks a primary key constraint, the stack trace is printed and the
            // record already in Realm stays as it is.
            realm.executeTransaction(new MuseInsertTransaction(this, device));
        } catch (RealmPrimaryKeyConstraintException e) {
            e.printStackTrace();
        }
    }

    private void refreshDeviceList() {
        // The whole list is replaced with the bonded watches, so any device added by the scan
        // callback before this call is dropped.
        devices = scanBondedDevices();
        updateToggleButtons();
    }

    private void setToggleListeners() {
        // Each toggle gets its own listener class, and each listener is given this activity.
        tb1.setOnCheckedChangeListener(new MuseConnectModeOneCheckListener(this));
        tb2.setOnCheckedChangeListener(new MuseConnectModeTwoCheckListener(this));
        tb3.setOnCheckedChangeListener(new MuseConnectModeThreeCheckListener(this));
        tb4.setOnCheckedChangeListener(new MuseConnectModeFourCheckListener(this));
        tb5.setOnCheckedChangeListener(new WatchMode5CheckListener(this));
        tb6.setOnCheckedChangeListener(new WatchMode6CheckListener(this));
    }

    //save alert setting
    public void sendAlertSetting(String statusItem, boolean setting) {

        // Builds {<blanked key>: statusItem, "status": setting}, the key name the model and the other
        // sites use. If a put fails, the partly filled object is still written.
        JSONObject jsonObject = new JSONObject();

        try {
            jsonObject.put("", statusItem);
            jsonObject.put("status", setting);

        } catch (JSONException e) {
            e.printStackTrace();
        }
        // The transaction runs synchronously on this thread's realm, so seven calls from
        // enableAllAlerts mean seven transactions.
        realm.executeTransaction(new MuseInsertJsonTransaction(this, jsonObject));
    }

    //close activity
    void back() {
        onBackPressed();
    }

    ///////////////////////////onCreate//////////////////////////////////////////////////////

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_muse_watch_connect_new);
        Log.d("activity_lifecycle", "onCreate: ");

        activity = this;

        // This flag is set to true while the screen exists, and onDestroy sets it back to false.
        getSharedPreferences("devicePreferences", Context.MODE_PRIVATE).edit().putBoolean("isInitialConnection", true).apply();
        // The binding must happen before any bound view is used, such as pulsatorLayout.start()
        // below.
        ButterKnife.bind(this);
        connecting = false;
        //start and stop scan
        connectPrefs = getSharedPreferences("connectPref", Context.MODE_PRIVATE);
        connectPrefsEditor = connectPrefs.edit();
        // -1 matches no case in prefChangeListener, so it marks a state with nothing to redraw.
        connectPrefsEditor.putInt("prefVal", -1).apply();

        ////////////////////////Firebase Analytics/////////////////////////////////////////////
        analytics = FirebaseAnalytics.getInstance(this);
        Bundle bundle = new Bundle();
        bundle.putString("activity_name", "MuseWatchConnectActivityNew");
        analytics.logEvent("activity_visit", bundle);

        ////////////////////////////Request Runtime permissions/////////////////////////////////
        requestPermissions();

        /////////////////////////Initialize components////////////////////////////////////////
        devices = new ArrayList<>();
        handler = new Handler();
        alertsPending = false;
        selectedAddress = null;
        pendingAddress = null;
        devicePrefs = getSharedPreferences("devicePreferences", Context.MODE_PRIVATE);
        devicePrefsEditor = devicePrefs.edit();
        // The default configuration opens the default Realm file, which isDeviceKnown and
        // saveWatch share.
        realmConfig = new RealmConfiguration.Builder().build();
        realm = Realm.getInstance(realmConfig);

        // Initializes a Bluetooth adapter through BluetoothManager.
        bluetoothManager = (BluetoothManager) getSystemService(Context.BLUETOOTH_SERVICE);
        bluetoothAdapter = bluetoothManager.getAdapter();
        pulsatorLayout.start();

        ///////////Initiate Method///////////////////////////////////////////////////////////
        bindBleService();
        // The receiver is registered right after the bind is requested, so broadcasts from the
        // service can be received.
        registerGattReceiver();
        // When Bluetooth is already enabled, ensureBluetoothEnabled calls checkBluetoothSupport
        // itself, so the next line makes it run a second time.
        ensureBluetoothEnabled();
        checkBluetoothSupport();
        // refreshDeviceList needs realm, and startScan needs handler, bluetoothAdapter and
        // connectPrefsEditor, so all of them are set above.
        // startScan clears devices, so the bonded list is loaded after it, as in rescan.
        startScan();
        refreshDeviceList();
        startRingAnimations();
        setToggleListeners();

        connectButton.setOnClickListener(new MuseConnectBackClickListener(this));
        findViewById(R.id.calibration_test).setOnClickListener(new MuseConnectClickListener2(this));
        // Registering last means the button states so far come only from the layout and the direct
        // calls above.
        connectPrefs.registerOnSharedPreferenceChangeListener(prefChangeListener);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        Log.d("activity_lifecycle", "onDestroy: ");

        // Clearing the flag marks the first connection screen as gone.
        SharedPreferences.Editor editor = getSharedPreferences("devicePreferences", Context.MODE_PRIVATE).edit();
        editor.putBoolean("isInitialConnection", false).apply();

        // The unbind and unregister calls pair with bindBleService and registerGattReceiver in
        // onCreate.
        unbindService(serviceConnection);
        unregisterReceiver(gattReceiver);
    }

    @Override
    protected void onStart() {
        super.onStart();
        // The flag is reset each time the screen becomes visible again.
        alertsPending = false;
    }

    /**
     * This request code is passed with the enable-Bluetooth intent. No result handler for it is
     * defined in this class.
     */
    final private static int REQUEST_ENABLE_BT = 3;

    public void ensureBluetoothEnabled(){
        //Ensures blutooth is available on the device and it is enabled. If not,
        // displays a dialog requesting user permission to enable Bluetooth.
        if (bluetoothAdapter == null || !bluetoothAdapter.isEnabled()) {
            // A null adapter also leads to the system enable request.
            Intent enableBtIntent = new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE);
            startActivityForResult(enableBtIntent, REQUEST_ENABLE_BT);
        } else {
            checkBluetoothSupport();
        }
    }

    public void connectToSelectedDevice(){
        //connect to selected device
        if(selectedIndex>0) {

            // The scan is stopped directly, without stopScan, so prefVal is not set to 1 before
            // the connect state below.
            if (scanning) {
                bluetoothAdapter.stopLeScan(leScanCallback);
                scanning = false;
            }

            // For example, with selectedIndex 2 and three devices, the check passes and
            // devices.get(1), the device on tb2, is used. With selectedIndex 4 and three devices,
            // "Connection Failed" is shown.
            if(devices.size()>=selectedIndex) {
                BluetoothDevice device = devices.get(selectedIndex - 1).getDevice();
                watchAddress = device.getAddress();
                watchName = device.getName();
                Log.d("ble_connection_", "connectToDevice: " + watchAddress);
                // If the service is not bound yet, nothing happens and no message is shown.
                if(bleService!=null) {
                    connectButton.setVisibility(View.GONE);
                    scaningButton.setVisibility(View.VISIBLE);
                    bleService.connectDevice(device);
                    // State 2 makes prefChangeListener switch back to the connect button with
                    // "Connecting..." and disabled, replacing the visibility set just above.
                    connectPrefsEditor.putInt("prefVal", 2).apply();
                }
            }else{
                Toast.makeText(this,"Connection Failed",Toast.LENGTH_SHORT).show();
            }

        }else{
            Toast.makeText(this,"No Device Available",Toast.LENGTH_SHORT).show();
        }
    }

    public ArrayList<ScannedDevice> scanBondedDevices(){
        ArrayList<ScannedDevice> deviceList = new ArrayList<>();
        // A local adapter from getDefaultAdapter is used here, not the field.
        BluetoothAdapter bluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
        if (bluetoothAdapter != null) {
            Set<BluetoothDevice> pairedDevices = bluetoothAdapter.getBondedDevices();
            Log.d("bonded_devices_log", "pairedDevices: "+pairedDevices.size());
            for (BluetoothDevice item : pairedDevices) {
                if (item != null) {
                    // Only bonded devices named exactly "Musefit" are kept. A device with a null
                    // name is skipped.
                    if (item.getName() != null && item.getName().equals("Musefit")) {
                        if (!isDeviceKnown(item)) {
                            // isDeviceKnown compares against the current devices field, not
                            // deviceList. When called from refreshDeviceList after startScan, that
                            // field is empty, so only saved Realm records exclude a device.
                            ScannedDevice scannedDevice = new ScannedDevice(item,0);
                            deviceList.add(scannedDevice);
                        }
                    }
                }
            }
        }
        Log.d("bonded_devices_log", "deviceList: "+deviceList.size());
        return deviceList;
    }

    public void startScan(){
        // The list is cleared first, so updateToggleButtons takes the empty case and closes every
        // label.
        devices.clear();
        updateToggleButtons();
        setScanning(true);
        // State 0 makes prefChangeListener show the scanning button and hide connect, rescan and
        // back.
        connectPrefsEditor.putInt("prefVal", 0).apply();
    }

    void rescan() {
        // As in onCreate, bonded devices are loaded after startScan clears the list, so they stay
        // shown.
        startScan();
        refreshDeviceList();
    }

}
