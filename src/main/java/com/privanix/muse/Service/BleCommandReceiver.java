/*
 * Turns command broadcasts, keyed by the "bleStatusExtras" string extra, into actions on the
 * shared BLEServiceNew. Those actions are packing the stored user profile into a 32-byte packet
 * for the device, unpairing or connecting, sending two-byte sync-check commands, and sending UV
 * data. It reads and writes the "devicePreferences" store that the other receivers in this package
 * also use, so flags it clears here, such as isReconnect, change what they do later. Device writes
 * go through service.writeToService with the service's GATT services, and only
 * NullPointerException and IndexOutOfBoundsException from those writes are caught.
 */
package com.privanix.muse.Service;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.util.Log;

import com.privanix.muse.model.UserProfile;
import com.privanix.muse.network.UserDataSync;
import com.privanix.muse.date.DateUtils;

import io.realm.Realm;
import io.realm.RealmConfiguration;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Holds the owning service so every case can reach its preferences, connection fields and write
 * methods.
 */
class BleCommandReceiver extends BroadcastReceiver {
    final BLEServiceNew service;

    BleCommandReceiver(BLEServiceNew service) {
        this.service = service;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        String message = intent.getStringExtra("bleStatusExtras");
        Log.d("update_user_data", "got broadcast");
        // message must be non-null, since a switch on a null String throws NullPointerException;
        // values that match no case do nothing.
        switch (message) {
            case "bleUpdateUserDetails":
                Log.d("update_user_data", "onReceive: update user data");
                // The updateUserDataToWatch flag is set true whether or not the packet below is
                // built and sent.
                SharedPreferences.Editor editor = service.getSharedPreferences("devicePreferences", Context.MODE_PRIVATE).edit();
                editor.putBoolean("updateUserDataToWatch", true);
                editor.apply();
                Log.d("user_date_update", "onReceive: User Details Update");
                // Opens Realm with a default configuration only to read the first stored
                // UserProfile.
                Realm realm = Realm.getInstance(new RealmConfiguration.Builder().build());
                // The packet is sent only when UserDataSync reports completed goals; otherwise
                // only the preference flag changes.
                if (new UserDataSync().hasCompletedGoals()) {
                    UserProfile userProfileObject = realm.where(UserProfile.class).findFirst();
                    // Each field: code byte, value length, value bytes
                    byte[] writeValue = new byte[32];
                    // The two leading bytes are a fixed header; after them come eight fields of
                    // three or four bytes each, which fill exactly 32 bytes.
                    writeValue[0] = (byte) 0x11;
                    writeValue[1] = (byte) 0x08;
                    writeValue[2] = (byte) 0x04; // Gender field
                    writeValue[3] = (byte) 0x01;
                    // Only the exact string "MALE" gives 0, since equals is case-sensitive; "male"
                    // or any other value gives 1.
                    if (userProfileObject.getGender().equals("MALE")) { // gender value 0 for male
                        writeValue[4] = (byte) 0x00;
                    } else { // any other value 1
                        writeValue[4] = (byte) 0x01;
                    }

                    writeValue[5] = (byte) 0x02; // Height field
                    writeValue[6] = (byte) 0x02;
                    byte[] userHeight = service.intToBytes(userProfileObject.getHeight());
                    // Keeps only indexes 2 and 3 of the array intToBytes returns, so each two-byte
                    // field carries just that part of the int.
                    writeValue[7] = userHeight[2];
                    writeValue[8] = userHeight[3];
                    writeValue[9] = (byte) 0x03; // Weight field
                    writeValue[10] = (byte) 0x02;
                    // Weight is multiplied by 10 before packing; for example, 72 becomes 720,
                    // which still fits in two bytes.
                    byte[] userWeight = service.intToBytes(userProfileObject.getWeight() * 10);
                    writeValue[11] = userWeight[2];
                    writeValue[12] = userWeight[3];
                    // Integer division by a 365-day year (31,536,000 s) drops partial years, so
                    // 946,080,000 s gives 30. Leap days are not allowed for.
                    int age = (int) (DateUtils.secondsBetween(userProfileObject.getBirthDate(), DateUtils.now()) / (365 * 24 * 60 * 60)); // Years
                    writeValue[13] = (byte) 0x05; // Age field
                    writeValue[14] = (byte) 0x01;
                    // The byte cast keeps only the low eight bits of the age.
                    writeValue[15] = (byte) age;
                    writeValue[16] = (byte) 0x06; // Step goal field
                    writeValue[17] = (byte) 0x02;
                    byte[] stepGoal = service.intToBytes(userProfileObject.getStepGoal());
                    writeValue[18] = stepGoal[2];
                    writeValue[19] = stepGoal[3];

                    writeValue[20] = (byte) 0x07; // Sleep goal field
                    writeValue[21] = (byte) 0x02;
                    // A goal of zero or less is sent as 0xff 0xff. Otherwise the goal is divided
                    // by 60 with integer division, so 480 gives 8 and 500 also gives 8.
                    if (userProfileObject.getSleepGoal() > 0) {
                        byte[] sleepGoal = service.intToBytes(userProfileObject.getSleepGoal() / 60);
                        writeValue[22] = sleepGoal[2];
                        writeValue[23] = sleepGoal[3];
                    } else {
                        writeValue[22] = (byte) 0xff;
                        writeValue[23] = (byte) 0xff;
                    }

                    writeValue[24] = (byte) 0x0E; // Bedtime field
                    writeValue[25] = (byte) 0x02;
                    // The stored value is read with the pattern yyyy-MM-dd'T'HH:mm:ssZ, reduced to
                    // HH:mm and split, so "22:30" gives bytes 22 and 30. A null time sends 0xff
                    // 0xff.
                    if (userProfileObject.getBedTime() != null) {
                        String bedTime = DateUtils.convertFormat(userProfileObject.getBedTime(), "yyyy-MM-dd'T'HH:mm:ssZ", "HH:mm");
                        String hours = bedTime.split(":")[0];
                        String minutes = bedTime.split(":")[1];
                        writeValue[26] = (byte) Integer.parseInt(hours);
                        writeValue[27] = (byte) Integer.parseInt(minutes);
                    } else {
                        writeValue[26] = (byte) 0xff;
                        writeValue[27] = (byte) 0xff;
                    }
                    writeValue[28] = (byte) 0x0F; // Wake time field
                    writeValue[29] = (byte) 0x02;
                    // Same encoding as the bedtime field, in the last four bytes of the packet.
                    if (userProfileObject.getWakeTime() != null) {
                        String wakeTime = DateUtils.convertFormat(userProfileObject.getWakeTime(), "yyyy-MM-dd'T'HH:mm:ssZ", "HH:mm");
                        String hours = wakeTime.split(":")[0];
                        String minutes = wakeTime.split(":")[1];
                        writeValue[30] = (byte) Integer.parseInt(hours);
                        writeValue[31] = (byte) Integer.parseInt(minutes);
                    } else {
                        writeValue[30] = (byte) 0xff;
                        writeValue[31] = (byte) 0xff;
                    }

                    try {
                        // A NullPointerException or IndexOutOfBoundsException from the write is
                        // printed, and the packet is not retried.
                        service.writeToService(service.getGattServices(), 4, 2, writeValue);
                    } catch (NullPointerException | IndexOutOfBoundsException c) {
                        c.printStackTrace();
                    }
                }
                break;
            case "bleUnpair":
                Log.d("notification_reconnect", "onReceive: UNPAIR");
                service.getSharedPreferences("devicePreferences", Context.MODE_PRIVATE)
                        .getString("deviceAddress", null);
                // Disconnects first, then clears isReconnect so that BluetoothStateReceiver does
                // not reconnect when the adapter turns on again. It also clears the stored connect
                // address and the connected flag.
                service.disconnect();
                service.getSharedPreferences("devicePreferences", Context.MODE_PRIVATE)
                        .edit().putBoolean("isReconnect", false).apply();
                Log.d("reconnect_place", "reconnect false: 6");
                service.getSharedPreferences("devicePreferences", Context.MODE_PRIVATE)
                        .edit().putString("connectDeviceAddress", null).apply();
                service.getSharedPreferences("devicePreferences", Context.MODE_PRIVATE)
                        .edit().putBoolean("isConnected", false).apply();
                break;
            case "bleConnect":
                Log.d("calibration_test", "onReceive: PAIR");
                // Logs the address held before it is reloaded from preferences just below.
                Log.d("calibration_test", "onReceive: PAIR ADDRESS: " + service.deviceAddress);
                // A null adapter is only logged; the connect attempt below still runs.
                if (service.bluetoothAdapter == null) {
                    Log.d("calibration_test", "onReceive: mBluetoothAdapter NULL");
                }
                service.deviceAddress = service.getSharedPreferences("devicePreferences", Context.MODE_PRIVATE)
                        .getString("deviceAddress", null);
                // With no stored address, nothing is connected.
                if (service.deviceAddress == null) {
                    Log.d("calibration_test", "onReceive: mDeviceMacAddress NULL");
                } else {
                    service.connectToAddress(service.deviceAddress);
                }
                break;
            case "bleRemove":
                // Only logged; no state changes.
                Log.d("calibration_test", "onReceive: REMOVE");
                break;
            case "foregroundSyncCheck":
                try {
                    Log.d("calibration_test", "onReceive TRY: FOREGROUND_SYNC_CHECK");
                    // Both sync-check commands send the same two-byte shape and differ only in the
                    // first byte.
                    byte foreground = (byte) -104;
                    service.writeToService(service.getGattServices(), 4, 1, new byte[]{foreground, 0x00});
                } catch (NullPointerException | IndexOutOfBoundsException e) {
                    Log.d("calibration_test", "onReceive CATCH: FOREGROUND_SYNC_CHECK");
                    e.printStackTrace();
                }

                break;
            case "backgroundSyncCheck":
                try {
                    Log.d("calibration_test", "onReceive TRY: BACKGROUND_SYNC_CHECK");
                    byte background = (byte) -105;
                    service.writeToService(service.getGattServices(), 4, 1, new byte[]{background, 0x00});
                } catch (NullPointerException | IndexOutOfBoundsException e) {
                    Log.d("calibration_test", "onReceive CATCH: BACKGROUND_SYNC_CHECK");
                    e.printStackTrace();
                }

                break;
            case "writeUvData":
                // uvDataPending and pendingJson are set on the service before any check. They stay
                // set even when parsing fails, the time is missing or sending is blocked.
                service.uvDataPending = true;
                Log.d("calibration_test", "onReceive: EXTRA_WRITE_UV_DATA");
                try {
                    service.pendingJson = new JSONObject(intent.getStringExtra("uvData"));
                    // getString returns the text "null" for a JSON null, so that text is treated
                    // as no time. A missing key throws JSONException, which the outer catch
                    // handles.
                    if (service.pendingJson != null && service.pendingJson.getString("uv_time") != null && !service.pendingJson.getString("uv_time").equalsIgnoreCase("null")) {
                        // The input pattern expects milliseconds and a literal Z; only hours and
                        // minutes are kept.
                        String time = DateUtils.convertFormat(service.pendingJson.getString("uv_time"), "yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", "HH:mm");
                        try {
                            // Write to device
                            if (!service.isSendBlocked) {
                                // A converted time of 13:45 with uv_index 7 gives the payload
                                // {0x14, 13, 45, 7}.
                                service.writeToService(service.getGattServices(), 4, 2,
                                        new byte[]{(byte) 0x14, (byte) Integer.parseInt(time.split(":")[0]),
                                        (byte) Integer.parseInt(time.split(":")[1]),
                                        (byte) service.pendingJson.getInt("uv_index")});
                            }

                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                } catch (NullPointerException | IndexOutOfBoundsException | JSONException n) {
                    n.printStackTrace();
                }
                break;

        }
    }

}
