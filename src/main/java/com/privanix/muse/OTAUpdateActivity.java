/*
 * Screen that drives an over-the-air firmware update of the paired device through BLEServiceNew.
 * The service is bound in onStart and unbound in onDestroy, and the GATT broadcast receiver is
 * registered only between onResume and onPause. initCharacteristics finds the version, control and
 * data characteristics by position, and handleGattData sorts incoming events by UUID: a successful
 * control write advances OtaUpdater through onPacketWritten, and data bytes go to handleResponse.
 * The update is started from the view binding's install button, which hands a file path and the
 * control characteristic to OtaUpdater. Volley callbacks save a downloaded file to external
 * storage.
 */
package com.privanix.muse;

import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattService;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.ServiceConnection;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Environment;
import android.util.Log;

import androidx.appcompat.app.AppCompatActivity;

import butterknife.ButterKnife;

import com.privanix.muse.Service.BLEServiceNew;
import com.privanix.muse.amota.OtaUpdater;
import com.privanix.muse.amota.ProgressListener;
import com.privanix.muse.ble.ByteConverter;
import com.privanix.muse.ble.ResourceHelper;
import com.google.firebase.analytics.FirebaseAnalytics;

import java.io.BufferedOutputStream;
import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;

public class OTAUpdateActivity extends AppCompatActivity implements com.android.volley.Response.Listener<byte[]>, com.android.volley.Response.ErrorListener {
    static final String TAG = OTAUpdateActivity.class.getSimpleName();
    private ArrayList<ArrayList<BluetoothGattCharacteristic>> gattServices = new ArrayList<>();
    private BluetoothGattCharacteristic dataCharacteristic;
    FirebaseAnalytics firebaseAnalytics;
    private BluetoothGattCharacteristic controlCharacteristic;
    BluetoothGattCharacteristic versionCharacteristic;
    /**
     * Created once with this activity and reused on every bind and register cycle below.
     */
    private final ServiceConnection serviceConnection = new OtaServiceConnection(this);
    private final BroadcastReceiver gattReceiver = new OtaGattReceiver(this);
    private final ProgressListener otaListener = new OtaProgressLogger(this);

    /**
     * Carries the transfer state between packets; only onPacketWritten and handleResponse advance
     * it here.
     */
    OtaUpdater otaUpdater = new OtaUpdater();
    BLEServiceNew bleService;
    /**
     * deviceAddress is the paired device's address from devicePreferences; resumeFileName is what
     * onResponse derives the saved file name from.
     */
    String deviceAddress, resumeFileName;
    boolean isBound = false;
    /**
     * Byte count of the latest chunk read in onResponse's copy loop, or -1 once the input is used
     * up.
     */
    int readCount;

    /**
     * Wired to the back view by the view binding.
     */
    void backClick() {
        onBackPressed();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_otaupdate);
        ButterKnife.bind(this);

        // Enable Firebase Analytics
        firebaseAnalytics = FirebaseAnalytics.getInstance(this);
        Bundle args = new Bundle();
        args.putString("activity_name", "OTAUpdateActivity");
        firebaseAnalytics.logEvent("activity_visit", args);

