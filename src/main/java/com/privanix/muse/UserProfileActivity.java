/*
 * Shows and edits the locally stored user profile, lists the saved watches, and opens the goal
 * editors, link pages and watch set-up. Profile data is read from Realm with findFirst. A save
 * goes from updateUserDetails through a Realm transaction, then showUserDetails re-reads the
 * stored values, then postUserDetails sends two requests and a broadcast. Watch operations share
 * four boolean flags with the broadcast receivers and with timeoutRunnable, which runs on the
 * activity's handler and is re-armed by startReconnectTimeout. onCreate binds the service and
 * registers the receivers, and onDestroy undoes both before closing Realm.
 */
package com.privanix.muse;

import android.app.ProgressDialog;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.ServiceConnection;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.provider.Settings;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ToggleButton;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;

import butterknife.ButterKnife;

import com.privanix.muse.Service.BLEServiceNew;
import com.privanix.muse.date.DateUtils;
import com.privanix.muse.date.UnitConverter;
import com.privanix.muse.model.UserAccount;
import com.privanix.muse.model.UserProfile;
import com.privanix.muse.model.WatchDevice;
import com.privanix.muse.network.AuthManager;
import com.privanix.muse.network.RequestRouter;
import com.privanix.muse.ui.AlertDialogHelper;
import com.privanix.muse.ui.DateTimePicker;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.android.material.textfield.TextInputLayout;
import com.google.firebase.analytics.FirebaseAnalytics;

import io.realm.Realm;
import io.realm.RealmConfiguration;
import io.realm.RealmResults;

import java.util.ArrayList;
import java.util.Currency;
import java.util.Iterator;
import java.util.Locale;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Profile screen: the stored UserProfile (view and edit), the four goal editors as bottom sheets,
 * the saved watches with connect, disconnect and remove, links, emergency contact, watch set-up
 * and sign-out. Connection results arrive through GattStateReceiver and BondStateReceiver, which
 * read the flags below; a pending operation that gets no answer ends in timeoutRunnable.
 */
public class UserProfileActivity extends AppCompatActivity {
    /**
     * loadDevices appends one inflated row per stored watch to this container. It never removes
     * rows itself.
     */
    LinearLayout llDevices;
    TextView tvUserName;
    RelativeLayout rlUserProfileEditInfo;
    TextInputLayout tilName;
    EditText etName;
    TextInputLayout tilEmail;
    EditText etEmail;
    TextInputLayout tilBirthday;
    EditText etBirthday;
    TextInputLayout tilHeightCm;
    EditText etHeightCm;
    LinearLayout llFtIn;
    TextInputLayout tilHeightIn;
    EditText etHeightIn;
    TextInputLayout tilHeightFt;
    EditText etHeightft;
    /**
     * When checked, height is read from the feet and inch fields. When unchecked, it is read from
     * the centimetre field, as in validateHeightAndWeight.
     */
    ToggleButton tbHeight;
    TextInputLayout tilWeight;
    EditText etWeight;
    ToggleButton tbWeight;
    TextInputLayout tilBmi;
    EditText etBmi;
    TextInputLayout tilStrideLengthWalking;
    EditText etStrideLengthWalking;
    ToggleButton tbStrideLengthWalking;
    TextInputLayout tilFatPercentage;
    EditText etFatPercentage;
    TextInputLayout tilStrideLengthRunning;
    EditText etStrideLengthRunning;
    ToggleButton tbStrideLengthRunning;
    RelativeLayout rlUserEditAndDeviceSetUp;
    RelativeLayout rlGoal;
    RelativeLayout rlDiscover;
    RelativeLayout rlPrivacySecurity;
    RelativeLayout rlsettings;
    RelativeLayout rlLogout;
    RelativeLayout fabUserProfileEdit;
    ImageView ivUserProfileEdit;
    ImageView ivCollaspingToolbar;

    /**
     * Found with findViewById in onCreate and filled with "MALE" at index 0 and "FEMALE" at index
     * 1. showUserDetails relies on those positions.
     */
    Spinner genderSpinner;

    FirebaseAnalytics analytics;
    /**
     * Built with the default Realm configuration, so every query here uses the default database.
     */
    RealmConfiguration realmConfig;
    /**
     * Opened in onCreate and closed at the end of onDestroy. Every query in this class uses
     * findFirst, so only the first stored UserAccount and UserProfile are ever shown or sent.
     */
    Realm realm;

    /**
     * Stays null until assigned. timeoutRunnable checks it for null before calling disconnect.
     */
    BLEServiceNew bleService;
    /**
     * Cannot be cancelled by the user. It is only hidden by the timeout here and dismissed in
     * onDestroy.
     */
    ProgressDialog progressDialog;
    /**
     * Created in onCreate on the main thread, so the timeout and the delete runnable posted to it
     * run on the main thread as well.
     */
    Handler handler;
    Runnable timeoutRunnable;
    MenuItem menuItem;

