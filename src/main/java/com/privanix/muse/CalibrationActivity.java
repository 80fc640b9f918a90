/*
 * Drives a watch hand-calibration screen over BLE. onStart binds BLEServiceNew, registers a GATT
 * broadcast receiver and shows a loading overlay. The Next and Prev buttons then step currentMode
 * through the minute, hour, chrono and notification hands, and each command is a byte array
 * written through bleService to a characteristic of the fifth GATT service. Replies reach
 * handleCharacteristicData, which hides the overlay, cancels the 15-second countdown or answers
 * with a cancel command. Leaving the screen sends a stop command followed by delayed runnables.
 */
package com.privanix.muse;

import android.bluetooth.BluetoothGattService;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.ServiceConnection;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.privanix.muse.Service.BLEServiceNew;
import com.privanix.muse.bluetooth.AppConstants;
import com.privanix.muse.ui.AlertDialogHelper;
import com.privanix.muse.ui.LoadingOverlay;
import com.google.firebase.analytics.FirebaseAnalytics;

import java.util.Arrays;
import java.util.List;

public class CalibrationActivity extends AppCompatActivity {
    @BindView(R.id.tv_activity_calibration)
    TextView tvCalibrationMode;

    @BindView(R.id.bt_activity_calibration_prev)
    Button prevButton;

    @BindView(R.id.bt_activity_calibration_next)
    Button nextButton;

    FirebaseAnalytics firebaseAnalytics;

    LoadingOverlay progressHelper;

    @BindView(R.id.iv_activity_calibration_image)
    ImageView calibrateImage;

    /**
     * After onCreate, currentMode only ever holds one of these four key strings, and it is
     * compared with equals.
     */
    String currentMode,
            chronoModeKey = "modeChronoDial",
            minuteModeKey = "modeMinuteHand",
            hourModeKey = "modeHourHand",
            notificationModeKey = "modeNotificationDial",
            deviceAddress;
    /**
     * awaitingInitialCommand is set in onCreate and cleared by the first failed start, which
     * allows one retry; isSetup comes from setupPreference and linkUp from calibratePreference.
     */
    boolean awaitingInitialCommand = false, busy = false, isSetup = false, linkUp = false;
    /**
     * Built in onCreate for 15 s with 1 s ticks; sendFinishCommand starts it and a -93 or -94
     * reply cancels it.
     */
    CountDownTimer countDownTimer;
    public BLEServiceNew bleService;
    static final String logTag = CalibrationActivity.class.getSimpleName();


    /**
     * Kept as fields so onDestroy can unbind and unregister the same instances that onStart bound
     * and registered.
     */
    private final ServiceConnection serviceConnection = new CalibrationServiceConnection(this);
    private final BroadcastReceiver gattReceiver = new CalibrationGattReceiver(this);


    // *********************************************************************************************
    //                                  Bluetooth Functions
    // *********************************************************************************************
    void handleCharacteristicData(byte[] data, String uuid) {
        // A null UUID ends handling before anything is logged.
        if (uuid == null) return;

        Log.i(logTag, Arrays.toString(data));

        // Only the response characteristic is interpreted, and data must then hold at least one
        // byte, since data[0] is read without a length check.
        if (uuid.equals(AppConstants.RESPONSE_CHARACTERISTIC_UUID)) {
            // Reply -93 ends the wait, -94 ends it and also shows the busy dialog, and -90
            // triggers sendCancelCommand; any other first byte is only logged.
            if (data[0] == -93) {
                hideProgressDialog();
                cancelCountdown();
            } else if (data[0] == -94) {
                hideProgressDialog();
                showWatchBusyDialog();
                cancelCountdown();
            } else if (data[0] == -90) {
                sendCancelCommand();
            }
        }
        Log.i("UUID", uuid);
    }

