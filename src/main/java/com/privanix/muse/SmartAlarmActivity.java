/*
 * Lets the user pick an alarm time, a wake-up window of 10, 20, 30 or 45 minutes and a repeat
 * mode, and sends them to the bound BLE service as a four-byte command. setAlarm chooses between
 * add and remove from the watch switch and the stored smartAlarmFlag. Each write records
 * pendingAction. When displayData later sees a first byte of 0x13 on the expected characteristic,
 * it commits the settings to SharedPreferences, syncs them to the server and hides the loading
 * overlay. Changing an already stored alarm runs as a remove followed by an add. The service is
 * bound and the receiver registered in onStart, and both are released in onDestroy.
 */
package com.privanix.muse;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.ServiceConnection;
import android.content.SharedPreferences;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.util.Log;
import android.view.MenuInflater;
import android.widget.LinearLayout;
import android.widget.PopupMenu;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ToggleButton;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.SwitchCompat;

import butterknife.ButterKnife;

import com.privanix.muse.Service.BLEServiceNew;
import com.privanix.muse.ble.BitPacker;
import com.privanix.muse.date.DateUtils;
import com.privanix.muse.model.UserProfile;
import com.privanix.muse.network.RequestRouter;
import com.privanix.muse.network.UserDataSync;
import com.privanix.muse.ui.LoadingOverlay;

import java.util.Arrays;

public class SmartAlarmActivity extends AppCompatActivity {
    private static final String logTag = SmartAlarmActivity.class.getSimpleName();
    /**
     * Both objects live as long as the activity: onStart binds and registers them, and onDestroy
     * releases them.
     */
    private final ServiceConnection serviceConnection = new SmartAlarmServiceConnection(this);
    private final BroadcastReceiver gattReceiver = new SmartAlarmGattReceiver(this);
    /**
     * Window length in minutes, parsed from the selected toggle's label; 60 times it gives the
     * seconds subtracted from alarmTime, and it is stored as smartAlarmRange.
     */
    int alarmRange;
    /**
     * Null until the service connection fires, so a write before then throws NullPointerException,
     * which addSmartAlarm and removeSmartAlarm catch.
     */
    BLEServiceNew bleService;
    CountDownTimer countDownTimer;
    io.realm.RealmConfiguration realmConfig;
    io.realm.Realm realm;
    SharedPreferences prefs;
    SharedPreferences.Editor prefsEditor;
    LoadingOverlay loadingHelper;
    LinearLayout llRepeat;
    RelativeLayout rl10min;
    RelativeLayout rl20min;
    RelativeLayout rl30min;
    RelativeLayout rl45min;
    //Profile settings
    UserProfile settings;
    TextView tvAmPm;
    TextView tvRepeat;
    TextView tvTime;
    TextView tvRangeEndTime;
    TextView tvRangeStartTime;
    ToggleButton tb10min;
    ToggleButton tb20min;
    ToggleButton tb30min;
    ToggleButton tb45min;
    SwitchCompat scWatchAlarm;
    SwitchCompat scPhoneAlarm;
    //Smart Alarm vars
    String alarmTime;
    /**
     * Set to add or remove just before each write so that displayData knows which reply it is
     * handling; the initial empty string matches neither branch, so a reply before any write
     * changes nothing.
     */
    String pendingAction = "";
    /**
     * 1 means daily and 2 means once; it is packed together with alarmRange into the first command
     * byte.
     */
    int repeatMode;

    public SmartAlarmActivity() {
    }

    /**
     * Called with a toggle, its layout and the new checked state; the layout's second child must
     * be a LinearLayout whose first two children are the number label and its caption.
     */
    final void applyRangeSelection(ToggleButton checkedToggle, RelativeLayout selectedRelativeLayout, boolean b) {
        LinearLayout selectedLinearLayout = (LinearLayout) selectedRelativeLayout.getChildAt(1);
        TextView mintutes = (TextView) selectedLinearLayout.getChildAt(0);
        TextView mintutesText = (TextView) selectedLinearLayout.getChildAt(1);
        // All four unchecked means the user just cleared the only selected window, so the toggle
        // is checked again and one window stays chosen.
        if (!tb10min.isChecked() && !tb20min.isChecked() && !tb30min.isChecked() && !tb45min.isChecked()) {
            checkedToggle.setChecked(true);
        } else {
            if (b) {
                selectedRelativeLayout.setBackgroundTintList(ColorStateList.valueOf(Color.parseColor("#02b59b")));
                mintutes.setTextColor(Color.parseColor("#02b59b"));
                mintutesText.setTextColor(Color.parseColor("#02b59b"));
                //Alarm Range
                alarmRange = Integer.parseInt(mintutes.getText().toString());
                showAlarmTime(alarmTime, 0 - (Integer.parseInt(mintutes.getText().toString()) * 60));
            } else {
                selectedRelativeLayout.setBackgroundTintList(ColorStateList.valueOf(Color.parseColor("#80000000")));
                mintutes.setTextColor(Color.parseColor("#80000000"));
                mintutesText.setTextColor(Color.parseColor("#80000000"));
            }
        }
    }

