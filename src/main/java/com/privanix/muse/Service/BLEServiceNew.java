/*
 * Runs as a sticky foreground Android service that holds one Bluetooth LE GATT link to a paired
 * watch, reconnects it and carries traffic both ways. connectToAddress and connectDevice open the
 * link with a BleGattCallback. Incoming values reach broadcastUpdate, which picks an action from
 * the characteristic's position under service index 4 and the value's first byte, then
 * rebroadcasts the value. Most outgoing writes pass through writeToService, which is gated on a
 * readiness flag and the calibration flag in the "devicePreferences" store that the service shares
 * with the rest of the app. Phone call transitions become watch commands; onCreate registers
 * receivers, onStartCommand reconnects and onDestroy tears down.
 */
package com.privanix.muse.Service;

import android.Manifest;
import android.app.AlarmManager;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothGattService;
import android.bluetooth.BluetoothManager;
import android.bluetooth.BluetoothProfile;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationManager;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Binder;
import android.os.Build;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.provider.Settings;
import android.service.notification.NotificationListenerService;
import android.telephony.PhoneNumberUtils;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import androidx.core.content.ContextCompat;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.privanix.muse.HomBotNewActivity;
import com.privanix.muse.R;
import com.privanix.muse.Receiver.AlarmReceiver;
import com.privanix.muse.Receiver.RecreateServiceReceiver;
import com.privanix.muse.VolleyApplication;
import com.privanix.muse.ble2.ReconnectNotifier;
import com.privanix.muse.bluetooth.AppConstants;
import com.privanix.muse.ble.FontLoader;
import com.privanix.muse.date.ActivityDataConverter;
import com.privanix.muse.date.DateUtils;
import com.privanix.muse.model.AlertSetting;
import com.privanix.muse.model.CallLogEntry;
import com.privanix.muse.model.UserAccount;
import com.privanix.muse.model.UserProfile;
import com.privanix.muse.network.HealthDataUploader;
import com.privanix.muse.network.RequestRouter;
import com.privanix.muse.network.UserDataSync;