    /**
     * Address of the watch being connected or disconnected from the device menu.
     */
    String sectionTitle;
    /**
     * Weight goal picked in the nutrition and body sheet: "lose", "maintain" or "gain"; null keeps
     * the stored goal.
     */
    String pendingDeviceName;

    /**
     * Set while any device operation runs; each of the next three tells which one.
     */
    boolean removingDevice = false;
    /**
     * At timeout, this is checked after pairingInProgress. It leads to the "Connection Failed"
     * path, which clears the stored isReconnect flag and disconnects.
     */
    boolean reconnecting = false;
    /**
     * The only place this flag changes here is the reset inside timeoutRunnable.
     */
    boolean pendingSync = false;
    /**
     * If this is set when the timeout fires, the operation is reported as "Removed Successfully".
     * It takes precedence over reconnecting.
     */
    boolean pairingInProgress = false;
    /**
     * Set when a device action was refused because location is off.
     */
    boolean editing = false;
    /**
     * Loaded from the "isConnected" preference in onCreate, before the device rows are built.
     */
    boolean watchConnected = false;

    private final ServiceConnection serviceConnection = new BleServiceConnection(this);
    private final BroadcastReceiver gattStateReceiver = new GattStateReceiver(this);
    /**
     * Registered with the same filter as gattStateReceiver, so every GATT broadcast reaches both
     * receivers.
     */
    private final BroadcastReceiver connectionReceiver = new UserProfileGattReceiver(this);
    /**
     * Listens only for the system bond-state broadcast that onCreate registers it for.
     */
    private final BroadcastReceiver bondStateReceiver = new BondStateReceiver(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_profile);
        // Runs after setContentView, so the layout exists when the views are bound.
        ButterKnife.bind(this);

        analytics = FirebaseAnalytics.getInstance(this);
        Bundle bundle = new Bundle();
        bundle.putString("activity_name", "UserProfileActivity");
        // An "activity_visit" event carrying this activity's name is logged every time the screen
        // is created.
        analytics.logEvent("activity_visit", bundle);

        realmConfig = new RealmConfiguration.Builder().build();
        realm = Realm.getInstance(realmConfig);

        handler = new Handler();
        progressDialog = new ProgressDialog(this);
        // The dialog cannot be dismissed from outside, so a pending device operation ends only
        // through a broadcast or the timeout.
        progressDialog.setCancelable(false);
        // Ends an operation that got no connection or bond broadcast in time.
        timeoutRunnable = () -> {
            // If the flag has already been cleared, for example because the operation finished
            // first, a late run does nothing.
            if (!removingDevice) {
                return;
            }
            String message;
            if (pairingInProgress) {
                // The watch was removed locally already; it just sent no disconnect.
                message = "Removed Successfully";
            } else if (reconnecting) {
                // Clearing the stored isReconnect flag before disconnecting means a timed-out
                // reconnect leaves no reconnect marked in the preferences.
                getSharedPreferences("devicePreferences", MODE_PRIVATE).edit().putBoolean("isReconnect", false).apply();
                if (bleService != null) {
                    bleService.disconnect();
                }
                message = "Connection Failed";
            } else {
                message = "Watch is not responding, Please try again";
            }
            // All four flags are cleared together. The next operation therefore starts clean, and
            // a repeated run returns at the first check.
            removingDevice = false;
            reconnecting = false;
            pendingSync = false;
            pairingInProgress = false;
            // The dialog is hidden rather than dismissed, so the same instance can be shown again.
            // It is dismissed in onDestroy.
            progressDialog.hide();
            Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
        };

        genderSpinner = findViewById(R.id.sp_layout_user_profile_edit_user_info_gender);
        ArrayAdapter<String> genderAdapter = new ArrayAdapter<String>(this, R.layout.spinner_iteam, new String[]{"MALE", "FEMALE"});
        genderAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        genderSpinner.setAdapter(genderAdapter);

        // The screen opens in view mode: the edit form and its save button are hidden, and the
        // sections stay visible.
        rlUserProfileEditInfo.setVisibility(View.GONE);
        fabUserProfileEdit.setVisibility(View.GONE);
        fabUserProfileEdit.setOnClickListener(new ProfileEditClickListener(this));

        showUserDetails();
        // showUserDetails runs before the fields are disabled, so the form is filled while still
        // editable and then locked.
        setFieldsEnabled(false);
        // The unit listeners are attached after the stored values are shown in cm and kg, so
        // filling the fields converts nothing.
        tbHeight.setOnCheckedChangeListener(new HeightUnitToggleListener(this));
        tbWeight.setOnCheckedChangeListener(new UserProfileWeightToggleListener(this));
        tbStrideLengthWalking.setOnCheckedChangeListener(new UserProfileWalkingStrideToggleListener(this));
        tbStrideLengthRunning.setOnCheckedChangeListener(new UserProfileRunningStrideToggleListener(this));

