/*
 * Screen that checks for, downloads and installs watch firmware over Bluetooth LE. On creation it
 * reads the watch model from Realm. If a firmware file for that model already exists it shows the
 * install step; otherwise it sends a firmware check request. The one button's label drives
 * startOta: "update" requests the latest image, "install" writes a start command to the watch and
 * schedules OtaStartRunnable, and "done" leaves the screen. Downloaded bytes come back through the
 * Volley callbacks, which store a CRC and write the file to external storage. The bound
 * OtaBLeService and the GATT broadcast receiver supply the RX and TX characteristics. A wake lock
 * is held from the downloading or installing state until the ready, installed or failed state.
 */
package com.privanix.muse;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattService;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.ServiceConnection;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.PowerManager;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;

import androidx.core.content.ContextCompat;

import butterknife.ButterKnife;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.HurlStack;
import com.android.volley.toolbox.Volley;
import com.privanix.muse.Service.BleConnectionManager;
import com.privanix.muse.Service.OtaBLeService;
import com.privanix.muse.Service.FirmwareOtaCallback;
import com.privanix.muse.amota.CrcUtil;
import com.privanix.muse.amota.ProgressListener;
import com.privanix.muse.ble.ResourceHelper;
import com.privanix.muse.bluetooth.AppConstants;
import com.privanix.muse.model2.RealmAlertBase;
import com.privanix.muse.network.ByteArrayRequest;
import com.privanix.muse.network.RequestRouter;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.mikhaellopez.circularprogressbar.CircularProgressBar;