    /**
     * The four GATT action strings that the receiver registered in onStart listens for.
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
     * Writes the start command through characteristic 1 of service 4 once exactly seven GATT
     * services are known, and on success posts CalibrationStartRunnable two seconds later. If the
     * write fails during setup or link-up, the first attempt clears awaitingInitialCommand and
     * goes through retryStartCalibration. For example, with isSetup true, a first failed write
     * retries; a second failed write finds the flag false and reaches the error dialog.
     */
    final void startCalibration() {
        Log.d("calibration_test", "sendStartCalibrationCmd: ");
        List<BluetoothGattService> serviceList = bleService.getGattServices();
        if (serviceList != null && serviceList.size() == 7) {
            if (bleService.writeCharacteristicAt(bleService.getGattServices(), 4, 1, new byte[]{-95, 0})) {
                new Handler().postDelayed(new CalibrationStartRunnable(this), 2000);
                return;
            } else if (isSetup || linkUp) {
                if (awaitingInitialCommand) {
                    awaitingInitialCommand = false;
                    retryStartCalibration();
                    return;
                }
            }
        }
        // Reached for a missing or wrong-sized service list, a failed write outside setup and
        // link-up, or a failed retry.
        hideProgressDialog();
        showSomethingWrongDialog();
    }

    private void showSomethingWrongDialog() {
        AlertDialogHelper helper = new AlertDialogHelper(this);
        helper.showDialog("Alert", "Something went wrong. Please exit calibration and try again", "Exit");
    }

    private void showTryAgainDialog() {
        AlertDialogHelper helper = new AlertDialogHelper(this);
        helper.showDialog("Alert", "Something went wrong. Please try again", "Exit");
    }

    private void showWatchBusyDialog() {
        AlertDialogHelper helper = new AlertDialogHelper(this);
        helper.showDialog("Alert", "Watch is busy please try again", "");
    }

    /**
     * A failed stop write shows a dialog, but the two follow-up runnables are still posted at 1.5
     * s and 3.5 s.
     */
    private void stopCalibration() {
        Log.d("text_calibration_", "STOP calibration");

        if (!sendCalibrationCommand(new byte[]{-92, 0})) {
            showTryAgainDialog();
        }
        new Handler().postDelayed(new CalibrationTimeRunnable(this), 1500);
        new Handler().postDelayed(new CalibrationDateRunnable(this), 3500);
    }

    /**
     * Fire-and-forget variant: writes to characteristic 0 of service 4 and discards the result,
     * while sendCalibrationCommand uses characteristic 1 and reports success.
     */
    public void writeCalibrationCommand(byte[] commandMessage) {
        try {
            List<BluetoothGattService> serviceList = bleService.getGattServices();
            if (!(serviceList == null) & (serviceList.size() == 7)) {
                bleService.writeCharacteristicAt(bleService.getGattServices(), 4, 0, commandMessage);
            }
        } catch (IndexOutOfBoundsException | NullPointerException e) {
            Log.e("Gatt_service_exception", e.toString());
        }
    }

    /**
     * Returns true only when seven services are present and writeCharacteristicAt reports success;
     * a wrong count or a caught exception yields false.
     */
    public boolean sendCalibrationCommand(byte[] commandMessage) {
        try {
            List<BluetoothGattService> serviceList = bleService.getGattServices();
            if (!(serviceList == null) & (serviceList.size() == 7)) {
                return bleService.writeCharacteristicAt(bleService.getGattServices(), 4, 1, commandMessage);
            }
            return false;
        } catch (IndexOutOfBoundsException | NullPointerException e) {
            Log.e("Gatt_service_exception", e.toString());
            return false;
        }
    }
    // *********************************************************************************************
    //                                  UI Functions
    // *********************************************************************************************

    @OnClick(R.id.ib_activity_calibration_left)
    void leftCalibrationClick() {

        // A currentMode that matches none of the four keys writes nothing.
        if (currentMode.equals(chronoModeKey)) {
            writeCalibrationCommand(new byte[]{});
        } else if (currentMode.equals(minuteModeKey)) {
            writeCalibrationCommand(new byte[]{});

        } else if (currentMode.equals(hourModeKey)) {
            writeCalibrationCommand(new byte[]{});

        } else if (currentMode.equals(notificationModeKey)) {
            writeCalibrationCommand(new byte[]{});

        }
    }

    @OnClick(R.id.ib_activity_calibration_right)
    void rightCalibrationClick() {
        if (currentMode.equals(chronoModeKey)) {
            writeCalibrationCommand(new byte[]{});

        } else if (currentMode.equals(minuteModeKey)) {
            writeCalibrationCommand(new byte[]{});

        } else if (currentMode.equals(hourModeKey)) {
            writeCalibrationCommand(new byte[]{});

        } else if (currentMode.equals(notificationModeKey)) {
            writeCalibrationCommand(new byte[]{});

        }
    }