    private void bindRangeToggle(ToggleButton checkedToggle, ToggleButton other1, ToggleButton other2, ToggleButton other3, RelativeLayout selectedRelativeLayout) {
        checkedToggle.setOnCheckedChangeListener(new SmartAlarmToggleListener(this, checkedToggle, selectedRelativeLayout, other1, other2, other3));
    }

    /**
     * rangeInSecond is added to the alarm time only for the start label, so callers pass a
     * negative offset; the other three labels show the alarm time itself.
     */
    void showAlarmTime(String pref_alarmTime, int rangeInSecond) {
        tvRangeStartTime.setText(DateUtils.addSecondsAndFormat(pref_alarmTime, "yyyy-MM-dd'T'HH:mm:ssZ", "hh:mm a", rangeInSecond));
        tvTime.setText(DateUtils.convertFormat(pref_alarmTime, "yyyy-MM-dd'T'HH:mm:ssZ", "hh:mm"));
        tvAmPm.setText(DateUtils.convertFormat(pref_alarmTime, "yyyy-MM-dd'T'HH:mm:ssZ", "a"));
        tvRangeEndTime.setText(DateUtils.convertFormat(pref_alarmTime, "yyyy-MM-dd'T'HH:mm:ssZ", "hh:mm a"));
    }

    /**
     * Handles data reported for a characteristic uuid; a null uuid is logged and ignored.
     */
    void displayData(byte[] data, String uuid) {
        Log.i(logTag, Arrays.toString(data));
        if (uuid == null) {
            return;
        }
        Log.i("UUID", uuid);
        try {
            // Only replies on characteristic 1 of service 4 in the discovered list count; a
            // shorter list or an empty data array throws an IndexOutOfBoundsException subtype,
            // which the catch below handles.
            if ((uuid).equals((bleService.getGattServices().get(4).getCharacteristics().get(1)).getUuid().toString())) {
                if (data[0] == 0x13) {
                    // Add confirmed: the edited values and the flag are written synchronously with
                    // commit, then the timer is cancelled, the settings are sent to the server and
                    // the overlay is closed.
                    if (pendingAction.equals("add")) {
                        prefsEditor.putString("smartAlarmTime", alarmTime);
                        prefsEditor.putInt("smartAlarmRange", alarmRange);
                        prefsEditor.putBoolean("smartAlarmFlag", true);
                        prefsEditor.putInt("smartAlarmRepeat", repeatMode);
                        prefsEditor.commit();
                        cancelCountdown();
                        RequestRouter requestRouter = new RequestRouter(this);
                        requestRouter.routeRequest("https://dev-api.vendor.example/api/users/settings/", new UserDataSync(this).buildSyncPayload());
                        Toast.makeText(this, "Successfully updated", Toast.LENGTH_SHORT).show();
                        loadingHelper.hide();

                    } else if (pendingAction.equals("remove")) {
                        // The stored flag is cleared first; if the switch is still on, this
                        // removal was the first half of a change, and addSmartAlarm now sends the
                        // new alarm, whose reply lands in the add branch.
                        prefsEditor.putBoolean("smartAlarmFlag", false);
                        prefsEditor.commit();
                        if (scWatchAlarm.isChecked()) {
                            addSmartAlarm();
                        } else {
                            cancelCountdown();
                            RequestRouter requestRouter2 = new RequestRouter(this);
                            requestRouter2.routeRequest("https://dev-api.vendor.example/api/users/settings/", new UserDataSync(this).buildSyncPayload());
                            Toast.makeText(this, "Successfully updated", Toast.LENGTH_SHORT).show();
                            loadingHelper.hide();
                        }
                    }
                }
            }
        } catch (IndexOutOfBoundsException e) {
            // The overlay is hidden here too, so an unexpected service layout does not leave it on
            // screen.
            e.printStackTrace();
            loadingHelper.hide();
        }
    }