import java.io.BufferedOutputStream;
import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class WatchFirmwareOtaActivity extends Activity implements Response.Listener<byte[]>, Response.ErrorListener
{
    /**
     * Set by downloadFirmware; onResponse derives the saved file name from it, so it must be set
     * before the response arrives.
     */
    String firmwareUrl;

    /**
     * Taken from the first RealmAlertBase in onCreate and used to check whether a firmware file
     * for this model is already on storage.
     */
    String watchModel;
    FirebaseAnalytics firebaseAnalytics;
    io.realm.RealmConfiguration realmConfiguration;
    io.realm.Realm realm;
    /**
     * Read from "devicePreferences"; it is null if no address was ever saved, and it is passed as
     * is to bleService.connect.
     */
    String deviceAddress;
    /**
     * Filled by handleDiscoveredServices when a characteristic matches the OTA TX UUID;
     * notifications are turned on for it there.
     */
    private BluetoothGattCharacteristic txCharacteristic;
    ByteArrayRequest firmwareRequest;
    /**
     * Screen-dim lock created in onCreate; it is acquired by the downloading and installing states
     * and released by the ready, installed and failed states.
     */
    protected PowerManager.WakeLock wakeLock;
    /**
     * Kept as a field only because onResponse uses it as its copy-loop counter; after a copy it
     * holds -1.
     */
    int bytesRead;

    RelativeLayout rlImageWrapper;

    LinearLayout llDetails;

    TextView tvVersion;

    TextView tvNewThings;

    RelativeLayout rlProgress;

    TextView tvStatusLabel;

    TextView tvProgress;

    CircularProgressBar cpb;

    Button btUpdateInstall;

    static final String logTag = WatchFirmwareOtaActivity.class.getSimpleName();
    /**
     * Keys of the small name/UUID maps built for each service and characteristic during discovery.
     */
    private final String nameKey = "NAME";

    private final String uuidKey = "UUID";

    private String deviceName;
    /**
     * Matched by the OTA RX UUID during service discovery.
     */
    BluetoothGattCharacteristic rxCharacteristic;
    /**
     * Gets gattCallback as its progress listener in onCreate.
     */
    BleConnectionManager bleManager = new BleConnectionManager();

    /**
     * Set through serviceConnection once the bind finishes and set back to null in onDestroy.
     * onResume checks it for null; the menu handlers and startOta use it directly.
     */
    OtaBLeService bleService;
    /**
     * Chooses whether the menu shows the connect item or the disconnect item.
     */
    boolean connected = false;
    int progressPercent;
    // Resume point (firmware bytes the watch already has), bytes per packet and bytes to send of
    // the next update; 0 means from the start, default packets and the whole file.
    int startOffset, chunkSize, totalLength;

    /**
     * One list of characteristics per service, in the order the services were discovered; it is
     * replaced on each discovery, so the indexes follow the latest service list.
     */
    private ArrayList<ArrayList<BluetoothGattCharacteristic>> characteristicsByService = new ArrayList<>();

    /**
     * Binds this screen to OtaBLeService; the bind is made in onCreate and released in onDestroy.
     */
    private final ServiceConnection serviceConnection = new WatchFirmwareOtaServiceConnection(this);

    /**
     * Receives the GATT broadcasts listed in createGattIntentFilter, but only between onResume and
     * onPause.
     */
    private final BroadcastReceiver gattReceiver = new WatchGattReceiver(this);
    ProgressListener gattCallback = new OtaProgressListener(this);

    FirmwareOtaCallback otaListener = new WatchFirmwareOtaListener(this);

    /**
     * Posts the status update through runOnUiThread, so callers on any thread, such as Bluetooth
     * callbacks, can use it.
     */
    void setStatusText(final int statusTitle)
    {
        runOnUiThread(new WatchLogRunnable(this, statusTitle));
    }

    /**
     * Walks every discovered service and characteristic, logs a readable name for each and
     * remembers the OTA RX and TX characteristics by UUID. It then turns on TX notifications. A
     * null list changes nothing and keeps any characteristics found earlier.
     */
    void handleDiscoveredServices(List<BluetoothGattService> gattServices)
    {
        if (gattServices != null)
        {
            ArrayList<Map<String, String>> gattServiceData = new ArrayList<>();
            ArrayList<ArrayList<Map<String, String>>> gattCharacteristicsData = new ArrayList<>();
            characteristicsByService = new ArrayList<>();
            for (BluetoothGattService gattService : gattServices)
            {
                Map<String, String> currentServiceData = new HashMap<>();
                String serviceUuid = gattService.getUuid().toString();
                currentServiceData.put(nameKey,
                        AppConstants.lookup(serviceUuid, "unknown_service"));
                currentServiceData.put(uuidKey, serviceUuid);
                gattServiceData.add(currentServiceData);
                Log.i(logTag, "currentServiceData = " + currentServiceData.toString());
                if (serviceUuid.equals(AppConstants.OTA_SERVICE_UUID))
                {
                    Log.i(logTag, "Ambiq OTA Service found");
                    Log.e(logTag, "Status: Ambiq OTA Service found");

                }
                ArrayList<Map<String, String>> gattCharacteristicGroupData =
                        new ArrayList<>();
                List<BluetoothGattCharacteristic> gattCharacteristics =
                        gattService.getCharacteristics();
                ArrayList<BluetoothGattCharacteristic> charas =
                        new ArrayList<>();
                for (final BluetoothGattCharacteristic gattCharacteristic : gattCharacteristics)
                {
                    charas.add(gattCharacteristic);
                    Map<String, String> currentCharaData = new HashMap<>();

                    String uuid = gattCharacteristic.getUuid().toString();
                    currentCharaData.put(nameKey, AppConstants.lookup(uuid, "unknown_characteristic"));

                    currentCharaData.put(uuidKey, uuid);
                    gattCharacteristicGroupData.add(currentCharaData);

                    Log.i(logTag, "currentCharaData = " + currentCharaData.toString());

                    if (uuid.equals(AppConstants.OTA_RX_CHARACTERISTIC_UUID))
                    {
                        Log.i(logTag, "Ambiq OTA RX Characteristic found");
                        rxCharacteristic = gattCharacteristic;
                    } else if (uuid.equals(AppConstants.OTA_TX_CHARACTERISTIC_UUID))
                    {
                        Log.i(logTag, "Ambiq OTA TX Characteristic found");
                        txCharacteristic = gattCharacteristic;
                    }
                }

                characteristicsByService.add(charas);
                gattCharacteristicsData.add(gattCharacteristicGroupData);
            }

            // Runs after all services are scanned. Because txCharacteristic is never reset, one
            // found in an earlier discovery is enabled again if the new list lacks it.
            if (txCharacteristic != null)
            {
                bleService.setCharacteristicNotification(txCharacteristic, true);
            }
        }
    }


    /**
     * The five GATT events the receiver reacts to: connected, disconnected, services discovered,
     * data available and write result.
     */
    private static IntentFilter createGattIntentFilter()
    {
        final IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("com.ambiqmicro.bluetooth.le.ACTION_GATT_CONNECTED");
        intentFilter.addAction("com.ambiqmicro.bluetooth.le.ACTION_GATT_DISCONNECTED");
        intentFilter.addAction("com.ambiqmicro.bluetooth.le.ACTION_GATT_SERVICES_DISCOVERED");
        intentFilter.addAction("com.ambiqmicro.bluetooth.le.ACTION_DATA_AVAILABLE");
        intentFilter.addAction("com.ambiqmicro.bluetooth.le.ACTION_WRITE_RESULT");
        return intentFilter;
    }


    /**
     * Hides the details, resets the progress to 0% and disables the dimmed button so a second
     * download can't start. It acquires the wake lock so the screen stays on during the transfer.
     */
    private void showDownloadingState()
    {
        llDetails.setVisibility(View.GONE);
        rlProgress.setVisibility(View.VISIBLE);
        tvStatusLabel.setText("Updates Downloading...");
        cpb.setProgress(0);
        tvProgress.setText("0%");
        btUpdateInstall.setEnabled(false);
        btUpdateInstall.setAlpha(0.3f);
        rlImageWrapper.setVisibility(View.GONE);
        wakeLock.acquire();
    }

    /**
     * Same layout as the downloading state with the installing label; it also takes the wake lock
     * for the length of the transfer to the watch.
     */
    private void showInstallingState()
    {
        llDetails.setVisibility(View.GONE);
        rlProgress.setVisibility(View.VISIBLE);
        tvStatusLabel.setText("Updates Installing...");
        cpb.setProgress(0);
        tvProgress.setText("0%");
        btUpdateInstall.setEnabled(false);
        btUpdateInstall.setAlpha(0.3f);
        rlImageWrapper.setVisibility(View.GONE);
        wakeLock.acquire();
    }

    /**
     * Turns the button into "INSTALL", which startOta matches without regard to case. The null
     * check matters because onCreate can call this before it creates the wake lock.
     */
    private void showInstallReadyState()
    {
        llDetails.setVisibility(View.GONE);
        rlProgress.setVisibility(View.VISIBLE);
        tvStatusLabel.setText("Updates Install");
        cpb.setProgress(0);
        tvProgress.setText("0%");
        btUpdateInstall.setEnabled(true);
        btUpdateInstall.setAlpha(1);
        btUpdateInstall.setText("INSTALL");
        rlImageWrapper.setVisibility(View.VISIBLE);
        if (wakeLock!=null){
            wakeLock.release();
        }
    }


    /**
     * Labels the button "DONE", so the next tap makes startOta leave the screen.
     */
    final void showInstalledState()
    {
        llDetails.setVisibility(View.GONE);
        tvStatusLabel.setText("Updates Installed");
        btUpdateInstall.setEnabled(true);
        btUpdateInstall.setAlpha(1);
        btUpdateInstall.setText("DONE");
        rlImageWrapper.setVisibility(View.VISIBLE);
        wakeLock.release();

    }


    /**
     * Asks for READ_EXTERNAL_STORAGE with request code 1, unless it is already granted or a
     * rationale should be shown. In the rationale case nothing happens. The answer comes back in
     * onRequestPermissionsResult.
     */
    public void requestStoragePermission(Context context, Activity activity)
    {
        if (ContextCompat.checkSelfPermission(context, Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED)
        {
            // Should we show an explanation?
            if (ActivityCompat.shouldShowRequestPermissionRationale(activity, Manifest.permission.READ_EXTERNAL_STORAGE))
            {

            } else
            {
                ActivityCompat.requestPermissions(activity, new String[]{Manifest.permission.READ_EXTERNAL_STORAGE}, 1);
            }
        }

    }

    /**
     * The failure state is shown only while the wake lock is held, which means a download was
     * started through showDownloadingState.
     */
    @Override
    public void onErrorResponse(VolleyError error)
    {
        Log.d("KEY_ERROR", "UNABLE TO DOWNLOAD FILE. ERROR:: " + error.getMessage());
        if (wakeLock != null && wakeLock.isHeld())
        {
            showDownloadFailedState();
        }
    }

    /**
     * Returns to the details view with the button enabled and releases the wake lock if it is
     * held. The button label is left unchanged, so the same action can be tried again.
     */
    private void showDownloadFailedState()
    {
        rlProgress.setVisibility(View.GONE);
        llDetails.setVisibility(View.VISIBLE);
        btUpdateInstall.setEnabled(true);
        btUpdateInstall.setAlpha(1f);
        rlImageWrapper.setVisibility(View.VISIBLE);
        Toast.makeText(this, "Firmware download failed", Toast.LENGTH_SHORT).show();
        if (wakeLock != null && wakeLock.isHeld())
        {
            wakeLock.release();
        }
    }

    /**
     * Queues a GET for the image on the shared Volley queue, with this activity as both result and
     * error listener. It sets the progress to a fixed 20%; onResponse then sets it to 40%.
     */
    public void downloadFirmware(String firmwareUrl)
    {
        this.firmwareUrl = firmwareUrl;
        Log.i("URL", firmwareUrl);
        firmwareRequest = new ByteArrayRequest(Request.Method.GET, firmwareUrl, this, this, null);
        VolleyApplication.getInstance().getRequestQueue().add(firmwareRequest);
        cpb.setProgress(20);
        tvProgress.setText("20%");
    }

    /**
     * Computes a CRC over the whole image and commits it synchronously as "filCrc" before the file
     * is written. It then saves the bytes to external storage under a name taken from the URL and
     * moves to the install state. A null body does nothing.
     */
    @Override
    public void onResponse(byte[] response)
    {

        cpb.setProgress(40);
        tvProgress.setText("40%");
        Map<String, String> params = new HashMap<>();
        if (response != null)
        {
            try
            {
                int res = CrcUtil.computeCrc(response);
                Log.e("crc", "" + res);
                Log.e("enc", String.format("%08X", res));
                SharedPreferences.Editor editor = getSharedPreferences("devicePreferences", MODE_PRIVATE).edit();
                editor.putInt("filCrc", res);
                editor.commit();
                ResourceHelper resourceHelper = new ResourceHelper(WatchFirmwareOtaActivity.this);
                String fileName = resourceHelper.extractFileName(firmwareUrl);
                Log.d("DEBUG::RESUME FILE NAME", fileName);
                try
                {
                    long fileLength = response.length;
                    InputStream is = new ByteArrayInputStream(response);

                    File path = Environment.getExternalStorageDirectory();
                    File file = new File(path, fileName);
                    String basePath = path.getCanonicalPath();
                    // Rejects names that resolve outside the storage folder. For example,
                    // "../x.bin" resolves to the parent folder and fails the check, which leads to
                    // the failed state. The added separator also rejects a sibling folder whose
                    // name merely starts with the same prefix.
                    if (!file.getCanonicalPath().startsWith(basePath + File.separator))
                    {
                        throw new IOException("File name outside storage directory: " + fileName);
                    }
                    params.put("resume_path", file.toString());

                    BufferedOutputStream outStream = new BufferedOutputStream(new FileOutputStream(file));
                    byte[] buffer = new byte[1024];
                    long total = 0;
                    while ((bytesRead = is.read(buffer)) != -1)
                    {
                        total += bytesRead;
                        outStream.write(buffer, 0, bytesRead);
                        // Percentage of bytes copied so far. For example, with a 2048-byte file,
                        // the first 1024-byte chunk gives 1024*100/2048 = 50.
                        int progress = ((int) total * 100) / (int) fileLength;
                        cpb.setProgress(progress);
                        tvProgress.setText(progress + "%");
                    }
                    outStream.flush();
                    outStream.close();
                    is.close();
                    showInstallReadyState();
                } catch (IOException e)
                {
                    e.printStackTrace();
                    showDownloadFailedState();
                }

            } catch (Exception e)
            {
                Log.d("KEY_ERROR", "UNABLE TO DOWNLOAD FILE");
                e.printStackTrace();
            }
        }
    }

    /**
     * Expects {"data":{"version","description","changelogs","fixes"}}. The details view and the
     * button are switched on before parsing, so on malformed JSON the old texts stay visible.
     */
    public void showFirmwareDetails(String response)
    {
        rlProgress.setVisibility(View.GONE);
        llDetails.setVisibility(View.VISIBLE);
        btUpdateInstall.setEnabled(true);
        btUpdateInstall.setAlpha(1f);
        rlImageWrapper.setVisibility(View.VISIBLE);
        try
        {
            JSONObject parentObjec = new JSONObject(response);
            JSONObject jsonObject = parentObjec.getJSONObject("data");
            tvVersion.setText("Firmware " + jsonObject.getString("version"));
            tvNewThings.setText(jsonObject.getString("description") + "\n" + jsonObject.getString("changelogs") + "\n"
                    + jsonObject.getString("fixes"));
        } catch (JSONException e)
        {
            e.printStackTrace();
        }

    }

    /**
     * The view binding must come right after setContentView, because the state methods called
     * below use the bound views. The wake lock is created only near the end, after the possible
     * showInstallReadyState call. When no file exists, the button stays disabled until the check
     * response comes in.
     */
    @SuppressLint({"WrongConstant", "InvalidWakeLockTag"})
    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_watch_firmware_ota);
        ButterKnife.bind(this);
        firebaseAnalytics = FirebaseAnalytics.getInstance(this);
        Bundle bundle = new Bundle();
        bundle.putString("activity_name", "WatchFirmwareOtaActivity");
        firebaseAnalytics.logEvent("activity_visit", bundle);
        realmConfiguration = new io.realm.RealmConfiguration.Builder().build();
        realm = io.realm.Realm.getInstance(realmConfiguration);
        RealmAlertBase realmAlertBase = realm.where(RealmAlertBase.class).findFirst();
        watchModel = realmAlertBase.getWatchModel();
        ResourceHelper resourceHelper = new ResourceHelper(WatchFirmwareOtaActivity.this);
        if (resourceHelper.externalFileExists(watchModel))
        {
            showInstallReadyState();
        } else
        {
            llDetails.setVisibility(View.GONE);
            btUpdateInstall.setEnabled(false);
            btUpdateInstall.setAlpha(0.3f);
            JSONObject parentJsonObject = new JSONObject();
            try
            {
                parentJsonObject.put("deviceType", "watch");
            } catch (JSONException e)
            {
                e.printStackTrace();
            }
            RequestRouter requestRouter = new RequestRouter(this);
            requestRouter.routeRequest("https://dev-api.vendor.example/api/watches/firmware/check", parentJsonObject.toString());
        }
        deviceName = "Smartwatch";
        SharedPreferences myDevicePreferences = getSharedPreferences("devicePreferences", MODE_PRIVATE);
        deviceAddress = myDevicePreferences.getString("deviceAddress", null);
        requestStoragePermission(getApplicationContext(), this);
        PowerManager powerManager = (PowerManager) getSystemService(POWER_SERVICE);
        wakeLock = powerManager.newWakeLock(PowerManager.SCREEN_DIM_WAKE_LOCK, "My Tag");
        bleManager.setProgressListener(gattCallback);
        bindService(new Intent(this, OtaBLeService.class), serviceConnection, BIND_AUTO_CREATE);

    }

    /**
     * Shows only the menu item that fits the current value of connected.
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu)
    {
        getMenuInflater().inflate(R.menu.gatt_services, menu);
        if (connected)
        {
            menu.findItem(R.id.menu_connect).setVisible(false);
            menu.findItem(R.id.menu_disconnect).setVisible(true);
        } else
        {
            menu.findItem(R.id.menu_connect).setVisible(true);
            menu.findItem(R.id.menu_disconnect).setVisible(false);
        }
        return true;
    }

    /**
     * Nulling bleService after the unbind keeps later code from using a service this screen no
     * longer holds.
     */
    @Override
    protected void onDestroy()
    {
        super.onDestroy();
        unbindService(serviceConnection);
        bleService = null;
    }

    /**
     * Connect uses the saved deviceAddress and shows the "connecting" status; home behaves like
     * back.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item)
    {
        switch (item.getItemId())
        {
            case R.id.menu_connect:
                bleService.connect(deviceAddress);
                setStatusText(R.string.connecting);
                return true;
            case R.id.menu_disconnect:
                bleService.disconnect();
                Log.d(logTag, "onConnectionStateChange_: disconnect:1 BLEService");
                return true;
            case android.R.id.home:
                onBackPressed();
                return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Must stay paired with the registration in onResume, because unregistering a receiver that
     * isn't registered throws.
     */
    @Override
    protected void onPause()
    {
        super.onPause();
        unregisterReceiver(gattReceiver);

    }

    /**
     * Only request code 1 is handled. A denial or a cancelled request (empty result arrays) shows
     * a toast; a grant needs no further action.
     */
    @SuppressLint("WrongConstant")
    @Override
    public void onRequestPermissionsResult(int requestCode, String permissions[], int[] grantResults)
    {
        switch (requestCode)
        {
            case 1:
            {
                // If request is cancelled, the result arrays are empty.
                if (grantResults.length > 0
                        && grantResults[0] == PackageManager.PERMISSION_GRANTED)
                {

                } else
                {
                    Toast.makeText(this, "We Need permission Storage", Toast.LENGTH_SHORT).show();
                }
                return;
            }
        }
    }

    /**
     * Registers the receiver on every resume to pair with onPause. On the first resume the service
     * may not be bound yet, and then no connection is attempted here.
     */
    @Override
    protected void onResume()
    {
        super.onResume();
        registerReceiver(gattReceiver, createGattIntentFilter());
        if (bleService != null)
        {
            final boolean result = bleService.connect(deviceAddress);
            Log.d(logTag, "Connect request result=" + result);
        }
    }

    /**
     * Acts on the button label in lower case; any other label does nothing. "install" writes the
     * two-byte start command to the second characteristic of the fifth discovered service, so it
     * depends on the watch's service order. A missing service or characteristic is only logged.
     */
    @SuppressLint("WrongConstant")
    void startOta()
    {
        switch (btUpdateInstall.getText().toString().toLowerCase(Locale.ROOT))
        {
            case "install":
                showInstallingState();
                try
                {
                    BluetoothGattService install = bleService.getSupportedGattServices().get(4);
                    List<BluetoothGattCharacteristic> installChar = install.getCharacteristics();
                    BluetoothGattCharacteristic startInstallBLE = installChar.get(1);
                    byte[] startInstall = {0x19, 0x00};
                    bleService.writeCharacteristic(startInstallBLE, startInstall);
                } catch (IndexOutOfBoundsException | NullPointerException e)
                {
                    Log.e("Gatt_service_exception", e.toString());
                }
                // OtaStartRunnable runs 3000 ms later on this thread's looper, whether or not the
                // write above succeeded.
                Handler handler = new Handler();
                handler.postDelayed(new OtaStartRunnable(this), 3000);
                break;
            case "update":
                JSONObject parentJsonObject = new JSONObject();
                try
                {
                    parentJsonObject.put("deviceType", "watch");
                } catch (JSONException e)
                {
                    e.printStackTrace();
                }
                // Puts the screen into the downloading state and takes the wake lock before the
                // request is routed.
                showDownloadingState();
                RequestRouter requestRouter = new RequestRouter(this);
                requestRouter.routeRequest("https://dev-api.vendor.example/api/watches/firmware/download/latest", parentJsonObject.toString());
                break;
            case "done":
                onBackPressed();
                break;

        }
    }
}