    /**
     * Also sent automatically when a -90 reply arrives; the write result is ignored.
     */
    public void sendCancelCommand() {
        sendCalibrationCommand(new byte[]{-89, 0});
    }

    /**
     * Disconnects, then posts CalibrationStarter at 2 s and CalibrationFinishRunnable at 3 s, so
     * on the same looper the starter runs first.
     */
    public void restartCalibration() {
        showProgressDialog();
        bleService.disconnect();
        new Handler().postDelayed(new CalibrationStarter(this), 2000);
        new Handler().postDelayed(new CalibrationFinishRunnable(this), 3000);
    }

    /**
     * Advances minute → hour → chrono → notification. Entering notification relabels the button
     * FINISH, and pressing it there stops calibration and chooses an exit path.
     */
    @OnClick(R.id.bt_activity_calibration_next)
    void nextClick() {
        prevButton.setVisibility(View.VISIBLE);
        if (currentMode.equals(hourModeKey)) {
            currentMode = chronoModeKey;
            showModeLabel(getResources().getString(R.string.calibration_chrono_hand_text));
            calibrateImage.setImageDrawable(getResources().getDrawable(R.drawable.im_calibrate_crono_));
        } else if (currentMode.equals(minuteModeKey)) {
            currentMode = hourModeKey;
            showModeLabel(getResources().getString(R.string.calibration_hour_hand_text));
            calibrateImage.setImageDrawable(getResources().getDrawable(R.drawable.im_calibrate_hour_));

        } else if (currentMode.equals(chronoModeKey)) {
            currentMode = notificationModeKey;
            nextButton.setText("FINISH");

            showModeLabel(getResources().getString(R.string.calibration_notification_hand_text));
            calibrateImage.setImageDrawable(getResources().getDrawable(R.drawable.im_calibrate_notify_));
        } else if (currentMode.equals(notificationModeKey)) {
            stopCalibration();
            // linkUp is re-read here, replacing any earlier value, and is cleared when it was true
            // so the next calibration starts without it.
            SharedPreferences sharedPreferences = getSharedPreferences("calibratePreference", MODE_PRIVATE);
            linkUp = sharedPreferences.getBoolean("linkUp", false);
            Log.d("calibration_test_s", "OutSide: " + linkUp);
            if (linkUp) {
                Log.d("calibration_test_s", "IS_LINKUP: true");
                sharedPreferences.edit().putBoolean("linkUp", false).apply();
                Intent infoIntent = new Intent(this, InformationActivity.class);
                startActivity(infoIntent);
                finish();
            } else {
                // Example: with linkUp false and isSetup true, the overlay shows and
                // CalibrationFinishTask runs at 5 s, then CalibrationFinishTask2 at 6 s; with both
                // false, NavigateToDeviceTask runs at 3.5 s.
                if (isSetup) {
                    Log.d("calibration_test_s", "SetUp: true");
                    showProgressDialog();
                    new Handler().postDelayed(new CalibrationFinishTask(this), 5000);
                    new Handler().postDelayed(new CalibrationFinishTask2(this), 6000);
                } else {
                    Log.d("calibration_test_s", "IS_LINKUP: false");
                    showProgressDialog();
                    new Handler().postDelayed(new NavigateToDeviceTask(this), 3500);
                }
            }
        }
    }

    public void startCountdown() {
        countDownTimer.start();
    }

    public void cancelCountdown() {
        countDownTimer.cancel();
    }

    /**
     * Steps backwards through the modes and resets the button label to NEXT; Prev is hidden only
     * when returning to the minute hand.
     */
    @OnClick(R.id.bt_activity_calibration_prev)
    void prevClick() {
        nextButton.setText("NEXT");
        if (currentMode.equals(minuteModeKey)) {
            prevButton.setVisibility(View.VISIBLE);
            stopCalibration();
            finish();
            // Calls the base implementation directly, which bypasses this class's onBackPressed,
            // so the stop command is not sent a second time and no delayed exit is posted.
            super.onBackPressed();

        } else if (currentMode.equals(hourModeKey)) {
            prevButton.setVisibility(View.GONE);
            currentMode = minuteModeKey;
            showModeLabel(getResources().getString(R.string.calibration_minute_hand_text));
            calibrateImage.setImageDrawable(getResources().getDrawable(R.drawable.im_calibrate_min_));

        } else if (currentMode.equals(chronoModeKey)) {
            prevButton.setVisibility(View.VISIBLE);
            currentMode = hourModeKey;
            showModeLabel(getResources().getString(R.string.calibration_hour_hand_text));
            calibrateImage.setImageDrawable(getResources().getDrawable(R.drawable.im_calibrate_hour_));

        } else if (currentMode.equals(notificationModeKey)) {
            prevButton.setVisibility(View.VISIBLE);
            currentMode = chronoModeKey;
            showModeLabel(getResources().getString(R.string.calibration_chrono_hand_text));
            calibrateImage.setImageDrawable(getResources().getDrawable(R.drawable.im_calibrate_crono_));

        }
    }