    /**
     * Only broadcasts whose action equals one of these four strings reach gattReceiver.
     */
    private static IntentFilter createGattIntentFilter() {
        final IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("ACTION_GATT_CONNECTED");
        intentFilter.addAction("ACTION_GATT_DISCONNECTED");
        intentFilter.addAction("ACTION_GATT_SERVICES_DISCOVERED");
        intentFilter.addAction("ACTION_DATA_AVAILABLE");
        return intentFilter;
    }


    void backClick() {
        onBackPressed();
    }

    /**
     * Sends the edited alarmTime, alarmRange and repeatMode; nothing is stored until displayData
     * sees the reply.
     */
    public void addSmartAlarm() {
        pendingAction = "add";
        //Time calculated by subtracting range from actual alarm time.
        String rangeTime = DateUtils.addSecondsAndFormat(alarmTime, "yyyy-MM-dd'T'HH:mm:ssZ", "HH:mm", 0 - alarmRange * 60);
        // Converting to hex text and parsing it back as hex returns the same number, e.g. minute
        // 40 becomes 28 and parses back to 40; for 06:00 with 20 minutes, the bytes are 5 and 40,
        // the window start.
        byte alarmTimeh = Byte.parseByte(Integer.toHexString(Integer.parseInt(rangeTime.split(":")[0])), 16);
        byte alarmTimem = Byte.parseByte(Integer.toHexString(Integer.parseInt(rangeTime.split(":")[1])), 16);
        // last byte is the command code
        byte[] command = {BitPacker.packFlags(alarmRange, repeatMode), alarmTimeh, alarmTimem, 2};
        try {
            Log.d("calibration_test", "addSmartAlarm: TRY: " + Arrays.toString(command));
            bleService.writeToService(bleService.getGattServices(), 4, 0, command);
        } catch (IndexOutOfBoundsException | NullPointerException ex) {
            Log.d("calibration_test", "addSmartAlarm: CATCH");
            Log.e("Gatt_service_exception", ex.toString());
        }
    }

    /**
     * Builds the command from the stored smartAlarmTime, smartAlarmRange and smartAlarmRepeat
     * rather than the edited fields, so it describes the alarm saved earlier, with command code 18
     * instead of 2.
     */
    public void removeSmartAlarm() {
        pendingAction = "remove";
        //Time calculated by subtracting range from actual alarm time.
        String rangeTime = DateUtils.addSecondsAndFormat(prefs.getString("smartAlarmTime", null), "yyyy-MM-dd'T'HH:mm:ssZ", "HH:mm", 0 - (prefs.getInt("smartAlarmRange", 0) * 60));
        byte alarmTimeh = Byte.parseByte(Integer.toHexString(Integer.parseInt(rangeTime.split(":")[0])), 16);
        byte alarmTimem = Byte.parseByte(Integer.toHexString(Integer.parseInt(rangeTime.split(":")[1])), 16);
        // last byte is the command code
        byte[] command = {BitPacker.packFlags(prefs.getInt("smartAlarmRange", 0), prefs.getInt("smartAlarmRepeat", 0)), alarmTimeh, alarmTimem, 18};
        try {
            Log.d("calibration_test", "addSmartAlarm: TRY: " + Arrays.toString(command));
            bleService.writeToService(bleService.getGattServices(), 4, 0, command);
        } catch (IndexOutOfBoundsException | NullPointerException ex) {
            Log.d("calibration_test", "addSmartAlarm: CATCH");
            Log.e("Gatt_service_exception", ex.toString());
        }
    }

    /**
     * countDownTimer is created in onCreate, so both helpers require onCreate to have run.
     */
    public void startCountdown() {
        countDownTimer.start();
    }