        // Null default, so with no paired device stored deviceAddress stays null.
        final SharedPreferences preferences = getSharedPreferences("devicePreferences", Context.MODE_PRIVATE);
        deviceAddress = preferences.getString("deviceAddress", null);
        //This is paired device address

    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Matches bindService in onStart; dropping bleService afterwards keeps the unbound service
        // from being reached through this field.
        unbindService(serviceConnection);
        bleService = null;
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Matches registration in onResume, so GATT broadcasts reach this screen only while it is
        // in the foreground.
        unregisterReceiver(gattReceiver);
    }

    @Override
    protected void onResume() {
        super.onResume();
        registerReceiver(gattReceiver, gattIntentFilter());
    }

    @Override
    protected void onStart() {
        super.onStart();
        Intent intent = new Intent(this, BLEServiceNew.class);
        // Binding finishes asynchronously; the service is not available as soon as this returns.
        bindService(intent, serviceConnection, Context.BIND_AUTO_CREATE);
    }

    //This Will Send message to the firmware that following file is OTA Update
    void otaUpdateAndInstall() {
        // The image is read from a fixed file name in the external storage root.
        final String FILE_PATH = Environment.getExternalStorageDirectory() + "/new_26_02_binary_array.bin";
        Log.i("FilePath",FILE_PATH);
        // Writes go through the control characteristic, and progress is reported to otaListener.
        otaUpdater.startUpdate(FILE_PATH, bleService,controlCharacteristic, otaListener);
    }

    /**
     * Sorts one GATT event by comparing its UUID with each characteristic resolved so far; a null
     * UUID returns at once, and a branch whose characteristic is still null is skipped.
     */
    final void handleGattData(final byte[] data, final String uuid, final Intent intent){
        Log.i(TAG, Arrays.toString(data));
        if (uuid == null) {
            return;
        }
        Log.i("UUID",uuid);

        if (versionCharacteristic != null && uuid.equals(versionCharacteristic.getUuid().toString())) {
            // A version read is only logged, decoded to text.
            Log.i("FirmwareVersion", new ByteConverter(OTAUpdateActivity.this).bytesToString(data));

        } else if (controlCharacteristic != null && uuid.equals(controlCharacteristic.getUuid().toString())) {
            // -1 is used when the intent carries no status; it never equals GATT_SUCCESS, which is
            // 0, so it counts as a failed write.
            final int status = intent.getIntExtra("EXTRA_STATUS", -1);

            if (status == BluetoothGatt.GATT_SUCCESS) {
                // Only a confirmed write moves OtaUpdater on; a failed one is logged and not
                // retried here.
                otaUpdater.onPacketWritten();
                Log.i(TAG, "GATT write success");
            } else {
                Log.e(TAG, "GATT write failed error = " + status);
            }
        } else if (dataCharacteristic != null && uuid.equals(dataCharacteristic.getUuid().toString())){

                Log.i(TAG, "ACTION_DATA_AVAILABLE = " + otaUpdater.formatResponse(data));
                // Raw data-characteristic bytes go to OtaUpdater to process after being logged in
                // its formatted form.
                otaUpdater.handleResponse(data);
            }

    }
    /**
     * Safe to call from any thread: the progress value is posted to the UI thread in a runnable.
     */
    final void postProgress(final int progress) {
        runOnUiThread(new OtaLogRunnable(this, progress));
    }

    /**
     * Action strings must match the broadcaster's exactly; any action not listed never reaches
     * gattReceiver.
     */
    private static IntentFilter gattIntentFilter() {
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("ACTION_GATT_CONNECTED");
        intentFilter.addAction("ACTION_GATT_DISCONNECTED");
        intentFilter.addAction("ACTION_GATT_SERVICES_DISCOVERED");
        intentFilter.addAction("ACTION_DATA_AVAILABLE");
        return intentFilter;
    }
    /**
     * Fixed positions: version is characteristic 1 of service 2, control and data are
     * characteristics 0 and 1 of service 6. A failure at service 6 keeps the new
     * versionCharacteristic but leaves control and data as they were.
     */
    final void initCharacteristics() {
        try {
            versionCharacteristic = ((BluetoothGattService) bleService.getGattServices().get(2)).getCharacteristics().get(1);

            controlCharacteristic = ((BluetoothGattService) bleService.getGattServices().get(6)).getCharacteristics().get(0);
            dataCharacteristic = ((BluetoothGattService) bleService.getGattServices().get(6)).getCharacteristics().get(1);

            if (dataCharacteristic != null) {
                // Turns on notifications so changes to this characteristic are pushed rather than
                // polled.
                bleService.enableNotification(dataCharacteristic, true);
            }
            // The read is asynchronous; its value arrives later as an event, not from this call.
            bleService.readCharacteristic(versionCharacteristic);
        } catch (IndexOutOfBoundsException |NullPointerException stateEx) {
            Log.e("Gatt_service_exception",stateEx.toString());
        }

    }
    @Override
    public void onResponse(byte[] response) {
        HashMap<String, String> map = new HashMap<>();
        if (response != null) {
            try {
                // Failures while getting the name or creating the file fall to the outer catch and
                // are logged as a failed download.
                String fileName = new ResourceHelper(OTAUpdateActivity.this).extractFileName(resumeFileName);
                Log.d("DEBUG::RESUME FILE NAME", fileName);
                try {
                    int len = response.length;
                    ByteArrayInputStream inputStream = new ByteArrayInputStream(response);
                    File directory = Environment.getExternalStorageDirectory();
                    File file = new File(directory, fileName);
                    String path = file.toString();
                    map.put("resume_path", path);
                    BufferedOutputStream outputStream = new BufferedOutputStream(new FileOutputStream(file));
                    // Copies in 1024-byte chunks: a 2500-byte response is written as 1024, 1024
                    // and 452 bytes, then read returns -1.
                    byte[] buffer = new byte[1024];
                    while ((readCount = inputStream.read(buffer)) != -1) {
                        outputStream.write(buffer, 0, readCount);
                    }
                    outputStream.flush();
                    outputStream.close();
                    inputStream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            } catch (Exception e) {
                Log.d("KEY_ERROR", "UNABLE TO DOWNLOAD FILE");
                e.printStackTrace();
            }

        }
    }

    @Override
    public void onErrorResponse(com.android.volley.VolleyError error) {
        Log.d("KEY_ERROR", "UNABLE TO DOWNLOAD FILE. ERROR:: " + error.getMessage());

    }

}