        watchConnected = getSharedPreferences("devicePreferences", MODE_PRIVATE).getBoolean("isConnected", false);
        // llDevices starts empty here, so the rows are added exactly once on creation.
        loadDevices();

        // BIND_AUTO_CREATE starts the service if it is not already running. The binding is
        // delivered later to serviceConnection, so bleService can still be null while the
        // receivers below are already active.
        bindService(new Intent(this, BLEServiceNew.class), serviceConnection, Context.BIND_AUTO_CREATE);
        IntentFilter gattFilter = new IntentFilter();
        // These are plain action strings, so only broadcasts sent with exactly these actions
        // arrive.
        gattFilter.addAction("ACTION_GATT_CONNECTED");
        gattFilter.addAction("ACTION_GATT_DISCONNECTED");
        gattFilter.addAction("ACTION_GATT_SERVICES_DISCOVERED");
        gattFilter.addAction("ACTION_DATA_AVAILABLE");
        registerReceiver(gattStateReceiver, gattFilter);
        registerReceiver(connectionReceiver, gattFilter);
        registerReceiver(bondStateReceiver, new IntentFilter(BluetoothDevice.ACTION_BOND_STATE_CHANGED));
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Removing the pending timeout first keeps it from running after the activity is torn
        // down.
        handler.removeCallbacks(timeoutRunnable);
        unregisterReceiver(gattStateReceiver);
        unregisterReceiver(connectionReceiver);
        unregisterReceiver(bondStateReceiver);
        unbindService(serviceConnection);
        progressDialog.dismiss();
        // Realm is closed last, after the receivers and the timeout that run against this activity
        // have been removed.
        realm.close();
    }

    /**
     * Back from the edit form returns to the profile sections, dropping unsaved edits.
     */
    @Override
    public void onBackPressed() {
        // The edit form's visibility is the only marker of edit mode; no separate flag is kept.
        if (rlUserProfileEditInfo.getVisibility() == View.VISIBLE) {
            showSections(true);
            return;
        }
        super.onBackPressed();
    }

    /**
     * Fills the header and the edit form from the stored account and profile. Height, weight and
     * strides are shown in cm and kg, so the unit toggles are reset first.
     */
    void showUserDetails() {
        // Each query returns null when nothing is stored, and the account and profile can be
        // missing independently of each other.
        UserAccount userAccount = realm.where(UserAccount.class).findFirst();
        UserProfile userProfile = realm.where(UserProfile.class).findFirst();
        // Unchecking a toggle that was checked fires the unit listener attached in onCreate. On
        // the first call from onCreate those listeners are not attached yet, so nothing is
        // converted.
        tbHeight.setChecked(false);
        tbWeight.setChecked(false);
        tbStrideLengthWalking.setChecked(false);
        tbStrideLengthRunning.setChecked(false);
        llFtIn.setVisibility(View.GONE);
        tilHeightCm.setVisibility(View.VISIBLE);
        // Cleared after the resets, which may have converted what the fields held.
        EditText[] fields = {etBirthday, etHeightCm, etHeightft, etHeightIn, etWeight, etBmi,
                etStrideLengthWalking, etStrideLengthRunning, etFatPercentage};
        for (EditText field : fields) {
            field.setText("");
        }

        String name = null;
        // The profile's name takes precedence. The account's name is used only when there is no
        // profile or the profile name is null, and an empty string is shown when both are missing.
        if (userProfile != null && userProfile.getName() != null) {
            name = userProfile.getName();
        } else if (userAccount != null) {
            name = userAccount.getName();
        }
        tvUserName.setText(name != null ? name : "");
        etName.setText(name != null ? name : "");
        etEmail.setText(userAccount != null && userAccount.getEmail() != null ? userAccount.getEmail() : "");
        // Without a profile, only the name and email are filled. Every other field stays empty
        // because of the clear above.
        if (userProfile == null) {
            return;
        }
        if (userProfile.getDob() != null) {
            // The stored date carries a time and a zone offset; only the day, month and year are
            // shown, in dd/MM/yyyy form.
            etBirthday.setText(DateUtils.convertFormat(userProfile.getDob(), "yyyy-MM-dd'T'HH:mm:ssZ", "dd/MM/yyyy"));
        }
        // Zero means not entered yet; those fields stay empty.
        if (userProfile.getHeight() != 0) {
            etHeightCm.setText(String.valueOf(userProfile.getHeight()));
        }
        if (userProfile.getWeight() != 0) {
            etWeight.setText(String.valueOf(userProfile.getWeight()));
        }
        if (userProfile.getHeight() != 0 && userProfile.getWeight() != 0) {
            // For example 70 kg and 175 cm give 22.9.
            String bmi = new UnitConverter(this).bodyMassIndex(userProfile.getWeight(), userProfile.getHeight());
            // The converter returns a string, which is parsed and re-rounded to one decimal place.
            // The US locale makes the decimal separator always a dot.
            etBmi.setText(String.format(Locale.US, "%.1f", Float.parseFloat(bmi)));
        }
        if (userProfile.getStrideLengthWalking() != 0) {
            etStrideLengthWalking.setText(String.valueOf(userProfile.getStrideLengthWalking()));
        }
        if (userProfile.getStrideLengthRunning() != 0) {
            etStrideLengthRunning.setText(String.valueOf(userProfile.getStrideLengthRunning()));
        }
        // Unlike the other numeric fields, the fat percentage is always written, so a zero shows
        // as a value rather than an empty field.
        etFatPercentage.setText(String.valueOf(userProfile.getFatPercentage()));
        // Any value other than "FEMALE", including null, selects index 0, which is MALE.
        genderSpinner.setSelection("FEMALE".equals(userProfile.getGender()) ? 1 : 0);
        if (userProfile.getProfilePicUrl() != null) {
            try {
                // The image is cropped to fill the toolbar view, and the account icon is shown
                // while loading and on error.
                com.squareup.picasso.RequestCreator requestCreator = com.squareup.picasso.Picasso.with(this).load(userProfile.getProfilePicUrl());
                requestCreator.centerCrop();
                requestCreator.error(R.drawable.ic_account);
                requestCreator.fit();
                requestCreator.placeholder(R.drawable.ic_account);
                requestCreator.into(ivCollaspingToolbar);
            } catch (NullPointerException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * The form is editable only between the edit tap and the save tap. Email and BMI are never
     * edited: the email belongs to the account and the BMI is computed.
     */
    void setFieldsEnabled(boolean enabled) {
        // Both the outer layouts and their inner fields are toggled, covering the centimetre and
        // the feet and inch inputs alike, whichever of them is visible.
        TextInputLayout[] layouts = {tilName, tilBirthday, tilHeightCm, tilHeightFt, tilHeightIn, tilWeight,
                tilStrideLengthWalking, tilStrideLengthRunning, tilFatPercentage};
        EditText[] fields = {etName, etBirthday, etHeightCm, etHeightft, etHeightIn, etWeight,
                etStrideLengthWalking, etStrideLengthRunning, etFatPercentage};
        for (TextInputLayout layout : layouts) {
            layout.setEnabled(enabled);
        }
        for (EditText field : fields) {
            field.setEnabled(enabled);
        }
        tbHeight.setEnabled(enabled);
        tbWeight.setEnabled(enabled);
        tbStrideLengthWalking.setEnabled(enabled);
        tbStrideLengthRunning.setEnabled(enabled);
        genderSpinner.setEnabled(enabled);
        tilEmail.setEnabled(false);
        etEmail.setEnabled(false);
        tilBmi.setEnabled(false);
        etBmi.setEnabled(false);
    }

    /**
     * Same limits as the onboarding card: at least 20 cm (feet and inches both filled) and a weight
     * of at least 10 in either unit. Shows a toast and returns false otherwise.
     */
    boolean validateHeightAndWeight() {
        int heightCm;
        try {
            if (tbHeight.isChecked()) {
                // Only emptiness is checked here. For example, 0 feet and 0 inches passes this
                // step but converts to 0 and fails the 20 cm check below.
                if (etHeightft.getText().toString().length() == 0 || etHeightIn.getText().toString().length() == 0) {
                    Toast.makeText(this, "0 Height is not valid", Toast.LENGTH_SHORT).show();
                    return false;
                }
                // The converter's result must parse as a whole number. Anything else throws, and
                // the catch below treats it as 0.
                heightCm = Integer.parseInt(UnitConverter.feetAndInchesToCm(etHeightft.getText().toString(), etHeightIn.getText().toString()));
            } else {
                // An empty field or a decimal such as 175.5 fails Integer.parseInt and counts as 0
                // cm.
                heightCm = Integer.parseInt(etHeightCm.getText().toString());
            }
        } catch (NumberFormatException e) {
            heightCm = 0;
        }
        // For example, 19 is rejected and 20 is accepted.
        if (heightCm < 20) {
            Toast.makeText(this, "Invalid Height value", Toast.LENGTH_SHORT).show();
            return false;
        }
        float weight;
        try {
            // The unit toggle is not consulted, so the same limit applies to either unit. An empty
            // field counts as 0, 9.5 is rejected, and 10 passes.
            weight = Float.parseFloat(etWeight.getText().toString());
        } catch (NumberFormatException e) {
            weight = 0;
        }
        if (weight < 10) {
            Toast.makeText(this, "Please enter weight greater than 10", Toast.LENGTH_SHORT).show();
            return false;
        }
        return true;
    }

    /**
     * Saves the form into the stored profile, shows the result and sends it.
     */
    public void updateUserDetails() {
        // executeTransaction runs synchronously, so the re-read and the post that follow see the
        // committed values.
        realm.executeTransaction(new UserProfileSaveTransaction2(this));
        // Re-reading resets the unit toggles and shows the saved values in cm and kg, whatever
        // units were used while editing.
        showUserDetails();
        postUserDetails();
    }

    /**
     * Sends the stored profile and goals to the server and has the BLE service push the profile to
     * the watch, as the onboarding "Set up device" does.
     */
    public void postUserDetails() {
        // Nothing is sent, neither the requests nor the broadcast, when no profile is stored.
        UserProfile userProfile = realm.where(UserProfile.class).findFirst();
        if (userProfile == null) {
            return;
        }
        JSONObject userdata = new JSONObject();
        // The goals are wrapped as {"data": {"stay_active": …, "weight_management": …,
        // "sleep_tracking": …, "finance_tracking": …}}.
        JSONObject goals = new JSONObject();
        try {
            userdata.put("DOB", userProfile.getDob());
            userdata.put("height", userProfile.getHeight());
            userdata.put("weight", userProfile.getWeight());
            userdata.put("gender", userProfile.getGender());
            userdata.put("strideLengthWalking", userProfile.getStrideLengthWalking());
            userdata.put("strideLengthRunning", userProfile.getStrideLengthRunning());
            userdata.put("fatPercentage", userProfile.getFatPercentage());
            userdata.put("name", userProfile.getName());

            JSONObject stayActive = new JSONObject();
            stayActive.put("steps_per_day", userProfile.getStepsPerDay());
            stayActive.put("activeDuration", userProfile.getActiveDuration());
            stayActive.put("calories_burned", userProfile.getCaloriesBurned());
            JSONObject weightManagement = new JSONObject();
            weightManagement.put("goal", userProfile.getWeightGoal());
            weightManagement.put("amount", userProfile.getWeightGoalAmount());
            JSONObject sleepTracking = new JSONObject();
            sleepTracking.put("sleepDuration", userProfile.getSleepDuration());
            sleepTracking.put("bedtime", userProfile.getBedtime());
            sleepTracking.put("wake_time", userProfile.getWakeTime());
            JSONObject financeTracking = new JSONObject();
            financeTracking.put("daily_spend_limit", userProfile.getDailySpendLimit());
            financeTracking.put("currency", userProfile.getCurrency());
            JSONObject data = new JSONObject();
            data.put("stay_active", stayActive);
            data.put("weight_management", weightManagement);
            data.put("sleep_tracking", sleepTracking);
            data.put("finance_tracking", financeTracking);
            goals.put("data", data);
        } catch (JSONException e) {
            // On a JSONException, the objects keep whatever was put before the failure, and both
            // requests below still go out with that content.
            e.printStackTrace();
        }
        Log.i("userJson", userdata.toString());
        // The profile fields go in the first request and the goals in the second; both pass
        // through RequestRouter.
        new RequestRouter(this).routeRequest("https://dev-api.vendor.example/api/users/update", userdata.toString());
        Intent intent = new Intent();
        // This is a plain broadcast, delivered to any receiver registered for this action string,
        // with the extra naming the update to perform.
        intent.setAction("bleConnectionBroadcastReceiver");
        intent.putExtra("bleStatusExtras", "bleUpdateUserDetails");
        sendBroadcast(intent);
        new RequestRouter(this).routeRequest("https://dev-api.vendor.example/api/users/details", goals.toString());
    }

    /**
     * Adds one row per saved watch to llDevices; the caller clears it first when reloading. The
     * row's settings icon opens the connect/disconnect/remove menu.
     */
    void loadDevices() {
        // With no stored watches the loop does not run and llDevices stays as it was.
        RealmResults<WatchDevice> devices = realm.where(WatchDevice.class).findAll();
        SharedPreferences devicePreferences = getSharedPreferences("devicePreferences", MODE_PRIVATE);
        // The stored address is compared with each watch's UID to decide which row belongs to the
        // connected watch.
        String address = devicePreferences.getString("deviceAddress", null);
        for (WatchDevice device : devices) {
            // The row is inflated against llDevices without attaching it, so it gets that
            // container's layout parameters and is then added once by addView.
            View row = LayoutInflater.from(this).inflate(R.layout.item_dvice_list_my_profile, llDevices, false);
            TextView watchName = row.findViewById(R.id.tv_item_card_list_my_profile_watch_name);
            TextView syncStatus = row.findViewById(R.id.tv_item_card_list_my_profile_sync_status);
            ImageView settingsButton = row.findViewById(R.id.iv_item_card_list_my_profile_setting);
            String uid = device.getWatchUid();
            watchName.setText((device.getName() != null ? device.getName() : "") + (uid != null ? " " + uid : ""));
            // The connected watch shows the last sync of the service; the others their own.
            String syncTime;
            if (address != null && address.equals(uid)) {
                // For the connected watch, the service's last sync time is preferred. The watch's
                // own stored time is the fallback when the preference is missing.
                syncTime = devicePreferences.getString("lastSyncStatus", device.getLastSyncTime());
            } else {
                syncTime = device.getLastSyncTime();
            }
            // When no sync time is known, the row keeps the text from its layout.
            if (syncTime != null) {
                syncStatus.setText(DateUtils.convertFormat(syncTime, "yyyy-MM-dd'T'HH:mm:ssZ", "MMM - dd , hh:mm a"));
            }
            // Each row's listener keeps its own WatchDevice, so the menu acts on the watch whose
            // row was tapped.
            settingsButton.setOnClickListener(new DeviceMenuClickListener(this, settingsButton, device));
            llDevices.addView(row);
        }
    }

    /**
     * (Re)arms the timeout of the running device operation.
     */
    void startReconnectTimeout(int delayMillis) {
        // Removing the callback first ensures only one timeout is pending, and each call restarts
        // the countdown. For example, a call with 15000 at 0 ms and another at 5000 ms fires at
        // 20000 ms.
        handler.removeCallbacks(timeoutRunnable);
        handler.postDelayed(timeoutRunnable, delayMillis);
    }

    /**
     * Forgets the watch: disconnects it, deletes its record and tells the server
     * (UserDeleteRunnable). The disconnect broadcast then reports "Removed Successfully".
     */
    void removeDevice(String watchUid) {
        // Posting rather than calling directly makes the deletion run on the main thread after the
        // current callback, such as the menu click, returns.
        handler.post(new UserDeleteRunnable(this, watchUid));
    }

    boolean isNetworkAvailable() {
        ConnectivityManager cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        // With no active network the result is null, which counts as not connected.
        NetworkInfo networkInfo = cm.getActiveNetworkInfo();
        return networkInfo != null && networkInfo.isConnected();
    }

    public void openBluetoothSettings() {
        // This opens the system Bluetooth settings; no result comes back to this screen.
        startActivity(new Intent(Settings.ACTION_BLUETOOTH_SETTINGS));
    }

    /**
     * Shows the edit form in place of the profile sections, or the sections again; leaving the form
     * ends edit mode and shows the stored values.
     */
    private void showSections(boolean visible) {
        int sections = visible ? View.VISIBLE : View.GONE;
        // The sections always take the visibility opposite to the edit form and its save button.
        rlUserEditAndDeviceSetUp.setVisibility(sections);
        rlGoal.setVisibility(sections);
        rlDiscover.setVisibility(sections);
        rlPrivacySecurity.setVisibility(sections);
        rlsettings.setVisibility(sections);
        rlLogout.setVisibility(sections);
        rlUserProfileEditInfo.setVisibility(visible ? View.GONE : View.VISIBLE);
        fabUserProfileEdit.setVisibility(visible ? View.GONE : View.VISIBLE);
        if (visible) {
            setFieldsEnabled(false);
            // Leaving the form restores the edit icon, and showUserDetails then replaces any typed
            // values with the stored ones.
            ivUserProfileEdit.setImageDrawable(ContextCompat.getDrawable(getApplicationContext(), R.drawable.ic_edit));
            showUserDetails();
        }
    }

    void clickEditUserDetails() {
        // showSections(false) only swaps visibility; it does not change whether the form's fields
        // are enabled.
        showSections(false);
    }

    void clickBirthday() {
        // tilBirthday is enabled only through setFieldsEnabled(true), so taps in view mode open no
        // picker.
        if (tilBirthday.isEnabled()) {
            new DateTimePicker(this).showDatePicker(etBirthday);
        }
    }

    /**
     * Pairing needs the network (the watch is registered on the server) and Bluetooth.
     */
    void clickSetUpDevice() {
        // The network is checked before Bluetooth, so with both off only the Internet toast
        // appears.
        if (!isNetworkAvailable()) {
            Toast.makeText(this, "Please connect to Internet for Setup", Toast.LENGTH_SHORT).show();
            return;
        }
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        // A null adapter means the phone has no Bluetooth; it gets the same dialog as Bluetooth
        // being off.
        if (adapter == null || !adapter.isEnabled()) {
            new AlertDialogHelper(this).showDialog("Bluetooth", "Please turn on Bluetooth to set up your watch", "Goto Settings");
            return;
        }
        startActivity(new Intent(this, PairingDeviceInstructionActivity.class));
    }

    void clickEmergency() {
        startActivity(new Intent(this, SOSActivity.class));
    }

    void blogLink() {
        Intent browserIntent = new Intent(Intent.ACTION_VIEW);
        browserIntent.setData(Uri.parse("http://www.vendor.example/blog"));
        startActivity(browserIntent);
    }

    void faqLink() {
        Intent browserIntent = new Intent(Intent.ACTION_VIEW);
        browserIntent.setData(Uri.parse("http://www.vendor.example/faq"));
        startActivity(browserIntent);
    }

    /**
     * Signs out: the session, account and profile are dropped, the BLE service is told through
     * USER_SIGN_OUT and the sign-in screen opens as a new task.
     */
    void logout() {
        new AuthManager(this).logout();
        // finish() closes this screen right after AuthManager has been asked to sign out.
        finish();
    }

    /**
     * Steps, active time and calories goal.
     */
    void clickStayActive() {
        BottomSheetDialog dialog = new BottomSheetDialog(this);
        View view = getLayoutInflater().inflate(R.layout.bottom_sheet_user_profile_stay_active, null);
        dialog.setContentView(view);
        EditText etSteps = view.findViewById(R.id.et_item_card_stay_active_steps_per_day);
        EditText etTime = view.findViewById(R.id.et_item_card_stay_active_time);
        EditText etCalories = view.findViewById(R.id.et_item_card_stay_active_calories_burn);
        Button btDone = view.findViewById(R.id.bt_item_card_stay_active_done);
        UserProfile userProfile = realm.where(UserProfile.class).findFirst();
        // Zero means unset: the onboarding defaults 10000 steps, 30 min and 350 are shown.
        etSteps.setText("10000");
        etTime.setText("30 min");
        etCalories.setText("350");
        if (userProfile != null) {
            // Stored values are cast to int, so any fraction is dropped; for example, 7500.9 steps
            // shows as 7500.
            if ((int) userProfile.getStepsPerDay() != 0) {
                etSteps.setText(String.valueOf((int) userProfile.getStepsPerDay()));
            }
            if ((int) userProfile.getActiveDuration() != 0) {
                etTime.setText(DateUtils.formatDuration((int) userProfile.getActiveDuration()));
            }
            if ((int) userProfile.getCaloriesBurned() != 0) {
                etCalories.setText(String.valueOf((int) userProfile.getCaloriesBurned()));
            }
        }
        // The time is picked as hours and minutes, never typed.
        etTime.setInputType(0);
        // Both a click and gaining focus open the picker, so reaching the field by focus also
        // shows it.
        etTime.setOnClickListener(new ProfileClickListener(this, etTime));
        etTime.setOnFocusChangeListener(new ProfileFocusListener(this, etTime));
        // The listener receives the sheet so it can close it once the goals are saved.
        btDone.setOnClickListener(new ProfileSaveClickListener(this, etCalories, etSteps, etTime, dialog));
        dialog.show();
    }

    /**
     * Sleep duration, bed time and wake time; the wake time follows from the other two.
     */
    void mindAndSleepClick() {
        BottomSheetDialog dialog = new BottomSheetDialog(this);
        View view = getLayoutInflater().inflate(R.layout.bottom_sheet_user_profile_mind_and_sleep, null);
        dialog.setContentView(view);
        EditText etSleepHours = view.findViewById(R.id.et_item_card_sleep_well_sleep_hours);
        EditText etBedTime = view.findViewById(R.id.et_item_card_sleep_well_bed_time);
        EditText etWakeTime = view.findViewById(R.id.et_item_card_sleep_well_wake_up_time);
        Button btDone = view.findViewById(R.id.bt_item_card_sleep_well_done);
        UserProfile userProfile = realm.where(UserProfile.class).findFirst();
        // The defaults agree with each other: 8 hours after 10:00 PM gives 06:00 AM.
        etSleepHours.setText("8 hour");
        etBedTime.setText("10:00 PM");
        etWakeTime.setText("06:00 AM");
        if (userProfile != null) {
            if ((int) userProfile.getSleepDuration() != 0) {
                etSleepHours.setText(DateUtils.formatDuration((int) userProfile.getSleepDuration()));
            }
            if (userProfile.getBedtime() != null) {
                // The stored date-time strings are shown only as a 12-hour clock time.
                etBedTime.setText(DateUtils.convertFormat(userProfile.getBedtime(), "yyyy-MM-dd'T'HH:mm:ssZ", "hh:mm a"));
            }
            if (userProfile.getWakeTime() != null) {
                etWakeTime.setText(DateUtils.convertFormat(userProfile.getWakeTime(), "yyyy-MM-dd'T'HH:mm:ssZ", "hh:mm a"));
            }
        }
        // Watchers go on after the stored values, so filling the sheet recomputes nothing.
        etSleepHours.setInputType(0);
        etSleepHours.setOnClickListener(new UserProfileEditTextClickListener(this, etSleepHours));
        // A change to the duration lets the watcher recompute using the bed time and wake time
        // fields it holds.
        etSleepHours.addTextChangedListener(new UserProfileDateWatcher(this, etBedTime, etWakeTime));
        etBedTime.setInputType(0);
        etBedTime.setOnClickListener(new UserProfileEditClickListener(this, etBedTime));
        // A change to the bed time lets this watcher recompute the wake time from the duration and
        // bed time it holds.
        etBedTime.addTextChangedListener(new UserProfileWakeUpWatcher(this, etSleepHours, etBedTime, etWakeTime));
        // With no key listener the wake time cannot be typed; it changes only through code such as
        // the watchers above.
        etWakeTime.setKeyListener(null);
        btDone.setOnClickListener(new UserProfileSaveListener(this, etSleepHours, etBedTime, etWakeTime, dialog));
        dialog.show();
    }

    /**
     * Weight goal: lose, maintain or gain, and the amount for lose and gain.
     */
    void clickNutritionBody() {
        BottomSheetDialog dialog = new BottomSheetDialog(this);
        View view = getLayoutInflater().inflate(R.layout.bottom_sheet_user_profile_nutrition_and_body, null);
        dialog.setContentView(view);
        ToggleButton tbLose = view.findViewById(R.id.tb_item_card_weight_lose);
        ToggleButton tbMaintain = view.findViewById(R.id.tb_item_card_weight_maintain);
        ToggleButton tbGain = view.findViewById(R.id.tb_item_card_weight_gain);
        LinearLayout llAmount = view.findViewById(R.id.ll_item_card_weight);
        EditText etAmount = view.findViewById(R.id.et_item_card_weight);
        ToggleButton tbUnit = view.findViewById(R.id.tb_item_card_weight);
        Button btDone = view.findViewById(R.id.bt_item_card_weight_done);
        // Reset on each opening, so nothing picked in an earlier sheet carries into this one.
        pendingDeviceName = null;
        // The amount row starts hidden; only the toggle listeners show or hide it.
        llAmount.setVisibility(View.GONE);
        // The listeners go on first, so restoring the stored goal shows or hides the amount the
        // same way a tap does.
        tbLose.setOnCheckedChangeListener(new ProfileLoseListener(this, llAmount, tbMaintain, tbGain));
        tbMaintain.setOnCheckedChangeListener(new ProfileMaintainListener(this, llAmount, tbLose, tbGain));
        tbGain.setOnCheckedChangeListener(new GainToggleListener(this, llAmount, tbLose, tbMaintain));
        UserProfile userProfile = realm.where(UserProfile.class).findFirst();
        if (userProfile != null) {
            // Goals are matched exactly. Any other stored value, including null, leaves all three
            // toggles unchecked.
            if ("lose".equals(userProfile.getWeightGoal())) {
                tbLose.setChecked(true);
            } else if ("maintain".equals(userProfile.getWeightGoal())) {
                tbMaintain.setChecked(true);
            } else if ("gain".equals(userProfile.getWeightGoal())) {
                tbGain.setChecked(true);
            }
            // The amount is restored even when the goal is maintain; the row stays as the
            // listeners left it.
            if ((int) userProfile.getWeightGoalAmount() != 0) {
                etAmount.setText(String.valueOf((int) userProfile.getWeightGoalAmount()));
            }
        }
        // The unit is reset before its listener is attached, so the restored amount is not
        // converted.
        tbUnit.setChecked(false);
        tbUnit.setOnCheckedChangeListener(new WeightUnitToggleListener(this, etAmount));
        btDone.setOnClickListener(new SaveProfileClickListener(this, etAmount, dialog));
        dialog.show();
    }

    /**
     * Daily spend limit and its currency.
     */
    void financeClick() {
        BottomSheetDialog dialog = new BottomSheetDialog(this);
        View view = getLayoutInflater().inflate(R.layout.bottom_sheet_user_profile_finance, null);
        dialog.setContentView(view);
        EditText etLimit = view.findViewById(R.id.et_item_card_finance_daily_spend_limit);
        Spinner spCurrency = view.findViewById(R.id.spinner_item_card_finance_daily_spend_limit_unit);
        Button btDone = view.findViewById(R.id.bt_item_card_finance_done);
        // Every ISO 4217 code the runtime knows, as the onboarding card offers.
        Iterator<Currency> iter = Currency.getAvailableCurrencies().iterator();
        ArrayList<String> currencies = new ArrayList<String>();
        while (iter.hasNext()) {
            // Currency.toString gives the ISO 4217 code, which is also the format expected in the
            // stored profile.
            currencies.add(iter.next().toString());
        }
        // The list follows the iteration order of the set returned by getAvailableCurrencies,
        // which is not sorted.
        ArrayAdapter<String> currencyAdapter = new ArrayAdapter<String>(this, R.layout.spinner_iteam, currencies);
        currencyAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spCurrency.setAdapter(currencyAdapter);
        UserProfile userProfile = realm.where(UserProfile.class).findFirst();
        if (userProfile != null) {
            if ((int) userProfile.getDailySpendLimit() != 0) {
                etLimit.setText(String.valueOf((int) userProfile.getDailySpendLimit()));
            }
            // A stored currency missing from the list leaves the spinner on its first entry.
            if (userProfile.getCurrency() != null && currencies.contains(userProfile.getCurrency())) {
                spCurrency.setSelection(currencies.indexOf(userProfile.getCurrency()));
            }
        }
        // SaveProfileClick saves and posts; it has no sheet to close.
        SaveProfileClick save = new SaveProfileClick(this, etLimit, spCurrency);
        btDone.setOnClickListener(v -> {
            save.onClick(v);
            // The sheet closes after SaveProfileClick returns, whatever that click did.
            dialog.dismiss();
        });
        dialog.show();
    }
}