    public void showProgressDialog() {
        progressHelper.show();
    }

    private void showModeLabel(String mode) {
        tvCalibrationMode.setText(mode);
    }

    public void hideProgressDialog() {
        progressHelper.hide();
    }

    @OnClick(R.id.rl_activity_calibration_back)
    void onClickBack() {
        onBackPressed();
    }

    /**
     * Sends the stop command, shows the overlay and leaves the exit to CalibrationBackExitRunnable
     * at 3.5 s. The stop's date runnable shares that delay but was posted first, so it runs first.
     */
    @Override
    public void onBackPressed() {
        stopCalibration();
        showProgressDialog();
        new Handler().postDelayed(new CalibrationBackExitRunnable(this), 3500);
    }

    /**
     * Sends the finish command and starts the 15 s countdown, which a -93 or -94 reply cancels;
     * the write result is not checked.
     */
    public void sendFinishCommand() {
        sendCalibrationCommand(new byte[]{-88, 0});
        showProgressDialog();
        startCountdown();
    }

    /**
     * Uses the main looper explicitly, so CalibrationCompleteRunnable runs on the UI thread 2 s
     * after the disconnect, whichever thread calls this.
     */
    public void retryStartCalibration() {
        showProgressDialog();
        bleService.disconnect();
        new Handler(Looper.getMainLooper()).postDelayed(new CalibrationCompleteRunnable(this), 2000);
    }

    // *********************************************************************************************
    //                                  Lifecycle methods
    // *********************************************************************************************

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_calibration);

        // changing calibrate state to true
        getSharedPreferences("devicePreferences", MODE_PRIVATE).edit().putBoolean("isCalibrating", true).apply();

        // BindView for variables
        ButterKnife.bind(this);

        progressHelper = new LoadingOverlay(this);

        // Arms the single retry that startCalibration may use.
        awaitingInitialCommand = true;

        //Firebase Analytics
        firebaseAnalytics = FirebaseAnalytics.getInstance(this);
        Bundle activity_visit_bundle = new Bundle();
        activity_visit_bundle.putString("activity_name", "CalibrationActivity");
        firebaseAnalytics.logEvent("activity_visit", activity_visit_bundle);


        SharedPreferences sharedPreferences = getSharedPreferences("devicePreferences", MODE_PRIVATE);
        // Null when no device address has been stored.
        deviceAddress = sharedPreferences.getString("deviceAddress", null);
        isSetup = getSharedPreferences("setupPreference", MODE_PRIVATE).getBoolean("isSetup", false);

        calibrateImage.setImageDrawable(getResources().getDrawable(R.drawable.im_calibrate_min_));
        countDownTimer = new CalibrationCountDownTimer(this, 15000, 1000);

        // Calibration always begins on the minute hand, matching the image set above.
        currentMode = minuteModeKey;
        showModeLabel(getResources().getString(R.string.calibration_minute_hand_text));
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // changing calibrate state to false
        getSharedPreferences("devicePreferences", MODE_PRIVATE).edit().putBoolean("isCalibrating", false).apply();
        // Undoes the binding and the registration made in onStart.
        unbindService(serviceConnection);
        unregisterReceiver(gattReceiver);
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
        // BIND_AUTO_CREATE starts the service if it is not running; the overlay stays up until
        // something hides it, and CalibrationDelayRunnable runs 3 s later.
        bindService(new Intent(this, BLEServiceNew.class), serviceConnection, Context.BIND_AUTO_CREATE);
        registerReceiver(gattReceiver, createGattIntentFilter());
        showProgressDialog();
        new Handler().postDelayed(new CalibrationDelayRunnable(this), 3000);
    }
}