import io.realm.Realm;
import io.realm.RealmConfiguration.Builder;
import io.realm.RealmConfiguration;
import io.realm.exceptions.RealmMigrationNeededException;
import io.realm.RealmQuery;
import io.realm.RealmResults;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.nio.ByteBuffer;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Set;
import java.util.TimeZone;
import java.util.UUID;
import java.util.concurrent.TimeUnit;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class BLEServiceNew extends Service {
    /**
     * Handle on the "devicePreferences" store, set in onCreate. Most methods below fetch the same
     * store again by name, which returns the same preferences object, so both views see the same
     * values.
     */
    public SharedPreferences devicePrefs;
    public SharedPreferences.Editor prefsEditor;
    public int lastStatus = -1;
    /**
     * Set to this service in onCreate. The find-phone branches of broadcastUpdate get their
     * AudioManager and MediaPlayer through it, so they rely on onCreate having run first.
     */
    public Context context;
    public boolean isDisconnecting;
    public Realm realm;
    public RealmConfiguration realmConfig;
    public boolean isScanning = false;
    public String lastError = null;
    public boolean isEnabled = true;
    Handler handler;
    /**
     * Player for the find-phone alarm sound. It is non-null only while that sound is active, and
     * broadcastUpdate uses that to decide whether the current music volume still needs saving.
     */
    MediaPlayer mediaPlayer;
    /**
     * Remembers the characteristic that carried the last SOS value, the one whose first byte is
     * 0x31.
     */
    BluetoothGattCharacteristic lastCharacteristic;
    boolean isBonding;
    JSONObject pendingJson;
    /**
     * Set by the 0x45 branch of broadcastUpdate, with done false and pending true, just before a
     * delayed upload task is posted.
     */
    boolean isHealthUploadPending = false, isHealthUploadDone = false;
    boolean isSyncPending = false, isTimeSyncPending = false, isDateSyncPending = false, isResetPending = false, isUserDataPending = false;
    private boolean isFirstRun = true;
    private Looper looper;
    /**
     * pendingStatus holds the bleStatusExtras value from the last start intent. It is cleared only
     * when the matching call request could be handled while connectionState was 2.
     * pendingRingNumber keeps the ringNumber extra of a "ring" request.
     */
    private String pendingStatus = null, pendingRingNumber = null;
    List<BluetoothGattService> gattServices = new ArrayList<>();
    private AlarmManager alarmManager;
    /**
     * Repeating daily alarm created in onCreate; it targets AlarmReceiver.
     */
    private PendingIntent alarmIntent;
    private FontLoader packetBuffer = new FontLoader();

    public ArrayList<Object> pendingQueue = new ArrayList<>();

    /**
     * Static, so the previous telephony state outlives any single service instance.
     * onCallStateChanged compares against it to react only to transitions, such as ringing to
     * idle, and stores the new state on every call.
     */
    private static int lastCallState = TelephonyManager.CALL_STATE_IDLE;
    String deviceAddress;
    /**
     * Seven service UUIDs, indexed the same way as the serviceIndex argument of writeToService and
     * writeCharacteristicAt. They are consulted only when discovery did not yield exactly seven
     * services; the service is then looked up by UUID instead of by position.
     */
    String[] serviceUuids = new String[]{
            "",
            "",
            "",
            "",
            "",
            "",
            ""};
    private BluetoothManager bluetoothManager;
    BluetoothAdapter bluetoothAdapter;
    BluetoothDevice bluetoothDevice;
    BluetoothGatt bluetoothGatt;
    /**
     * mtuRetries and serviceRetries count attempts for retryMtuRequest and retryServiceDiscovery,
     * each allowing three before falling back to a reconnect. savedVolume holds the music-stream
     * volume from before the find-phone alarm raised it, so the stop command can restore it; 5 is
     * used if nothing was saved.
     */
    int mtuRetryCount = -1, mtuRetries = 0, serviceRetries = 0, reconnectRetries = 0, savedVolume = 5;
    boolean isReconnectPending;
    boolean isServicesReady;
    boolean isMtuSet, isSendBlocked, uvDataPending;
    /**
     * Static link state shared by all code in the process. This file sets 0 in onCreate and 3 in
     * disconnect, attempts reconnection only while it is 0, and sends call commands from start
     * intents only while it is 2.
     */
    static int connectionState;
    /**
     * One callback instance, built with this service, is passed to every connectGatt call, so all
     * GATT events for any connection come back to the same object.
     */
    private final BluetoothGattCallback gattCallback = new BleGattCallback(this);

    /**
     * Returned from onBind; clients call getService on it to reach this instance directly.
     */
    private final IBinder binder = new LocalBinder();
    /**
     * The receivers below are each built with a reference to this service. They are registered in
     * onCreate, messageReceiver and dataDownloadedReceiver with LocalBroadcastManager and the rest
     * with the system.
     */
    BroadcastReceiver messageReceiver = new NotificationReceiver(this);
    BroadcastReceiver connectionReceiver = new BleCommandReceiver(this);

    BroadcastReceiver bondReceiver = new BondStateReceiver(this);
    /**
     * Makes the system reconnect the notification listener. resetNotificationComponent disables
     * and re-enables the NotificationService component, then on Android N and later requestRebind
     * asks for it to be bound again. A failing rebind is only logged. This runs at the end of each
     * onStartCommand.
     */
    private void rebindNotificationService() {
        resetNotificationComponent();
        //ACTION : Disabling and enabling the notification listener service
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            try {
                NotificationListenerService.requestRebind(new ComponentName(getApplicationContext(), NotificationService.class));
                Log.d("service_lifecycle", "retryNotificationService: ");
            } catch (Exception e) {
                Log.d("service_lifecycle", " Error: " + e.getMessage() + " " + Arrays.toString(e.getStackTrace()));
            }
        }
    }
    BroadcastReceiver adapterStateReceiver = new BluetoothStateReceiver(this);
    /**
     * Tries to get a current position and caches it. Returns null without any request when neither
     * fine nor coarse location permission is granted. Otherwise it asks the network provider for
     * one update, sleeps one second and reads that provider's last known location; if that is null
     * it repeats the same with GPS. The calling thread is held for one or two seconds. The result
     * comes from getLastKnownLocation, which can be older than the update just requested, because
     * the request's answer goes to the listener instead.
     */
    private Location fetchLocation() {
        SharedPreferences.Editor editor = getSharedPreferences("devicePreferences", Context.MODE_PRIVATE).edit();

        LocationManager locationManager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);

        if (ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED
                && ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            return null;
        }
        // Listener callbacks are delivered on this looper; using the main looper lets the request
        // be made even from a thread that has no looper of its own.
        if (looper == null) {
            looper = Looper.getMainLooper();

        }

        locationManager.requestSingleUpdate(LocationManager.NETWORK_PROVIDER, new NetworkLocationListener(this), looper);


        try {
            Thread.sleep(1000);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }

        Location location = locationManager.getLastKnownLocation(LocationManager.NETWORK_PROVIDER);
        if (location == null) {
            locationManager.requestSingleUpdate(LocationManager.GPS_PROVIDER, new GpsLocationListener(this), looper);

            try {
                Thread.sleep(1000);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }

            location = locationManager.getLastKnownLocation(LocationManager.GPS_PROVIDER);
        }


        // Only a found location replaces the cached coordinates. When both providers give null,
        // callers that read latitude and longitude from the store get the previous position, or
        // 0.0 if none was ever saved.
        if (location != null) {

            editor.putFloat("latitude", (float) location.getLatitude());
            editor.putFloat("longitude", (float) location.getLongitude());
            editor.apply();
        }

        return location;
    }

    /**
     * Disabling and then enabling the listener component with DONT_KILL_APP makes the system drop
     * and re-evaluate its binding without stopping this process. The two calls must stay in this
     * order so the component ends up enabled.
     */
    private void resetNotificationComponent() {
        PackageManager packageManager = getPackageManager();

        ComponentName componentName = new ComponentName(this, NotificationService.class);
        packageManager.setComponentEnabledSetting(
                componentName,
                PackageManager.COMPONENT_ENABLED_STATE_DISABLED,
                PackageManager.DONT_KILL_APP
        );

        ComponentName componentName1 = new ComponentName(this, NotificationService.class);
        packageManager.setComponentEnabledSetting(
                componentName1,
                PackageManager.COMPONENT_ENABLED_STATE_ENABLED,
                PackageManager.DONT_KILL_APP
        );
    }
    BroadcastReceiver profileReceiver = new ConnectionStateReceiver(this);

    /**
     * Starts a reconnect only when connectionState is 0 and the isReconnect flag is true;
     * otherwise it does nothing.
     */
    private void tryReconnectFromDeviceList() {
        Log.d("notification_rcv_", "tryReconnectFromDeviceList: ");
        if (connectionState == 0 && isReconnectEnabled())
            reconnectToSavedDevice();
    }

    BroadcastReceiver dataDownloadedReceiver = new DataDownloadedReceiver(this);
    BroadcastReceiver signOutReceiver = new SignOutReceiver(this);
    BroadcastReceiver commandReceiver = new CommandReceiver(this);
    /**
     * Besides receiving phone-state broadcasts, this tracker has its own listening, which
     * unregisterReceivers stops separately.
     */
    BroadcastReceiver phoneStateReceiver = new CallStateTracker(this);
    int retryAttempts = 0;
    boolean isServiceFound = false;
    BluetoothGattService selectedService = null;
    BluetoothProfile deviceProfile = new DeviceProfile(this);



    /**
     * Unregisters the receivers registered in onCreate. Each call sits in its own try block
     * because unregistering a receiver that is not registered throws IllegalArgumentException; a
     * failure is logged and the rest still run, so a second call only logs exceptions.
     */
    private void unregisterReceivers() {

        try {
            LocalBroadcastManager.getInstance(this).unregisterReceiver(messageReceiver);
        } catch (Exception e) {
            Log.d("calibration_test", "Exception :1 " + e.getMessage());
        }

        try {
            unregisterReceiver(connectionReceiver);
        } catch (Exception e) {
            Log.d("calibration_test", "Exception :2 " + e.getMessage());
        }

        try {
            unregisterReceiver(adapterStateReceiver);
        } catch (Exception e) {
            Log.d("calibration_test", "Exception :3 " + e.getMessage());
        }

        try {
            unregisterReceiver(profileReceiver);
        } catch (Exception e) {
            Log.d("calibration_test", "Exception :4 " + e.getMessage());
        }

        try {
            unregisterReceiver(bondReceiver);
        } catch (Exception e) {
            Log.d("calibration_test", "Exception :5 " + e.getMessage());
        }

        // Both steps share one try block, so if unregistering throws, stopListening is skipped as
        // well.
        try {
            unregisterReceiver(phoneStateReceiver);
            ((CallStateTracker) phoneStateReceiver).stopListening(this);
        } catch (Exception e) {
            Log.d("calibration_test", "Exception :6 " + e.getMessage());
        }

        try {
            unregisterReceiver(signOutReceiver);
        } catch (Exception e) {
            Log.d("calibration_test", "Exception :7 " + e.getMessage());
        }

        try {
            unregisterReceiver(commandReceiver);
        } catch (Exception e) {
            Log.d("calibration_test", "Exception :7 " + e.getMessage());
        }
    }

    /**
     * Pushes the user profile to the watch after it reports a reset. It first marks
     * updateUserDataToWatch true, then, only if UserDataSync reports completed goals, packs the
     * first UserProfile into a 32-byte record and writes it to characteristic 2 of service 4
     * through writeToService, which drops it unless the device is ready and not calibrating. Three
     * follow-up tasks are then posted on the main thread.
     */
    private void sendUserDataAfterReset() {
        SharedPreferences.Editor editor = getSharedPreferences("devicePreferences", Context.MODE_PRIVATE).edit();
        editor.putBoolean("updateUserDataToWatch", true);
        editor.apply();

        Realm realm = Realm.getInstance(new Builder().build());
        UserDataSync userDataSync = new UserDataSync();
        if (userDataSync.hasCompletedGoals()) {
            UserProfile user = realm.where(UserProfile.class).findFirst();


            // Record layout: two fixed header bytes, then eight fields, each a tag byte, a length
            // byte and that many value bytes. Two-byte values are the last two bytes from
            // intToBytes, high byte first, so anything above 65535 keeps only its low 16 bits.
            byte[] dataBytes = new byte[32];
            dataBytes[0] = 0x11;
            dataBytes[1] = 0x08;
            dataBytes[2] = 0x04;
            dataBytes[3] = 0x01;

            // Any gender other than exactly "MALE", including other spellings or letter case, is
            // sent as 1.
            if (user.getGender().equals("MALE")) {
                dataBytes[4] = 0x00;
            } else {
                dataBytes[4] = 0x01;
            }

            dataBytes[5] = 0x02;
            dataBytes[6] = 0x02;
            // Height goes out unscaled; for example 175 becomes 0x00 0xAF.
            byte[] heightByte = intToBytes(user.getHeight());

            dataBytes[7] = heightByte[2];
            dataBytes[8] = heightByte[3];
            dataBytes[9] = 0x03;
            dataBytes[10] = 0x02;

            // Weight is scaled by ten before packing, so 70 becomes 700, sent as 0x02 0xBC.
            byte[] weightByte = intToBytes(user.getWeight() * 10);

            dataBytes[11] = weightByte[2];
            dataBytes[12] = weightByte[3];
            // Age in years is the seconds between birth date and now divided by a 365-day year;
            // the byte cast below truncates it, so 30.9 years is sent as 30.
            double age = DateUtils.secondsBetween(user.getBirthDate(), DateUtils.now()) / (365.0 * 24 * 60 * 60);

            dataBytes[13] = 0x05;
            dataBytes[14] = 0x01;
            dataBytes[15] = (byte) age;

            dataBytes[16] = 0x06;
            dataBytes[17] = 0x02;

            byte[] stepsByte = intToBytes(user.getStepGoal());

            dataBytes[18] = stepsByte[2];
            dataBytes[19] = stepsByte[3];

            dataBytes[20] = 0x07;
            dataBytes[21] = 0x02;

            // Sleep minutes become whole hours by integer division, so 450 minutes gives 7; a zero
            // or negative value is sent as 0xFF 0xFF.
            if (user.getSleepMinutes() > 0) {
                byte[] sleepHours = intToBytes(user.getSleepMinutes() / 60);
                dataBytes[22] = sleepHours[2];
                dataBytes[23] = sleepHours[3];
            } else {
                dataBytes[22] = (byte) 255;
                dataBytes[23] = (byte) 255;
            }

            dataBytes[24] = 0x0E;
            dataBytes[25] = 0x02;
            if (user.getSleepStartTime() != null) {
                // The start time is reformatted, split on colons, and its first two parts are read
                // as hour and minute, each sent as a single byte; a missing time is sent as 0xFF
                // 0xFF.
                String[] sleepStart = DateUtils.convertFormat(user.getSleepStartTime(), "yyyy-MM-dd'T'HH:mm:ssZ", "").split(":");
                int startHours = Integer.parseInt(sleepStart[0]);
                int startMin = Integer.parseInt(sleepStart[1]);
                dataBytes[26] = (byte) startHours;
                dataBytes[27] = (byte) startMin;
            } else {
                dataBytes[26] = (byte) 0xFF;
                dataBytes[27] = (byte) 0xFF;
            }

            dataBytes[28] = 0x0F;
            dataBytes[29] = 0x02;
            if (user.getSleepEndTime() != null) {
                // Same handling as the start time, applied to the end time.
                String[] sleepEnd = DateUtils.convertFormat(user.getSleepEndTime(), "yyyy-MM-dd'T'HH:mm:ssZ", "").split(":");
                int endHours = Integer.parseInt(sleepEnd[0]);
                int endMin = Integer.parseInt(sleepEnd[1]);
                dataBytes[30] = (byte) endHours;
                dataBytes[31] = (byte) endMin;
            } else {
                dataBytes[30] = (byte) 0xFF;
                dataBytes[31] = (byte) 0xFF;
            }


            // Only the write and the scheduling are inside this try; if either throws a
            // null-pointer or index error, it is logged and the remaining follow-ups are not
            // posted.
            try {
                Log.d("reset_data_send","updateDataAfterReset: User Data");
                this.writeToService(this.getGattServices(), 4, 2, dataBytes);
                // The three tasks are posted at once with delays of 1.8, 3.5 and 5.2 seconds from
                // now, so each runs about 1.7 seconds after the one before, and the first 1.8
                // seconds after the record write was issued.
                new Handler(Looper.getMainLooper()).postDelayed(new FirstResetTask(this),1800);
                new Handler(Looper.getMainLooper()).postDelayed(new ResetDateUpdateTask(this),3500);
                new Handler(Looper.getMainLooper()).postDelayed(new SecondResetDateUpdateTask(this),5200);
            } catch (NullPointerException | IndexOutOfBoundsException e) {

                Log.d("reset_data_send","updateDataAfterReset: Error " + e.toString());
                e.printStackTrace();

            }

        }
    }


    /**
     * Builds a logging string with a leading space before each byte's formatted text; it is used
     * only in log output here.
     */
    private static String formatBytes(byte[] bytes) {
        StringBuilder result = new StringBuilder();
        for (byte aByte : bytes) result.append(" ").append(String.format("", aByte));
        return result.toString();
    }

    /**
     * Retries an MTU request of 200 bytes up to three times; the fourth call resets the counter
     * and reconnects to the saved device instead. For example, with mtuRetries at 2 one more
     * request is sent and the count becomes 3, so the next call reconnects.
     */
    void retryMtuRequest(BluetoothGatt gatt) {


        //CALLS REQUEST MTU WHEN FAILS THREE TIMES AND THEN EXECUTE RECONNECT
        Log.d("retry_logs", "mtuRetry: " + mtuRetries);
        if (mtuRetries < 3) {
            Log.d("retry_logs_mtu", "requestMTU: ");
            mtuRetries++;
            gatt.requestMtu(200);
        } else {
            Log.d("retry_logs_mtu", "reconnect: ");
            mtuRetries = 0;
            reconnectToSavedDevice();
        }
    }


    /**
     * Handles one characteristic value from the watch and then rebroadcasts it system-wide as an
     * Intent with the given action. When the value has bytes, the intent carries EXTRA_DATA,
     * EXTRA_UUID and EXTRA_STATUS, and the first byte plus the characteristic's position under
     * service index 4 pick one branch below. Without exactly seven discovered services no branch
     * runs and the intent is sent at once. All branch work runs before the final broadcast, so
     * slow branches delay it.
     */
    void broadcastUpdate(final String action, BluetoothGattCharacteristic characteristic, int status, String tag) {
        Log.d("BluetoothLeService_", "broadcastUpdate: " + action + " - Characteristic:" + characteristic.getUuid().toString());
        Intent intent = new Intent(action);
        final byte[] data = characteristic.getValue();
        if (data != null && data.length > 0) {
            StringBuilder stringBuilder = new StringBuilder(data.length);
            for (byte byteChar : data) stringBuilder.append(String.format("", byteChar));
            intent.putExtra("EXTRA_DATA", data);

            intent.putExtra("EXTRA_UUID",characteristic.getUuid().toString());
            intent.putExtra("EXTRA_STATUS",status);
            // val is the first byte. Comparisons with values above 0x7F cast to byte because Java
            // bytes are signed: 0xAC arrives as -84 and would never equal the int 0xAC.
            byte val = 0;
            try {
                val = data[0];
            } catch (ArrayIndexOutOfBoundsException | NullPointerException e) {
                e.printStackTrace();
            }

            // The branches below index characteristics 1, 2 and 3 of the service at position 4, so
            // the list must have exactly seven entries before any branch may index into it.
            List<BluetoothGattService> services = getGattServices();
            if (services == null || services.size() != 7) {
                sendBroadcast(intent);
                return;
            }
            // SOS, characteristic 1 with first byte 0x31: refreshes the cached location, then
            // sends the stored latitude and longitude, not the returned Location, nested under
            // "location". When no new position is found, the previous cached coordinates or 0.0 go
            // out. fetchLocation can hold this thread for up to about two seconds.
            if (characteristic.getUuid().toString().equals(services.get(4).getCharacteristics().get(1).getUuid().toString()) && val == (byte) 0x31) {
                Location location = fetchLocation();
                lastCharacteristic = characteristic;

                Log.d("calibration_test", "broadcastUpdate: " + "0x31");
                float latitude = getSharedPreferences("devicePreferences", Context.MODE_PRIVATE).getFloat("latitude", 0.0f);
                float longitude = getSharedPreferences("devicePreferences", Context.MODE_PRIVATE).getFloat("longitude", 0.0f);
                if (location != null) {
                    Log.d("location_tag", "LAT: " + location.getLatitude() + " LONG:" + location.getLongitude());

                    Log.d("location_tag_saved", "LAT: " + latitude + " LONG:" + longitude);
                }

                JSONObject locationJson = new JSONObject();
                JSONObject sosJson = new JSONObject();
                try {

                    sosJson.put("lat", latitude);
                    sosJson.put("long", longitude);

                    locationJson.put("location", sosJson);

                } catch (JSONException e) {
                    e.printStackTrace();
                }
                RequestRouter requestRouter = new RequestRouter(this);
                requestRouter.routeRequest("https://dev-api.device-cloud.example/api/alert/sos/trigger", locationJson.toString());

            } else if (characteristic.getUuid().toString().equals(services.get(4).getCharacteristics().get(3).getUuid().toString())) {

                // Any value on characteristic 3, whatever its first byte, lands here; because this
                // comes before the first-byte-only checks for 0x43, 0x44 and 0x30, a
                // characteristic-3 value starting with those bytes is handled here instead. It
                // stamps lastSyncStatus with now, feeds the value to ActivityDataConverter from
                // offset 0, and posts a usage report.
                SharedPreferences.Editor editor = getSharedPreferences("devicePreferences", Context.MODE_PRIVATE).edit();
                editor.putString("lastSyncStatus", DateUtils.now());
                editor.apply();

                SharedPreferences sharedPreferences = getSharedPreferences("autoLogSessionPreference", Context.MODE_PRIVATE);
                ActivityDataConverter converter = new ActivityDataConverter(sharedPreferences);

                converter.processNext(data, 0);

                // The report holds watchUID from the saved address, lastSyncTime from the stamp
                // just written, and batteryReport, a one-entry object keyed by the current time
                // whose value is the saved battery voltage string.
                com.google.gson.JsonObject df = new com.google.gson.JsonObject();
                df.addProperty("watchUID", getSharedPreferences("devicePreferences", Context.MODE_PRIVATE).getString("deviceAddress", null));
                df.addProperty("lastSyncTime", DateUtils.convertFormat(getSharedPreferences("devicePreferences", Context.MODE_PRIVATE).getString("lastSyncStatus", null), "yyyy-MM-dd'T'HH:mm:ssZ", "yyyy-MM-dd'T'HH:mm:ssZ"));
                SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ssZ");
                Date date = new Date();

                com.google.gson.JsonObject jsonObject = new com.google.gson.JsonObject();
                jsonObject.addProperty(dateFormat.format(date), getSharedPreferences("watchDetails", Context.MODE_PRIVATE).getString("watchBatteryVoltage", null));

                df.add("batteryReport", jsonObject);




                RequestRouter requestRouter = new RequestRouter();
                requestRouter.routeRequest("https://dev-api.device-cloud.example/api/users/report/usage", df.toString());
            } else if (characteristic.getUuid().toString().equals(services.get(4).getCharacteristics().get(1).getUuid().toString()) && (val == (byte) 0x23)) {
                // Find phone, 0x23: the music volume is saved only when no alarm is already
                // playing, so a repeated 0x23 does not overwrite the original level with the
                // maximum. The stream is then set to its maximum, and the default alarm tone plays
                // on a fresh player after any old one is released.
                Log.d("calibration_test_fp", "broadcastUpdate: FIND PHONE");
                AudioManager am = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
                if (mediaPlayer == null) savedVolume = am.getStreamVolume(AudioManager.STREAM_MUSIC);
                am.setStreamVolume(AudioManager.STREAM_MUSIC, am.getStreamMaxVolume(AudioManager.STREAM_MUSIC), AudioManager.FLAG_REMOVE_SOUND_AND_VIBRATE);
                Uri myUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_ALARM);
                stopMediaPlayer();
                mediaPlayer = MediaPlayer.create(context, myUri);
                mediaPlayer.start();
            } else if (characteristic.getUuid().toString().equals(services.get(4).getCharacteristics().get(1).getUuid().toString()) && val == 0x24) {
                // Stop find phone, 0x24: restores the saved volume first, then stops and releases
                // the player if one exists.
                Log.d("calibration_test_fp", "broadcastUpdate:STOP FIND PHONE");
                AudioManager am = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
                am.setStreamVolume(AudioManager.STREAM_MUSIC, savedVolume, AudioManager.FLAG_REMOVE_SOUND_AND_VIBRATE);
                if (mediaPlayer != null) {
                    mediaPlayer.stop();
                    mediaPlayer.release();
                    mediaPlayer = null;
                }
            } else if (characteristic.getUuid().toString().equals(services.get(4).getCharacteristics().get(1).getUuid().toString()) && (val == 0x45)) {
                // Health request, 0x45: flags the upload as pending, starts a UV index fetch, and
                // posts DelayedUploadTask to run three seconds later.
                isHealthUploadDone = false;
                isHealthUploadPending = true;
                HealthDataUploader healthDataUploader = new HealthDataUploader();
                healthDataUploader.fetchUvIndex(getApplicationContext(), getSharedPreferences("devicePreferences", Context.MODE_PRIVATE));
                new Handler(Looper.getMainLooper()).postDelayed(new DelayedUploadTask(this),3000);
            } else if (characteristic.getUuid().toString().equals(services.get(4).getCharacteristics().get(2).getUuid().toString()) && (val == 0x46)) {

                // UV records, characteristic 2 with first byte 0x46: parsing starts after that
                // leading byte.
                int index = 1;
                int day, month, hour, minute, uvRaw1, uvRaw2, UVComp1, UVComp2, angle;
                JSONArray data_array = new JSONArray();
                Log.d("uv_flag", ": " + formatBytes(data));
                // each record is BCD date and time followed by five two-byte values, the later byte being the high one
                while (index + 14 <= data.length && data[index] != 70) {
                    JSONObject jsonObject = new JSONObject();
                    // Called once per record, so each record adds the one-to-two-second location
                    // wait; every record gets the coordinates cached at that moment.
                    fetchLocation();
                    double latitude = getSharedPreferences("devicePreferences", Context.MODE_PRIVATE).getFloat("latitude", 0.0f);
                    double longitude = getSharedPreferences("devicePreferences", Context.MODE_PRIVATE).getFloat("longitude", 0.0f);
                    // BCD bytes 0x15 0x06 0x09 0x30 give day 15, month 6, 09:30.
                    day = decodeBcd(data[index++]);
                    month = decodeBcd(data[index++]);

                    hour = decodeBcd(data[index++]);
                    minute = decodeBcd(data[index++]);

                    // Each value is two bytes with the low byte first: 0x2C then 0x01 gives 300.
                    uvRaw1 = combineBytes(data[index + 1], data[index]);
                    index += 2;
                    uvRaw2 = combineBytes(data[index + 1], data[index]);
                    index += 2;
                    UVComp1 = combineBytes(data[index + 1], data[index]);
                    index += 2;
                    UVComp2 = combineBytes(data[index + 1], data[index]);
                    index += 2;
                    angle = combineBytes(data[index + 1], data[index]);
                    index += 2;

                    // The record carries no year, so the phone's current year is attached.
                    Calendar year = Calendar.getInstance();

                    // The numbers are not zero-padded: day 5, month 6, 9:05 gives day-month-year
                    // followed by "9:5:00", which the conversion below parses with dd-MM-yyyy
                    // HH:mm:ss.
                    String time = day + "-" + month + "-" + year.get(Calendar.YEAR) + " " + hour + ":" + minute + ":00";

                    try {

                        jsonObject.put("syncTime", DateUtils.convertFormat(time, "dd-MM-yyyy HH:mm:ss", "yyyy-MM-dd'T'HH:mm:ssZ"));
                        jsonObject.put("", uvRaw1);
                        jsonObject.put("", uvRaw2);

                        jsonObject.put("UVComp1", UVComp1);
                        jsonObject.put("UVComp2", UVComp2);
                        jsonObject.put("angle", angle);

                        jsonObject.put("lat", latitude);
                        jsonObject.put("long", longitude);


                        data_array.put(jsonObject);

                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                }

                JSONObject usageReport = new JSONObject();
                try {
                    usageReport.put("uvData", data_array);

                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // Only the array of records is sent as the request body.
                RequestRouter requestRouter = new RequestRouter();
                requestRouter.routeRequest("https://dev-api.device-cloud.example/api/record/uv", data_array.toString());
            } else if (val == 0x43) {
                //DEVICE TIME REQUEST

                Log.d("calibration_test_fp", "broadcastUpdate: TIME REQUEST ");
                Log.d("text_calibration", "send time 2: ");
                Log.d("text_calibration", "run: time CMD");
                // Time request, 0x43, on any characteristic: sends the time now and posts
                // TimeCommandTask to run two seconds later.
                sendTimeCommand();

                new Handler(Looper.getMainLooper()).postDelayed(new TimeCommandTask(this),2000);

            } else if (val == 0x44) {
                // A date request, 0x44, is only logged.
                Log.d("calibration_test_fp", "broadcastUpdate: DATE REQUEST ");

            } else if (characteristic.getUuid().toString().equals(services.get(4).getCharacteristics().get(1).getUuid().toString()) && (val == (byte) 0xAC)) {

                // 0xAC on characteristic 1 is answered with 0xAE 0x00 on the same characteristic;
                // the reply goes through writeToService and so is dropped while not ready or
                // calibrating.
                writeToService(getGattServices(), 4, 1, new byte[]{(byte) 0xAE, (byte) 0x00});
                Log.d("calibration_test", "broadcastUpdate: 0xAC Received ");
            } else if (characteristic.getUuid().toString().equals(services.get(4).getCharacteristics().get(1).getUuid().toString()) && (val == (byte) 0xDF)) {
                // Reset report, 0xDF: only when the device is flagged ready and not calibrating,
                // every alert type is switched on and the user record is resent with its
                // follow-ups.
                Log.d("text_calibration_", "broadcastUpdate: reset");
                boolean isReady = getSharedPreferences("devicePreferences", Context.MODE_PRIVATE).getBoolean("", false);
                boolean isCalibrating = (getSharedPreferences("devicePreferences", Context.MODE_PRIVATE)).getBoolean("isCalibrating", false);
                if (isReady && !isCalibrating) {
                    enableAlerts();
                    sendUserDataAfterReset();
                }

            } else if (val == 0x30) {
                // 0x30 on any characteristic ends the current phone call.
                Log.d("calibration_test_call", "broadcastUpdate: Cancel Call");
                cancelCall();
            } else if (characteristic.getUuid().toString().equals(services.get(4).getCharacteristics().get(2).getUuid().toString()) && (val == 0x17)) {
                // 0x17, 0x16 and 0x22 on characteristic 2 send the whole value as text, for
                // example "[23, 1, 4]", to the reset log endpoint.
                Log.d("reset_flag", "broadcastUpdate: 0x17 data: " + Arrays.toString(data));
                sendResetLog(Arrays.toString(data));
            } else if (characteristic.getUuid().toString().equals(services.get(4).getCharacteristics().get(2).getUuid().toString()) && (val == 0x16)) {

                Log.d("reset_flag", "broadcastUpdate: 0x16 data: " + Arrays.toString(data));
                sendResetLog(Arrays.toString(data));
            } else if (characteristic.getUuid().toString().equals(services.get(4).getCharacteristics().get(2).getUuid().toString()) && (val == 0x22)) {

                Log.d("reset_flag", "broadcastUpdate: 0x22 data: " + Arrays.toString(data));
                sendResetLog(Arrays.toString(data));
            } else if (characteristic.getUuid().toString().equals(services.get(4).getCharacteristics().get(2).getUuid().toString()) && (val == (byte) 0xEF)) {
                // 0xEF is only logged.
                Log.d("remove_watch_test", "broadcastUpdate:  REMOVE WATCH");
            }
        }

        // Sent for every value, handled or not, including empty ones, which carry no extras.
        sendBroadcast(intent);
    }

    /**
     * For watch time values only, compares the watch clock with the phone's; the result of that
     * check is not used here.
     */
    void displayData(byte[] data, String serviceCharT) {

        if (serviceCharT.equals(AppConstants.watchDataTag)) {
            Log.d("watch_date_time", "displayData: " + formatBytes(data) + " -- " + Arrays.toString(data));
            isClockOutOfSync(data);
        }
    }

    /**
     * Reports whether the device's location setting is on. From KitKat on, LOCATION_MODE is read
     * and a missing setting counts as off; earlier versions count it on when any provider is
     * allowed.
     */
    public static boolean isLocationEnabled(Context context) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            try {
                int locationMode = Settings.Secure.getInt(context.getContentResolver(), Settings.Secure.LOCATION_MODE);
                return locationMode != Settings.Secure.LOCATION_MODE_OFF;

            } catch (Settings.SettingNotFoundException e) {
                e.printStackTrace();
                return false;
            }
        } else {
            String locationProviders = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.LOCATION_PROVIDERS_ALLOWED);
            return !TextUtils.isEmpty(locationProviders);
        }
    }

    /**
     * Returns true when any stored number matches the incoming one over their trailing characters,
     * ignoring case. The compared length is the smallest of compareLength and the two string
     * lengths. For example, incoming 9876543210 and stored +919876543210 with compareLength 6
     * compare 543210 with 543210 and match. An empty array gives false.
     */
    private boolean matchesNumberSuffix(String incomingNumber, String[] numbers, int compareLength) {
        boolean match = false;
        for (String number : numbers) {
            int numLength = incomingNumber.length(), nextNumLength = number.length();
            List<Integer> lengthList = new ArrayList<>();
            lengthList.add(compareLength);
            lengthList.add(numLength);
            lengthList.add(nextNumLength);
            Collections.sort(lengthList);
            int checkLength = lengthList.get(0);
            match = incomingNumber.substring(numLength - checkLength).equalsIgnoreCase(number.substring(nextNumLength - checkLength));
            if (match)
                break;
        }
        return match;
    }

    /**
     * Rediscovers services up to three times; the fourth call resets the counter and reconnects to
     * the saved device instead.
     */
    void retryServiceDiscovery(BluetoothGatt gatt) {
        //THIS CALLS DISCOVER SERVICES WHEN FAILED TO GET SERVICES
        Log.d("retry_logs", "serviceDiscoverRetry: " + serviceRetries);
        if (serviceRetries < 3) {
            Log.d("retry_logs_mtu", "discoverServices: ");
            serviceRetries++;
            gatt.discoverServices();
        } else {
            Log.d("retry_logs_mtu", "reconnect: ");
            serviceRetries = 0;
            reconnectToSavedDevice();
        }
    }




    /**
     * Starts pairing with the device. Returns false for null, true at once when already bonded,
     * and otherwise the result of createBond, which only says whether bonding was started; the
     * outcome arrives later as a bond-state broadcast. Before KitKat createBond is called by
     * reflection, and any exception gives false.
     */
    boolean bondDevice(BluetoothDevice device) {
        if (device == null) {
            Log.d("connect_test", "device null: ");
            return false;
        }
        if (device.getBondState() == BluetoothDevice.BOND_BONDED) {
            Log.d("connect_test", "BOND_BONDED: 1");
            return true;
        }


        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {

            return device.createBond();

        }
        // Android versions below KITKAT
        try {
            Method createBondMethod = device.getClass().getMethod("createBond");
            boolean existingBond = (boolean) createBondMethod.invoke(device);
            return existingBond;
        } catch (Exception e) {
            Log.w("BluetoothLeService_", "An exception occurred while creating bond", e);
        }
        return false;


    }

    /**
     * Compares the watch clock with the phone's as seconds since midnight, reading the first three
     * bytes as plain hour, minute and second. More than 40 seconds apart counts as out of sync:
     * phone 10:00:00 is 36000, watch 09:59:00 is 35940, difference 60, so true. Times either side
     * of midnight, such as 00:00:10 and 23:59:50, differ by 86380 and also count as out of sync.
     */
    private boolean isClockOutOfSync(byte[] data) {
        Calendar calendar = Calendar.getInstance();
        long now = (calendar.get(Calendar.HOUR_OF_DAY) * 3600) + (calendar.get(Calendar.MINUTE) * 60) + (calendar.get(Calendar.SECOND));
        long stamp = (data[0] * 3600) + (data[1] * 60) + (data[2]);

        long diff = now - stamp;

        Log.d("watch_date_time", "CurrentTime: " + now + " watchTime " + stamp + " diff " + Math.abs(diff));

        // more than 40 seconds apart counts as out of sync
        if (Math.abs(diff) > 40) {
            Log.d("watch_date_time", "return: true");
            return true;

        } else {
            Log.d("watch_date_time", "return: false");
            return false;
        }
    }

    /**
     * Sends a system-wide broadcast carrying only the action, used here for connection events such
     * as the disconnect.
     */
    final void broadcastAction(final String action) {

        Log.d("calibration_test", "broadcastUpdate: " + action);
        final Intent intent = new Intent(action);
        sendBroadcast(intent);
    }

    /**
     * Prefers the bonded device object with this address; otherwise getRemoteDevice builds one for
     * any well-formed address and throws IllegalArgumentException for a malformed one.
     */
    private BluetoothDevice findDevice(String address) {
        for (BluetoothDevice device : bluetoothAdapter.getBondedDevices()) {
            if (device.getAddress().equals(address))
                return device;
        }

        return bluetoothAdapter.getRemoteDevice(address);
    }

    /**
     * Finds the byte the watch should show for an incoming caller: the callCode of the first
     * stored CallLogEntry that matches, or 0 when none does.
     */
    private byte getCallLogCode(String incomingNumber) {
        byte _byte = 0x00;
        if (incomingNumber.equals(null)) {
            return 0x00;
        } else {

            RealmConfiguration config = new Builder().build();
            Realm realm = Realm.getInstance(config);
            RealmResults callLogList = realm.where(CallLogEntry.class).findAll();

            Log.d("call_logs_", "call list size: " + callLogList.size());
            if (incomingNumber != null) {
                Log.d("call_logs_", "not null num: ");
                int checkLength = 6;

                String trimmedNumber = incomingNumber.replaceAll("", "");

                // Only the last ten characters are kept, so "012345678901" becomes "2345678901".
                if (trimmedNumber.length() >= 10)
                    trimmedNumber = trimmedNumber.substring(trimmedNumber.length() - 10);

                for (int i = 0; i < callLogList.size(); i++) {
                    CallLogEntry logEntry = (CallLogEntry) callLogList.get(i);

                    if (logEntry != null) {
                        Log.d("call_logs_", trimmedNumber + " : " + logEntry.getPhoneNumber() + " " + logEntry.getNumbers());
                        // Entries with a numbers list hold several numbers separated by |, and
                        // these match on up to six trailing characters. Entries with only
                        // phoneNumber are compared with the full, untrimmed incoming number by
                        // PhoneNumberUtils.compare.
                        if (logEntry.getNumbers() != null) {
                            String[] storedNumbers = logEntry.getNumbers().split("\\|");
                            boolean match = matchesNumberSuffix(trimmedNumber, storedNumbers, checkLength);
                            if (match) {
                                _byte = logEntry.getCallCode();
                                Log.d("call_logs_", "bytecode: " + _byte);
                                break;
                            }
                        } else if (logEntry.getPhoneNumber() != null && PhoneNumberUtils.compare(incomingNumber, logEntry.getPhoneNumber())) {
                            _byte = logEntry.getCallCode();
                            Log.d("call_logs_", "bytecode: " + _byte);
                            break;
                        }
                    }
                }

            } else {
                Log.d("call_logs_", " null num: ");
            }

            Log.d("call_logs", "byte code: " + _byte);
            return _byte;
        }
    }

    /**
     * Posts a reset log as JSON with userID, watchID (the saved address, or a single space if
     * none), deviceID (ANDROID_ID) and the log text. Method 1 is POST in Volley. The retry policy
     * has a zero initial timeout, one retry and a backoff multiplier of 1. A JSON error leaves the
     * body partly filled, and it is sent anyway.
     */
    private void sendResetLog(String log) {
        JSONObject bodyJson = new JSONObject();
        String watchID = getSharedPreferences("devicePreferences", Context.MODE_PRIVATE).getString("deviceAddress", " ");
        String deviceID = getAndroidId();

        try {
            Log.d("reset_flag", "sendResetDataToServer: TRY");

            bodyJson.put("userID", getAccountUserId());
            bodyJson.put("watchID", watchID);
            bodyJson.put("deviceID", deviceID);
            bodyJson.put("log", log);


            Log.d("request_body", "Reset: Body: " + bodyJson.toString());
        } catch (JSONException e) {
            Log.d("reset_flag", "sendResetDataToServer: CATCH");
            e.printStackTrace();
        }

        String sendString = bodyJson.toString();
        Log.d("reset_flag", "String Data: " + sendString);

        com.android.volley.Request<String> postRequest = new ResetLogRequest(this, 1, "https://dev-api.device-cloud.example/api/error/reset/log/save",

                new ResetLogSuccessListener(this),
                new ResetLogErrorListener(this), sendString
        );
        postRequest.setRetryPolicy(new com.android.volley.DefaultRetryPolicy(0, 1, 1.0F));
        VolleyApplication.getInstance().getRequestQueue().add(postRequest);
        Log.d("reset_flag", "sent :");
    }

    /**
     * new Handler() binds to the calling thread's looper, so this must be called on a thread that
     * has one; DelayedReconnectTask runs there 1.2 seconds later.
     */
    final void scheduleDelayedTask() {
        new Handler().postDelayed(new DelayedReconnectTask(this), 1200);
    }

    /**
     * Teardown used by onDestroy: unregisters the receivers, then closes the GATT link.
     */
    private void releaseResources() {
        Log.d("service_lifecycle", "onDestroy: ");

        unregisterReceivers();
        disconnect();
    }

    /**
     * Decodes one binary-coded decimal byte: the high nibble is tens and the low nibble units, so
     * 0x59 gives 59. Nibbles above 9 are not rejected.
     */
    public int decodeBcd(byte bcd) {
        return (((bcd & 0xf0) >> 4) * 10) + (bcd & 0x0f);
    }

    /**
     * Combines two bytes as unsigned values, first argument high: 0x01 and 0x2C give 300, and 0xFF
     * and 0xFF give 65535.
     */
    public int combineBytes(byte msb, byte lsb) {
        return ((msb & 0xFF) * 256) + (lsb & 0xFF);
    }

    /**
     * Returns 1600 when shortTimeout is true and 300 otherwise.
     */
    protected int getConnectTimeout(boolean shortTimeout) {
        int timeout = 1600;
        if (!shortTimeout)
            timeout = 300;

        return timeout;
    }

    /**
     * Queues a read; the value arrives later in the GATT callback. Does nothing when the adapter
     * or connection is missing.
     */
    public void readCharacteristic(BluetoothGattCharacteristic characteristic) {
        if (bluetoothAdapter == null || bluetoothGatt == null) {
            Log.d("BluetoothLeService_", "readCharacteristic: BluetoothAdapter not initialized");
            return;
        }
        bluetoothGatt.readCharacteristic(characteristic);
    }

    /**
     * Turns local notifications for the characteristic on or off with
     * setCharacteristicNotification. For one specific characteristic UUID it also puts
     * ENABLE_NOTIFICATION_VALUE into a descriptor object; only setValue is called on that
     * descriptor here.
     */
    public void enableNotification(BluetoothGattCharacteristic characteristic, boolean value) {
        if (bluetoothGatt == null) {

            if (bluetoothGatt == null)
                Log.d("received_cmd", "notificationCharacteristic:- BluetoothGatt not initialized");

            if (bluetoothAdapter == null)
                Log.d("received_cmd", "notificationCharacteristic:- BluetoothAdapter not initialized");

            return;
        }

        if (characteristic.getUuid().toString().equals("")) {
            BluetoothGattDescriptor descriptor =
                    characteristic.getDescriptor(UUID.fromString(""));
            descriptor.setValue(BluetoothGattDescriptor.ENABLE_NOTIFICATION_VALUE);
            Log.i("received_cmd", "notify enabled: ");
        }
        Log.d("received_cmd", "notificationCharacteristic:-- " + characteristic.getUuid().toString());
        bluetoothGatt.setCharacteristicNotification(characteristic, value);
    }

    /**
     * Turns phone call transitions into watch commands; repeated reports of the same state do
     * nothing. Ringing sends 0x71 plus the caller's code when the call alert is enabled and a
     * number is known; off-hook straight after ringing sends the answered command; idle straight
     * after ringing with a number sends the missed command. Every path ends by storing the new
     * state.
     */
    public void onCallStateChanged(Context context, int state, String incomingNumber) {

        Log.d("call_logs", "onCustomCallStateChanged" + state + "  " + incomingNumber);
        switch (state) {
            case TelephonyManager.CALL_STATE_RINGING:
                if (lastCallState != state) {
                    RealmConfiguration config = new Builder().build();
                    Realm realm = Realm.getInstance(config);
                    RealmQuery callAlertQuery = realm.where(AlertSetting.class);
                    callAlertQuery.equalTo("", "callAlert");
                    RealmResults callAlerts = callAlertQuery.findAll();
                    if (callAlerts.size() > 0)
                        if (((AlertSetting) callAlerts.get(0)).isEnabled()) {
                            Log.d("call_logs", "RINGING: ");
                            if (incomingNumber != null) {
                                List<BluetoothGattService> services = getGattServices();
                                if (services != null && services.size() == 7) {
                                    // A caller whose CallLogEntry has callCode 3 produces the
                                    // command 0x71 0x03; an unknown caller gives 0x71 0x00.
                                    byte code = getCallLogCode(incomingNumber);
                                    byte[] cmd = new byte[]{(byte) 0x71, code};// ring call
                                    writeToService(getGattServices(), 4, 1, cmd);
                                }
                            }
                        }

                }
                break;
            case TelephonyManager.CALL_STATE_OFFHOOK:

                if (lastCallState != state) {

                    Log.d("call_logs", "CALL_STATE_OFFHOOK_____: ");
                    if (lastCallState == TelephonyManager.CALL_STATE_RINGING) {
                        Log.d("call_logs", "WAS_RINGING: ");
                        List<BluetoothGattService> services = getGattServices();
                        if (services != null && services.size() == 7) {
                            byte[] cmd = new byte[]{}; //attend call
                            writeToService(getGattServices(), 4, 1, cmd);
                        }
                    }
                }

                break;

            case TelephonyManager.CALL_STATE_IDLE:
                Log.d("call_logs", "CALL_STATE_IDLE: ");
                if (lastCallState != state) {

                    if (lastCallState == TelephonyManager.CALL_STATE_RINGING && incomingNumber != null) {
                        Log.d("call_logs", "CALL MISSED: ");
                        List<BluetoothGattService> services = getGattServices();
                        if (services != null && services.size() == 7) {
                            byte[] cmd = new byte[]{}; //cancel call
                            writeToService(getGattServices(), 4, 1, cmd);
                        }
                    }
                }
                break;
        }
        lastCallState = state;
    }

    /**
     * Stores one alert setting by handing a JSON body with the type and status to
     * RealmJsonInsertTransaction inside a Realm transaction, which Realm commits on success and
     * cancels if the transaction throws.
     */
    public void saveAlertStatus(final String type, final boolean value) {
        RealmConfiguration config = new Builder().build();
        Realm realm = Realm.getInstance(config);
        final JSONObject bodyJson = new JSONObject();
        try {
            bodyJson.put("", type);
            bodyJson.put("status", value);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        realm.executeTransaction(new RealmJsonInsertTransaction(this,bodyJson));


    }

    /**
     * Connects to the given device object after the permission, Bluetooth and location checks,
     * each of which shows its own toast on failure. Any previous connection is disconnected and
     * closed first so only one GATT client exists. Returns true when the attempt started, not when
     * it completed; results arrive in gattCallback.
     */
    public boolean connectDevice(BluetoothDevice bluetoothDevice) {
        this.bluetoothDevice = bluetoothDevice;
        if (this.bluetoothDevice == null) {
            return false;
        }

        if (!checkLocationPermission())
            return false;
        if (!isBluetoothEnabled())
            return false;
        if (!checkLocationEnabled())
            return false;

        if (bluetoothGatt != null) {
            bluetoothGatt.disconnect();
            bluetoothGatt.close();
            bluetoothGatt = null;
        }


        // autoConnect is false, so the attempt is direct. From Android M on, the overload with
        // TRANSPORT_LE exists and forces a low-energy link; the O and M branches make the same
        // call.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            bluetoothGatt = bluetoothDevice.connectGatt(this, false, gattCallback, BluetoothDevice.TRANSPORT_LE);
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            bluetoothGatt = bluetoothDevice.connectGatt(this, false, gattCallback, BluetoothDevice.TRANSPORT_LE);
        } else {
            bluetoothGatt = bluetoothDevice.connectGatt(this, false, gattCallback);
        }
        return true;
    }

    /**
     * Writes without the readiness or calibration checks, needing only a live GATT object. The
     * return value only says whether the write was queued; completion arrives in the GATT
     * callback.
     */
    public boolean writeCommand(BluetoothGattCharacteristic characteristic, byte[] buffer) {

        Log.d("text_calibration_", "Sending date... ");
        if (bluetoothGatt == null) {
            Log.d("calibration_test", "mBluetoothGatt: null");
            return false;
        }


        characteristic.setValue(buffer);
        final boolean result = bluetoothGatt.writeCharacteristic(characteristic);
        Log.d("write_cmd_status", "Cmd: " + formatBytes(buffer));
        Log.d("write_cmd_status", "Status: " + result);

        return result;
    }

    /**
     * Connects to a device by address and saves that address as the one to reconnect to. A
     * colon-separated Bluetooth address is 17 characters, so longer strings are refused. The
     * address is saved before the adapter, permission and location checks, so a failed attempt
     * still replaces the saved one.
     */
    public boolean connectToAddress(String address) {
        //THIS WILL CONNECT TO ADDRESS PASSED
        if(address.length() > 17){
            return false;
        }
        getSharedPreferences("devicePreferences", Context.MODE_PRIVATE).getString("deviceAddress", null);

        getSharedPreferences("devicePreferences", Context.MODE_PRIVATE).edit().putString("deviceAddress", address).apply();

        if (bluetoothAdapter == null || address == null) {
            Log.w("BluetoothLeService_", "BluetoothAdapter not initialized or unspecified address.");
            return false;
        }
        BluetoothDevice device = findDevice(address);
        bluetoothDevice = device;
        if (device == null) {
            return false;
        }

        if (!checkLocationPermission())
            return false;
        if (!isBluetoothEnabled())
            return false;
        if (!checkLocationEnabled())
            return false;

        if (bluetoothGatt != null) {
            bluetoothGatt.disconnect();
            bluetoothGatt.close();
            bluetoothGatt = null;
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            bluetoothGatt = device.connectGatt(this, false, gattCallback, BluetoothDevice.TRANSPORT_LE);
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            bluetoothGatt = device.connectGatt(this, false, gattCallback, BluetoothDevice.TRANSPORT_LE);
        } else {
            bluetoothGatt = device.connectGatt(this, false, gattCallback);
        }

        return true;
    }

    /**
     * Main gated write path. Writes only when the device is flagged ready and calibration is off;
     * otherwise returns false. With exactly seven services the service is taken by position,
     * otherwise by matching serviceUuids at that position; writeIfEnabled checks the readiness
     * flag a second time before writing.
     */
    public boolean writeToService(List<BluetoothGattService> services, int serviceIndex, int characteristicIndex, final byte[] buffer) {


        boolean isReady = getSharedPreferences("devicePreferences", Context.MODE_PRIVATE).getBoolean("", false);
        boolean isCalibrating = (getSharedPreferences("devicePreferences", Context.MODE_PRIVATE)).getBoolean("isCalibrating", false);
        Log.d("write_log_", "" + isReady + " calibration: " + isCalibrating);

        BluetoothGattService gattService;
        boolean value = false;
        if (isReady && !isCalibrating) {
            if (services != null && services.size() == 7)
                gattService = services.get(serviceIndex);
            else if (services != null) {
                gattService = null;
                String services_name = serviceUuids[serviceIndex];
                for (BluetoothGattService service : services) {
                    if (service.getUuid().toString().equals(services_name)) {
                        gattService = service;
                        break;
                    }
                }
            } else {
                gattService = null;
            }

            // The characteristic must exist at that index: index 2 needs at least three
            // characteristics, otherwise the write is skipped and false returned.
            if (gattService != null && gattService.getCharacteristics() != null && gattService.getCharacteristics().size() >= characteristicIndex + 1) {
                value = writeIfEnabled(gattService.getCharacteristics().get(characteristicIndex), buffer);
                Log.d("write_log_", "Write Status: " + value);
            } else {
                value = false;
            }
        }

        // Logging only; it reads many stored flags and changes nothing.
        Log.d("flag_tag", " On Write: " + "  IS_CONNECTED: " + getSharedPreferences("devicePreferences", Context.MODE_PRIVATE).getBoolean("isConnected", false)
                + " PREV_BOND_STATUS: " + getSharedPreferences("devicePreferences", Context.MODE_PRIVATE).getInt("bondStatusPrev", 0)
                + " CURRENT_BOND_STATUS: " + getSharedPreferences("devicePreferences", Context.MODE_PRIVATE).getInt("bondStatusCurrent", 0) + ""
                + getSharedPreferences("devicePreferences", Context.MODE_PRIVATE).getBoolean("isBluetoothOn", false) + " IS_PAIRED: "
                + getSharedPreferences("devicePreferences", Context.MODE_PRIVATE).getBoolean("isPaired", false) + " IS_RECONNECT: "
                + getSharedPreferences("devicePreferences", Context.MODE_PRIVATE).getBoolean("isReconnect", false) + " IS_DEVICE_READY: "
                + getSharedPreferences("devicePreferences", Context.MODE_PRIVATE).getBoolean("isDeviceReady", false) + " IS_DEVICE_SCREEN_STATUS: "
                + getSharedPreferences("devicePreferences", Context.MODE_PRIVATE).getBoolean("isConnected", false)
                + " IS_INITIAL_CONNECTION: " + getSharedPreferences("devicePreferences", Context.MODE_PRIVATE).getBoolean("isInitialConnection", false) +
                "" + isReady);
        return value;
    }

    /**
     * Returns the bond state of the address, or 0 when the address or adapter is missing; 0 is
     * distinct from the platform's BOND_NONE, which is 10.
     */
    public int getBondState2(String address) {
        if (address != null) {

            if (this.bluetoothAdapter != null) {

                BluetoothDevice device = this.bluetoothAdapter.getRemoteDevice(address);
                return device.getBondState();
            }
        }
        return 0;
    }

    /**
     * Ends the current call by reflection on TelephonyManager's hidden getITelephony and its
     * endCall. Only the three reflection exceptions are caught and printed; any other exception
     * reaches the caller.
     */
    public void cancelCall() {
        Log.d("BluetoothLeService_", "cancelCall: " + "calling");
        TelephonyManager telephonyManager;

        telephonyManager = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);
        try {


            Method method = telephonyManager.getClass().getDeclaredMethod("getITelephony");
            method.setAccessible(true);

            Object telephonyService = method.invoke(telephonyManager);
            Method endCall = telephonyService.getClass().getDeclaredMethod("endCall");


            endCall.invoke(telephonyService);

        } catch (NoSuchMethodException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        } catch (InvocationTargetException e) {
            e.printStackTrace();
        }

    }

    /**
     * Same behavior as writeCommand, with its own log text; used for time commands.
     */
    public boolean writeTime(BluetoothGattCharacteristic characteristic, byte[] buffer) {

        Log.d("text_calibration_", "Sending time... ");
        if (bluetoothGatt == null) {
            Log.d("calibration_test", "mBluetoothGatt: null");
            return false;
        }


        characteristic.setValue(buffer);
        final boolean result = bluetoothGatt.writeCharacteristic(characteristic);
        Log.d("write_cmd_status", "Cmd: " + formatBytes(buffer));
        Log.d("write_cmd_status", "Status: " + result);

        return result;
    }

    /**
     * Same service and characteristic lookup as writeToService, but without the calibration check,
     * so it can write while calibrating; writeIfEnabled still requires the readiness flag.
     */
    public boolean writeCharacteristicAt(List<BluetoothGattService> services, int serviceIndex, int characteristicIndex, final byte[] buffer) {

        BluetoothGattService gattService;

        if (services != null && services.size() == 7)
            gattService = services.get(serviceIndex);
        else if (services != null) {
            gattService = null;
            String services_name = serviceUuids[serviceIndex];
            for (BluetoothGattService service : services) {
                if (service.getUuid().toString().equals(services_name)) {
                    gattService = service;
                    break;
                }
            }
        } else {
            gattService = null;
        }


        if (gattService != null && gattService.getCharacteristics() != null && gattService.getCharacteristics().size() >= characteristicIndex + 1) {
            return writeIfEnabled(gattService.getCharacteristics().get(characteristicIndex), buffer);
        } else {
            return false;
        }

    }

    /**
     * Big-endian four bytes: 300 gives 0x00, 0x00, 0x01, 0x2C; callers take the last two for
     * 16-bit fields.
     */
    public byte[] intToBytes(int i) {
        ByteBuffer bb = ByteBuffer.allocate(4);
        bb.putInt(i);
        return bb.array();
    }

    /**
     * Asks for a new MTU and only logs whether the request was accepted; the granted size arrives
     * in the GATT callback.
     */
    public void requestMtu(int mtu) {

        String status = "null mBluetoothGatt";
        if (bluetoothGatt != null)
            status = "" + bluetoothGatt.requestMtu(mtu) + " " + mtu;

        Log.d("mtu_changed", status);

    }

    /**
     * True when either fine or coarse location is granted. Otherwise shows a toast and stores
     * prefVal 5 in connectPref, the same value the Bluetooth and location checks store on failure.
     */
    public boolean checkLocationPermission() {
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED &&
                ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {

            Toast.makeText(this, "Please Enable Bluetooth to connect Orbit", Toast.LENGTH_SHORT).show();
            getSharedPreferences("connectPref", Context.MODE_PRIVATE).edit().putInt("prefVal", 5).apply();
            return false;
        }
        return true;
    }

    /**
     * Low-level write used by the gated paths: refuses when the readiness flag is false or no GATT
     * object exists, otherwise sets the value and queues the write.
     */
    public boolean writeIfEnabled(BluetoothGattCharacteristic characteristic, final byte[] buffer) {
        Log.d("calibration_test", "broadcastUpdate: " + "--");

        boolean isReady = getSharedPreferences("devicePreferences", Context.MODE_PRIVATE).getBoolean("", false);

        if (!isReady)
            return false;
        if (bluetoothGatt == null) {
            Log.d("calibration_test", "mBluetoothGatt: null");
            Log.d("write_log_", "");
            return false;
        }

        Log.i("calibration_test", "writeCharacteristic " + characteristic.getUuid().toString() + " Data: " + Arrays.toString(buffer));


        characteristic.setValue(buffer);
        final boolean result = bluetoothGatt.writeCharacteristic(characteristic);
        Log.d("write_log_", "cmd: " + formatBytes(buffer));
        Log.d("write_cmd_status", "Cmd: " + formatBytes(buffer));
        Log.d("write_cmd_status", "Status: " + result);

        return result;
    }

    /**
     * True only when the address is among the adapter's bonded devices; a missing adapter or
     * address gives false.
     */
    public boolean isBonded(String address) {
        boolean result = false;

        if (bluetoothAdapter != null && address != null) {
            Set<BluetoothDevice> devices = bluetoothAdapter.getBondedDevices();
            for (BluetoothDevice device : devices) {
                Log.d("check_bond_list", "Bonded device " + address + "   " + device.getName() + ":" + device.getAddress());
                if (device.getAddress().equals(address)) {
                    result = true;
                    break;
                }
            }
        }
        return result;
    }

    /**
     * Puts the service in the foreground with notification id 1, so each call replaces the same
     * notification's text. On Android O and later a silent default-importance channel is created
     * first; creating an existing channel again does not change its sound or importance. Tapping
     * opens HomBotNewActivity.
     */
    public void showForegroundNotification(String contentText) {
        // Create Pending Intents.
        Intent notificationIntent = new Intent(this, HomBotNewActivity.class);

        Intent[] intents = {notificationIntent};
        PendingIntent stackBuilderIntent = PendingIntent.getActivities(this, 0, intents, 0);


        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            String CHANNEL_ONE_ID = "Channel_Id_1";
            String CHANNEL_ONE_NAME = "Channel_name";
            NotificationChannel notificationChannel = new NotificationChannel(CHANNEL_ONE_ID, CHANNEL_ONE_NAME, NotificationManager.IMPORTANCE_DEFAULT);
            notificationChannel.setSound(null,null);
            NotificationManager manager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);

            manager.createNotificationChannel(notificationChannel);
        }
        // Build the notification.
        androidx.core.app.NotificationCompat.Builder builder = new androidx.core.app.NotificationCompat.Builder(this, "Channel_Id_1");

        // Set notification information:
        builder.setAutoCancel(true);
        builder.setSmallIcon(R.drawable.muse_icon_white);
        builder.setContentTitle(getString(R.string.app_name));
        builder.setContentText(contentText);

        // Set the intents:
        builder.setContentIntent(stackBuilderIntent);

        // Set start foreground:
        startForeground(1, builder.build());


    }

    /**
     * Closes the GATT link and records the disconnected state: connectionState 3, an
     * ACTION_GATT_DISCONNECTED broadcast, and the readiness and isConnected flags cleared, so
     * gated writes stop. When no GATT object exists it returns false, having only reset
     * isDisconnecting.
     */
    public boolean disconnect() {
        isDisconnecting = false;
        if (bluetoothGatt == null) {
            return false;
        }

        isReconnectPending = true;
        isServicesReady = false;
        isBonding = false;
        Log.d("calibration_test", "disconnected: ");

        bluetoothGatt.disconnect();
        bluetoothGatt.close();
        // Save the connection state
        connectionState = 3;
        broadcastAction("ACTION_GATT_DISCONNECTED");
        getSharedPreferences("devicePreferences", Context.MODE_PRIVATE).edit().putBoolean("", false).apply();
        getSharedPreferences("devicePreferences", Context.MODE_PRIVATE).edit().putBoolean("isConnected", false).apply();
        return true;
    }

    /**
     * Plain write with no flag checks, needing only a GATT object.
     */
    public boolean writeCharacteristicRaw(BluetoothGattCharacteristic chara, byte[] data) {
        // Check if mBluetoothGatt object was initialized
        if (bluetoothGatt == null) {
            Log.w("BluetoothLeService_", "BluetoothAdapter not initialized");
            return false;
        }
        // Instantly write to the characteristic
        Log.i("writeCharacteristic", "" + chara.getUuid().toString());
        chara.setValue(data);
        // invoke the write command on the mBluetoothGatt object
        return bluetoothGatt.writeCharacteristic(chara);
    }

    /**
     * Asks BluetoothManager whether the saved device is connected over GATT right now, instead of
     * reading the stored flags. Returns false when initBluetooth has not run or no address is
     * saved.
     */
    public boolean hasConnectedGatt() {

        String address = getSharedPreferences("devicePreferences", Context.MODE_PRIVATE).getString("deviceAddress", null);
        if (bluetoothManager != null && address != null) {
            BluetoothDevice device = bluetoothAdapter.getRemoteDevice(address);
            if (device == null) {
                return false;
            }


            return bluetoothManager.getConnectionState(device, BluetoothProfile.GATT) == BluetoothProfile.STATE_CONNECTED;
        }

        return false;
    }

    /**
     * Builds a four-byte date command from the first three colon-separated fields of the current
     * date, reformatted, plus a fixed 0x22. Each number goes through a hex string and back with
     * radix 16, which returns the same number, for example 23 to "17" to 23, so the bytes are
     * plain binary, not BCD.
     */
    public byte[] getDateBytes() {
        String[] date = DateUtils.convertFormat(DateUtils.now(), "yyyy-MM-dd'T'HH:mm:ssZ", "").split(":");

        byte[] timeArray = new byte[]{
                Byte.parseByte(Integer.toHexString(Integer.parseInt(date[0])), 16),
                Byte.parseByte(Integer.toHexString(Integer.parseInt(date[1])), 16),
                Byte.parseByte(Integer.toHexString(Integer.parseInt(date[2])), 16),
                (byte) 0x22
        };


        return timeArray;
    }

    /**
     * Builds hour, minute, 0, 1 for the current local time; the hex round trip leaves numbers
     * unchanged, so 14:05 gives 14, 5, 0, 1.
     */
    public byte[] getTimeBytes() {
        Calendar cal = Calendar.getInstance();
        int hours = cal.get(Calendar.HOUR_OF_DAY);
        int minutes = cal.get(Calendar.MINUTE);
        byte[] timeArray;

        int timeLocation = 1;
        timeArray = new byte[]{
                Byte.parseByte(Integer.toHexString(hours), 16),
                Byte.parseByte(Integer.toHexString(minutes), 16),
                (byte) 0x00,
                (byte) timeLocation
        };

        Log.d("calibration_test", "true Time Array: " + Arrays.toString(timeArray));
        return timeArray;
    }

    public String getAndroidId() {
        return android.provider.Settings.Secure.getString(getContentResolver(), android.provider.Settings.Secure.ANDROID_ID);
    }

    /**
     * Returns the services of the current connection, or null without one. When the list is
     * missing or not seven long, getServices is called once more and that result is returned
     * whatever its size, so callers still check for seven.
     */
    public List<BluetoothGattService> getGattServices() {

        if (bluetoothGatt == null) {
            Log.d("ble_issue_logs", "getSupportedGattServices: " + "returns null serviceList");
            return null;
        }

        List<BluetoothGattService> serviceList = bluetoothGatt.getServices();
        if (serviceList == null || serviceList.size() != 7) {
            serviceList = bluetoothGatt.getServices();

        }


        return serviceList;
    }

    /**
     * Reads the user id of the first stored UserAccount.
     */
    public String getAccountUserId() {
        RealmConfiguration config = new Builder().build();
        Realm realm = Realm.getInstance(config);

        String id = realm.where(UserAccount.class).findFirst().getUserId();
        Log.d("reset_flag", "UserID : " + id);
        return id;
    }

    public int getConnectionState() {

        return connectionState;
    }

    /**
     * Fetches the BluetoothManager once and the adapter on every call; false when either is
     * unavailable. Other methods need bluetoothAdapter from here before they do anything.
     */
    public boolean initBluetooth() {
        if (bluetoothManager == null) {
            bluetoothManager = (BluetoothManager) getSystemService(Context.BLUETOOTH_SERVICE);
            if (bluetoothManager == null) {
                Log.e("BluetoothLeService_", "Unable to initialize BluetoothManager.");
                return false;
            }
        }
        bluetoothAdapter = bluetoothManager.getAdapter();
        if (bluetoothAdapter == null) {
            Log.e("BluetoothLeService_", "Unable to obtain a BluetoothAdapter.");
            return false;
        }
        return true;
    }

    /**
     * Caches whether Bluetooth is on and whether the saved device is bonded as isBluetoothOn and
     * isPaired; when Bluetooth is off, isBluetoothEnabled also shows its toast.
     */
    public void savePreferenceStatus() {

        Log.d("preference_status", "init: ");

        boolean bl = isBluetoothEnabled();
        getSharedPreferences("devicePreferences", Context.MODE_PRIVATE).edit().putBoolean("isBluetoothOn", bl).apply();
        boolean isPaired = isBonded(getSharedPreferences("devicePreferences", Context.MODE_PRIVATE).getString("deviceAddress", null));
        getSharedPreferences("devicePreferences", Context.MODE_PRIVATE).edit().putBoolean("isPaired", isPaired).apply();
        Log.d("preference_status", "Bluetooth: " + bl + " Bond: " + isPaired);
    }

    /**
     * True when the adapter exists and is on. Otherwise shows a toast and stores prefVal 5 in
     * connectPref.
     */
    public boolean isBluetoothEnabled() {
        if (bluetoothAdapter != null && bluetoothAdapter.isEnabled())
            return true;

        else {
            Toast.makeText(this, "Please Enable Bluetooth to connect Orbit", Toast.LENGTH_SHORT).show();
            getSharedPreferences("connectPref", Context.MODE_PRIVATE).edit().putInt("prefVal", 5).apply();
            return false;
        }
    }

    /**
     * Reads the stored isConnected flag, which disconnect clears; it is not checked against the
     * live link.
     */
    public boolean isConnectedFlag() {
        boolean isConnectedFlag = getSharedPreferences("devicePreferences", Context.MODE_PRIVATE).getBoolean("isConnected", false);
        Log.d("is_connected", "isConnected: " + isConnectedFlag);
        return isConnectedFlag;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return binder;
    }

    /**
     * Sets up state before any start or bind: a daily alarm, the preference handles, and every
     * receiver that unregisterReceivers later removes.
     */
    @Override
    public void onCreate() {
        super.onCreate();
        this.context = this;
        Log.d("service_lifecycle", "onCreate: ");

        // Next 02:00 for the daily AlarmReceiver: if today's 02:00 has passed, tomorrow's is used.
        // Only hour and minute are set, so the current seconds and milliseconds carry over; at
        // 14:12:37 the alarm is set for tomorrow at 02:00:37. It then repeats every day.
        Calendar updateTime = Calendar.getInstance();
        updateTime.setTimeInMillis(System.currentTimeMillis());
        updateTime.set(Calendar.HOUR_OF_DAY, 2);
        updateTime.set(Calendar.MINUTE, 0);
        if (System.currentTimeMillis() > updateTime.getTimeInMillis()) updateTime.add(Calendar.DATE, 1);
        if (System.currentTimeMillis() <= updateTime.getTimeInMillis()) {
            Log.d("reset_","trigger alarm manager: ");
            alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
            Intent alarmIntent = new Intent(context, AlarmReceiver.class);
            this.alarmIntent = PendingIntent.getBroadcast(context, 0, alarmIntent, 0);
            alarmManager.setRepeating(AlarmManager.RTC_WAKEUP, updateTime.getTimeInMillis(),
                    AlarmManager.INTERVAL_DAY, this.alarmIntent);
        }
        // Marks the link as down so onStartCommand and tryReconnectFromDeviceList will attempt a
        // reconnect.
        connectionState = 0;
        isScanning = false;
        devicePrefs = getSharedPreferences("devicePreferences", Context.MODE_PRIVATE);
        prefsEditor = devicePrefs.edit();
        handler = new Handler(Looper.getMainLooper());
        LocalBroadcastManager.getInstance(this).registerReceiver(messageReceiver, new IntentFilter("Msg"));
        LocalBroadcastManager.getInstance(this).registerReceiver(dataDownloadedReceiver, new IntentFilter("watchDataDownloaded"));


        IntentFilter dynamicFilter = new IntentFilter();
        dynamicFilter.addAction("bleConnectionBroadcastReceiver");
        registerReceiver(connectionReceiver, dynamicFilter);
        registerReceiver(bondReceiver, new IntentFilter(BluetoothDevice.ACTION_BOND_STATE_CHANGED));
        registerReceiver(adapterStateReceiver, new IntentFilter(BluetoothAdapter.ACTION_STATE_CHANGED));
        IntentFilter cn = new IntentFilter();
        cn.addAction("android.bluetooth.input.profile.action.CONNECTION_STATE_CHANGED");
        registerReceiver(profileReceiver, cn);

        IntentFilter callFilter = new IntentFilter();
        callFilter.addAction(TelephonyManager.ACTION_PHONE_STATE_CHANGED);
        registerReceiver(phoneStateReceiver, callFilter);

        IntentFilter signOutFilter = new IntentFilter("USER_SIGN_OUT");
        registerReceiver(signOutReceiver, signOutFilter);

        IntentFilter sendCommand = new IntentFilter();
        sendCommand.addAction("sosTrigger");
        sendCommand.addAction("sendDateTimeCmd");
        registerReceiver(commandReceiver, sendCommand);

    }

    /**
     * Broadcasts an explicit intent to RecreateServiceReceiver before tearing down the receivers
     * and the GATT link.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        sendBroadcast(new Intent(this, RecreateServiceReceiver.class));

        releaseResources();

        Log.d("service_lifecycle", "onDestroy: BLEServiceNew");

    }

    /**
     * On every start: sets up Bluetooth, clears the calibration flag, shows the foreground
     * notification, opens the database, tries to reconnect the saved watch while connectionState
     * is 0, handles call-related extras, and rebinds the notification listener. START_STICKY asks
     * the system to restart the service after it is killed, then with a null intent, which the
     * extra checks below allow for.
     */
    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {

        Log.d("service_lifecycle", "onStartCommand: ");

        initBluetooth();

        // Clears a calibration flag left on from an earlier run, so gated writes are not blocked
        // after a restart.
        getSharedPreferences("devicePreferences",MODE_PRIVATE).edit().putBoolean("isCalibrating",false).apply();

        // The step total is read once here, so the notification text changes only when this method
        // runs again.
        showForegroundNotification("Steps Count: " + getSharedPreferences("calculatedPreference", Context.MODE_PRIVATE).getInt("totalSteps", 0));

        this.realmConfig = new Builder().build();
        // A database that needs migration is deleted entirely and recreated empty, losing all
        // stored records.
        try {
            this.realm = Realm.getInstance(realmConfig);
        } catch (RealmMigrationNeededException e) {
            Realm.deleteRealm(this.realmConfig);
            this.realm = Realm.getInstance(realmConfig);
        }

        deviceAddress = (getSharedPreferences("devicePreferences", Context.MODE_PRIVATE)).getString("deviceAddress", null);
        String deviceName = getSharedPreferences("devicePreferences", Context.MODE_PRIVATE).getString("deviceName", null);
        getBondState2(deviceAddress);

        if (connectionState == 0) {
            Log.d("notification_rcv_", "reconnection: " + "disconnected: ");
            // With no saved address this falls to tryReconnectFromDeviceList, whose reconnect
            // reads the saved address again and, finding none, does not connect.
            if (deviceAddress == null) {
                Log.d("notification_rcv_", "reconnection: device address " + " null: Trying from Device list");
                tryReconnectFromDeviceList();
            } else {
                Log.d("notification_rcv_", "reconnection: device address not  null: ");

                // A bonded watch is reconnected silently. For an unbonded one, a notification
                // naming the stored device name, or the address if none, is shown whenever
                // connectToAddress started an attempt.
                if (initBluetooth() && isReconnectEnabled()) {
                    Log.d("notification_rcv_", "reconnection: " + "initialized: ");

                    if (isBonded(deviceAddress)) {

                        Log.d("notification_rcv_", "reconnection: " + "bonded: ");
                        if (isReconnectEnabled()) {
                            Log.d("notification_rcv_", "reconnect : true ");
                            connectToAddress(deviceAddress);
                        }

                    } else {

                        boolean isReconnected = connectToAddress(deviceAddress);
                        if (isReconnected) {
                            Log.d("notification_rcv_", "reconnection: " + "successful");
                            String name = deviceAddress;
                            if (deviceName != null) {
                                name = deviceName;
                            }
                            ReconnectNotifier.showNotification(this, String.format(getResources().getString(R.string.message_auto_reconnect), name));

                        } else {
                            Log.d("notification_rcv_", "reconnection: " + "failed -- device not bonded ");
                        }
                    }
                }
            }
        } else {
            Log.d("notification_rcv_", "reconnection: " + "connected: ");
        }

        // A second database instance is opened here and replaces the one stored above.
        realmConfig = new Builder().build();
        realm = Realm.getInstance(realmConfig);

        RealmQuery callAlertQuery = realm.where(AlertSetting.class);
        callAlertQuery.equalTo("", "callAlert");
        RealmResults callAlerts = callAlertQuery.findAll();

        if (callAlerts.size() > 0) {
            Log.d("caller_test", "got flag: > 0 ");
            if (((AlertSetting) callAlerts.get(0)).isEnabled()) {
                // The three blocks each re-read bleStatusExtras. A ring request stores the number;
                // hang-up and answer requests send their command only while connectionState is 2
                // and clear pendingStatus then, otherwise it keeps the request.
                if (intent != null && intent.getExtras() != null) {
                    pendingStatus = intent.getExtras().getString("bleStatusExtras");
                    if (pendingStatus.equals("ring")) {
                        pendingRingNumber = intent.getExtras().getString("ringNumber");
                        Log.d("caller_test", "got flag: ");
                        if (connectionState == 2) {
                            Log.d("call_logs", "working...: ");
                            pendingStatus = null;
                        }
                    }
                }
                if (intent != null && intent.getExtras() != null) {
                    pendingStatus = intent.getExtras().getString("bleStatusExtras");
                    if (pendingStatus.equals("hangUp")) {
                        if (connectionState == 2) {
                            byte[] hangUpIntCode = new byte[]{};
                            writeToService(getGattServices(), 4, 1, hangUpIntCode);
                            pendingStatus = null;
                        }
                    }
                }
                if (intent != null && intent.getExtras() != null) {
                    pendingStatus = intent.getExtras().getString("bleStatusExtras");
                    if (pendingStatus.equals("attendCall")) {
                        if (connectionState == 2) {
                            byte[] attendCallIntCode = new byte[]{};
                            writeToService(getGattServices(), 4, 1, attendCallIntCode);
                            pendingStatus = null;
                        }
                    }
                }

            }
        } else {
            Log.d("caller_test", "==0 ");
        }

        rebindNotificationService();
        return START_STICKY;
    }

    @Override
    public void onTaskRemoved(Intent intent) {
        Log.d("service_lifecycle", "onTaskRemoved: ");
    }

    /**
     * True when location services are on; otherwise shows a toast and stores prefVal 5 in
     * connectPref, like the other connect checks.
     */
    public boolean checkLocationEnabled() {

        if (!isLocationEnabled(this)) {
            Toast.makeText(this, "Please Enable Location to connect Orbit", Toast.LENGTH_SHORT).show();
            getSharedPreferences("connectPref", Context.MODE_PRIVATE).edit().putInt("prefVal", 5).apply();
            return false;

        }
        return true;
    }

    /**
     * Reads the user's isReconnect setting from the store; false when never set.
     */
    public boolean isReconnectEnabled() {
        boolean isReconnect = getSharedPreferences("devicePreferences", Context.MODE_PRIVATE).getBoolean("isReconnect", false);
        Log.d("is_reconnect", "isReconnect: " + isReconnect);
        return isReconnect;
    }

    /**
     * Reconnects to the saved address when either isReconnect or isInitialConnection is set; with
     * no saved address it only logs. Used after retries run out and from the reconnect checks.
     */
    public void reconnectToSavedDevice() {
        //THIS RECONNECT TO LAST SAVED DEVICE
        if (getSharedPreferences("devicePreferences", Context.MODE_PRIVATE).getBoolean("isReconnect", false) || getSharedPreferences("devicePreferences", Context.MODE_PRIVATE).getBoolean("isInitialConnection", false)) {
            deviceAddress = (getSharedPreferences("devicePreferences", Context.MODE_PRIVATE)).getString("deviceAddress", null);
            if (deviceAddress != null)
                connectToAddress(deviceAddress);
            Log.d("calibration_test", "reconnecting....." + deviceAddress);
        }

    }

    /**
     * Called by the home screen each time it starts: while the link is down and reconnecting is
     * allowed, reconnects the saved watch.
     */
    public void onClientStart() {
        Log.d("service_lifecycle", "onClientStart: ");
        tryReconnectFromDeviceList();
    }


    /**
     * Writes the date command to characteristic 0 of service 4 with no readiness or calibration
     * check; false without exactly seven services.
     */
    public boolean sendCurrentDateTime() {

        List<BluetoothGattService> services = getGattServices();
        if (services == null || services.size() != 7)
            return false;

        return writeCommand(services.get(4).getCharacteristics().get(0), getDateBytes());
    }

    /**
     * Sends the offset between local time and a second time zone, saved as
     * deviceSecondaryTimezone, or Europe/London when none is saved. An unknown zone ID makes
     * TimeZone fall back to GMT. Both times are reformatted, read as epoch seconds when they parse
     * as numbers, then parsed back to compute the difference; a parse failure returns without
     * writing.
     */
    void sendSecondaryTime() {
        SharedPreferences preferences = getSharedPreferences("devicePreferences", MODE_PRIVATE);

        String secondaryTimeZone = preferences.getString("deviceSecondaryTimezone", null) != null ? getSharedPreferences("devicePreferences", MODE_PRIVATE).getString("deviceSecondaryTimezone", null) : "Europe/London";

        TimeZone tz = TimeZone.getTimeZone(secondaryTimeZone);

        String localTime = DateUtils.convertFormat(DateUtils.now(), "yyyy-MM-dd'T'HH:mm:ssZ", "");
        String secondaryTime = DateUtils.convertFormatInZone(DateUtils.now(), "yyyy-MM-dd'T'HH:mm:ssZ", "", tz);


        SimpleDateFormat format = new SimpleDateFormat("");

        try {
            localTime = format.format(new Date(Long.parseLong(localTime) * 1000));
            secondaryTime = format.format(new Date(Long.parseLong(secondaryTime) * 1000));
        } catch (NumberFormatException e) {

        }


        Date currentDate = null;
        Date myDevice = null;
        try {
            currentDate = format.parse(localTime);
            myDevice = format.parse(secondaryTime);
        } catch (ParseException e) {
            e.printStackTrace();
            return;
        }

        long diff = (myDevice.getTime() - currentDate.getTime());
        long diffSeconds = TimeUnit.MILLISECONDS.toSeconds(diff);

        // Byte 0 is 0x00 when the second zone is ahead and 0x01 otherwise, including no
        // difference; then whole hours, remaining minutes and a fixed 0x05. A zone 5 h 30 min
        // behind gives a difference of -19800 s and the bytes 0x01, 5, 30, 0x05.
        byte[] timeArray = new byte[4];
        if (diffSeconds > 0) {
            timeArray[0] = 0x00;
        } else
            timeArray[0] = 0x01;

        diffSeconds = Math.abs(diffSeconds);

        timeArray[1] = Byte.parseByte(Integer.toHexString((int) (diffSeconds / 3600)), 16);
        timeArray[2] = Byte.parseByte(Integer.toHexString((int) ((diffSeconds % 3600) / 60)), 16);
        timeArray[3] = (byte) 0x05;

        Log.d("BluetoothLeService_", "sendSecondaryTime: " + "onRESET");
        // Goes through writeToService, so it is dropped while not ready or calibrating.
        this.writeToService(getGattServices(), 4, 0, timeArray);
    }

    /**
     * Writes the current time to characteristic 0 of service 4 without the readiness or
     * calibration checks, so calibration does not block it; false without exactly seven services.
     */
    public boolean sendTimeCommand() {

        List<BluetoothGattService> services = getGattServices();
        if (services == null || services.size() != 7)
            return false;

        byte[] cmd = getTimeBytes();
        return writeTime(services.get(4).getCharacteristics().get(0), cmd);
    }

    /**
     * Ends calibration on the service side, so gated writes go through again, and sends the
     * current time so the hands show it after they were moved.
     */
    public void refreshCalibration() {
        getSharedPreferences("devicePreferences", MODE_PRIVATE).edit().putBoolean("isCalibrating", false).apply();
        sendTimeCommand();
    }

    /**
     * Stores all seven alert types as enabled, one Realm transaction each.
     */
    public void enableAlerts() {
        saveAlertStatus("callAlert", true);
        saveAlertStatus("notificationAlert", true);
        saveAlertStatus("sleepAlarmAlert", true);
        saveAlertStatus("reminderAlert", true);
        saveAlertStatus("inActivityAlert", true);
        saveAlertStatus("forgotPhoneAlert", true);
        saveAlertStatus("uvAlert", true);
    }

    /**
     * Stops and releases the find-phone player if one is active; unlike the 0x24 branch it leaves
     * the music volume as it is.
     */
    public void stopMediaPlayer() {
        if (mediaPlayer != null) {
            mediaPlayer.stop();
            mediaPlayer.release();
            mediaPlayer = null;
            Log.d("service_lifecycle", "stop media player: ");
        }
    }

    /**
     * Same 32-byte profile record as sendUserDataAfterReset, also marking updateUserDataToWatch.
     * It is written through writeCharacteristicAt, so calibration does not block it, and no
     * follow-up tasks are posted.
     */
    public void sendUserData() {
        SharedPreferences.Editor editor = getSharedPreferences("devicePreferences", Context.MODE_PRIVATE).edit();
        editor.putBoolean("updateUserDataToWatch", true);
        editor.apply();

        Realm realm = Realm.getInstance(new Builder().build());
        UserDataSync userDataSync = new UserDataSync();
        if (userDataSync.hasCompletedGoals()) {
            UserProfile user = realm.where(UserProfile.class).findFirst();


            byte[] dataBytes = new byte[32];
            dataBytes[0] = 0x11;
            dataBytes[1] = 0x08;
            dataBytes[2] = 0x04;
            dataBytes[3] = 0x01;

            if (user.getGender().equals("MALE")) {
                dataBytes[4] = 0x00;
            } else {
                dataBytes[4] = 0x01;
            }

            dataBytes[5] = 0x02;
            dataBytes[6] = 0x02;
            byte[] heightByte = intToBytes(user.getHeight());

            dataBytes[7] = heightByte[2];
            dataBytes[8] = heightByte[3];
            dataBytes[9] = 0x03;
            dataBytes[10] = 0x02;

            byte[] weightByte = intToBytes(user.getWeight() * 10);

            dataBytes[11] = weightByte[2];
            dataBytes[12] = weightByte[3];
            double age = DateUtils.secondsBetween(user.getBirthDate(), DateUtils.now()) / (365.0 * 24 * 60 * 60);

            dataBytes[13] = 0x05;
            dataBytes[14] = 0x01;
            dataBytes[15] = (byte) age;

            dataBytes[16] = 0x06;
            dataBytes[17] = 0x02;

            byte[] stepsByte = intToBytes(user.getStepGoal());

            dataBytes[18] = stepsByte[2];
            dataBytes[19] = stepsByte[3];

            dataBytes[20] = 0x07;
            dataBytes[21] = 0x02;

            if (user.getSleepMinutes() > 0) {
                byte[] sleepHours = intToBytes(user.getSleepMinutes() / 60);
                dataBytes[22] = sleepHours[2];
                dataBytes[23] = sleepHours[3];
            } else {
                dataBytes[22] = (byte) 255;
                dataBytes[23] = (byte) 255;
            }

            dataBytes[24] = 0x0E;
            dataBytes[25] = 0x02;
            if (user.getSleepStartTime() != null) {
                String[] sleepStart = DateUtils.convertFormat(user.getSleepStartTime(), "yyyy-MM-dd'T'HH:mm:ssZ", "").split(":");
                int startHours = Integer.parseInt(sleepStart[0]);
                int startMin = Integer.parseInt(sleepStart[1]);
                dataBytes[26] = (byte) startHours;
                dataBytes[27] = (byte) startMin;
            } else {
                dataBytes[26] = (byte) 0xFF;
                dataBytes[27] = (byte) 0xFF;
            }

            dataBytes[28] = 0x0F;
            dataBytes[29] = 0x02;
            if (user.getSleepEndTime() != null) {
                String[] sleepEnd = DateUtils.convertFormat(user.getSleepEndTime(), "yyyy-MM-dd'T'HH:mm:ssZ", "").split(":");
                int endHours = Integer.parseInt(sleepEnd[0]);
                int endMin = Integer.parseInt(sleepEnd[1]);
                dataBytes[30] = (byte) endHours;
                dataBytes[31] = (byte) endMin;
            } else {
                dataBytes[30] = (byte) 0xFF;
                dataBytes[31] = (byte) 0xFF;
            }


            try {
                this.writeCharacteristicAt(this.getGattServices(), 4, 2, dataBytes);
            } catch (NullPointerException | IndexOutOfBoundsException e) {
                e.printStackTrace();
            }

        }
    }

    /**
     * Binder handed to bound clients; getService returns this running service instance.
     */
    public class LocalBinder extends Binder {
        public BLEServiceNew getService() {

            Log.d("calibration_test", "returns service object");
            return BLEServiceNew.this;
        }
    }
}