    public void cancelCountdown() {
        countDownTimer.cancel();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_smart_alarm);
        // ButterKnife.bind fills every view field through the generated binding, so it must come
        // before any use of those views below.
        ButterKnife.bind(this);
        loadingHelper = new LoadingOverlay(this);
        countDownTimer = new SmartAlarmCountDownTimer(this, 5000, 1000);
        //*** Profile Settings **//
        realmConfig = new io.realm.RealmConfiguration.Builder().build();
        realm = io.realm.Realm.getInstance(realmConfig);
        settings = realm.where(UserProfile.class).findFirst();
        prefs = getSharedPreferences("devicePreferences", Context.MODE_PRIVATE);
        prefsEditor = prefs.edit();
        // A stored time wins over the profile's value; if both are null, 06:00 is converted into
        // the full date-time format.
        alarmTime = prefs.getString("smartAlarmTime", null) != null ? prefs.getString("smartAlarmTime", null) : settings.getSmartAlarmTime();
        if (alarmTime == null) {
            alarmTime = DateUtils.convertFormat("06:00", "HH:mm", "yyyy-MM-dd'T'HH:mm:ssZ");
        }
        // Only a stored 2 means once; the default 1 and any other value show Daily and set
        // repeatMode to 1.
        if (prefs.getInt("smartAlarmRepeat", 1) == 2) {
            repeatMode = 2;
            tvRepeat.setText("Once");
        } else {
            tvRepeat.setText("Daily");
            repeatMode = 1;
        }
        // The switch mirrors whether an alarm is currently stored, and setAlarm compares the two
        // to choose between add and remove.
        scWatchAlarm.setChecked(prefs.getBoolean("smartAlarmFlag", false));
        if (alarmTime != null) {
            tvTime.setText(DateUtils.convertFormat(alarmTime, "yyyy-MM-dd'T'HH:mm:ssZ", "hh:mm"));
            tvAmPm.setText(DateUtils.convertFormat(alarmTime, "yyyy-MM-dd'T'HH:mm:ssZ", "a"));
            tvRangeEndTime.setText(DateUtils.convertFormat(alarmTime, "yyyy-MM-dd'T'HH:mm:ssZ", "hh:mm a"));
        }
        //*** Smart Alarm Settings ***//
        // Bind toggle clicks
        bindRangeToggle(tb10min, tb20min, tb30min, tb45min, rl10min);
        // Each toggle is given the other three as peers; listeners are attached before the default
        // is checked below, because setChecked fires a listener that is already registered.
        bindRangeToggle(tb20min, tb30min, tb45min, tb10min, rl20min);
        bindRangeToggle(tb30min, tb45min, tb10min, tb20min, rl30min);
        bindRangeToggle(tb45min, tb10min, tb20min, tb30min, rl45min);
        // Select default selected
        if (prefs.getInt("smartAlarmRange", 0) != 0) {
            switch (prefs.getInt("smartAlarmRange", 0)) {
                case 10:
                    tb10min.setChecked(true);
                    break;
                case 20:
                    tb20min.setChecked(true);
                    break;
                case 30:
                    tb30min.setChecked(true);
                    break;
                case 45:
                    tb45min.setChecked(true);
                    break;
            }
        } else {
            tb20min.setChecked(true);
        }
        tvTime.setOnClickListener(new SmartAlarmTimeClickListener(this));
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // unregisterReceiver throws IllegalArgumentException if the receiver is not currently
        // registered.
        unregisterReceiver(gattReceiver);
        unbindService(serviceConnection);
        cancelCountdown();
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
        Intent bleServiceIntent = new Intent(this, BLEServiceNew.class);
        // BIND_AUTO_CREATE starts the service if needed; bleService is filled later, through the
        // connection callback.
        bindService(bleServiceIntent, serviceConnection, Context.BIND_AUTO_CREATE);
        registerReceiver(gattReceiver, createGattIntentFilter());
    }

    /**
     * Shows the repeat choices anchored to the repeat row; SmartAlarmRepeatMenuListener handles
     * the selection.
     */
    void selectRepeat() {
        //Open repeat Menu
        PopupMenu popup = new PopupMenu(this, llRepeat);
        //Inflating the Popup using xml file
        MenuInflater menuInflater = popup.getMenuInflater();
        menuInflater.inflate(R.menu.smart_alarm_repeat, popup.getMenu());

        popup.setOnMenuItemClickListener(new SmartAlarmRepeatMenuListener(this));
        popup.show();
    }

    void setAlarm() {
        // add a new smart alarm, or remove the stored one first
        startCountdown();
        // Switch on and nothing stored means add; switch off and nothing stored means return
        // without a write, although the countdown has already started.
        if (scWatchAlarm.isChecked()) {
            if (!prefs.getBoolean("smartAlarmFlag", false)) {
                loadingHelper.show();
                addSmartAlarm();
                return;
            }
        } else {
            if (!prefs.getBoolean("smartAlarmFlag", false)) {
                return;
            }
        }
        // Reached whenever an alarm is stored: switch off means a plain remove, and switch on
        // means remove, then re-add from displayData.
        loadingHelper.show();
        //remove
        removeSmartAlarm();
    }
}
