/*
 * Static helpers shared across the app, covering three areas. String preferences are stored each
 * in a SharedPreferences file named after its own key, and the onboarding screen is remembered
 * there by its class name. Two time helpers parse a 12-hour clock string and shift it by seconds.
 * The Bluetooth and service helpers ask the user to enable Bluetooth and start or stop
 * BLEServiceNew, depending on whether ActivityManager lists it as running. The preference methods
 * need VolleyApplication.getInstance() to return the live application.
 */
package com.privanix.muse.ble2;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.Application;
import android.app.Service;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;
import android.util.Log;

import com.privanix.muse.Service.BLEServiceNew;
import com.privanix.muse.VolleyApplication;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public abstract class AppHelper {

    public static void setOnboardingScreenClass(Class onboardingScreenClass) {
        savePreference("onboarding_screen_state", onboardingScreenClass.getName());
    }

    /**
     * Returns null when nothing was saved or when the saved name no longer resolves to a loadable
     * class.
     */
    public static Class getOnboardingScreenClass() {
        String onboardingScreenClassName = getPreference("onboarding_screen_state");
        if (onboardingScreenClassName == null) {
            return null;
        }
        try {
            return Class.forName(onboardingScreenClassName);
        } catch (ClassNotFoundException e) {
            return null;
        }
    }

    /**
     * Input must match parseTime's "hh:mm aa" pattern, so only the time of day survives and the
     * date falls on 1 Jan 1970 in the default zone. For example, "02:30 PM" plus 90 seconds
     * becomes 14:31:30, printed with a zone offset, such as "1970-01-01T14:31:30+0000" under UTC.
     */
    public static String addSecondsToTime(String date, int amount) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(parseTime(date));
        calendar.add(Calendar.SECOND, amount);
        Date newDate = calendar.getTime();
        String dateString = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ssZ").format(newDate);
        return dateString;
    }

    /**
     * Returns null instead of throwing when the text does not parse. AM/PM markers follow the
     * default locale.
     */
    public static Date parseTime(String string) {
        SimpleDateFormat sdf = new SimpleDateFormat("hh:mm aa");

        Date date = null;

            try {
                date = sdf.parse(string);
            } catch (ParseException e) {
                date = null;
            }
        return date;
    }

    /**
     * Prompts only when Bluetooth is off or unavailable. The user's answer returns to the
     * activity's onActivityResult with request code 3.
     */
    public static void enableBluetooth(Activity activity) {
        BluetoothManager bluetoothManager = (BluetoothManager) activity.getSystemService(Context.BLUETOOTH_SERVICE);
        BluetoothAdapter bluetoothAdapter = bluetoothManager.getAdapter();
        if (bluetoothAdapter == null || !bluetoothAdapter.isEnabled()) {
            Intent enableBtIntent = new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE);
            activity.startActivityForResult(enableBtIntent, 3);
        }
    }

    public static boolean isServiceRunning(Context context, Class<?> serviceClass) {
        ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        // Matches on the fully qualified class name against each running service that the system
        // reports.
        for (ActivityManager.RunningServiceInfo service : manager.getRunningServices(Integer.MAX_VALUE)) {
            if (serviceClass.getName().equals(service.service.getClassName())) {
                return true;
            }
        }
        return false;
    }

    public static void startBleService(Context context) {
        Log.d("service_lifecycle","Inside Starting BLEService");
        if(!isServiceRunning(context, BLEServiceNew.class)){
            Log.d("service_lifecycle","BLEService not running");
            //noinspection ConstantConditions
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                context.startForegroundService(new Intent(context, BLEServiceNew.class));
            } else {
                context.startService(new Intent(context, BLEServiceNew.class));
            }
        }else {
            Log.d("service_lifecycle","BLEService is already running");
        }
    }

    /**
     * Despite the name, this stops the service if it is running and starts it if it is not; it
     * never does both in one call.
     */
    public static void restartBleService(Context context, BroadcastReceiver receiver) {
        Log.d("service_lifecycle","Inside Restarting BLEService");
        if(isServiceRunning(context, BLEServiceNew.class)){
            // peekService returns a binder only if the service is already bound, so an unbound
            // service is stopped directly through the context.
            BLEServiceNew.LocalBinder binder = (BLEServiceNew.LocalBinder) receiver.peekService(context, new Intent(context, BLEServiceNew.class));
            if (binder == null) {
                Log.d("service_lifecycle","Service not bound...stopping it now");
                context.stopService(new Intent(context, BLEServiceNew.class));
                return;
            }
            Service service = binder.getService();
            Log.d("service_lifecycle","Service Fetched");
            if(service!=null) {
                Log.d("service_lifecycle","Service not null...killing it now");
                service.stopService(new Intent(context, BLEServiceNew.class));
            }
        }else {
            //noinspection ConstantConditions
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                context.startForegroundService(new Intent(context, BLEServiceNew.class));
            } else {
                context.startService(new Intent(context, BLEServiceNew.class));
            }
        }
    }

    public static void savePreference(String key, String value) {
        SharedPreferences.Editor editor = getEditor(key);
        editor.putString(key, value);
        editor.commit();
    }

    public static String getPreference(String key) {
        String value = getPreferences(key).getString(key, null);
        return value;
    }

    private static SharedPreferences.Editor getEditor(String key) {
        return getPreferences(key).edit();
    }

    /**
     * The key doubles as the preferences file name, so each key lives in its own private file.
     * savePreference and getPreference find the same value because both pass the same key.
     */
    private static SharedPreferences getPreferences(String key) {
        Application application = VolleyApplication.getInstance();
        VolleyApplication.getInstance().getApplicationContext();
        return application.getSharedPreferences(key, Context.MODE_PRIVATE);
    }
}
