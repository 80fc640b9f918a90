/*
 * Turns each GATT callback on BLEServiceNew's link into service fields, broadcasts and
 * "devicePreferences" entries. A successful connect resets readiness and starts either bonding or
 * a delayed discovery. onMtuChanged and onServicesDiscovered then each mark one half of readiness,
 * retrying on failure, and whichever succeeds second persists isDeviceReady and isReconnect. A
 * disconnect clears the flags and can post a restart. Notifications, reads and writes are passed
 * on as ACTION_DATA_AVAILABLE broadcasts. mtuRetryCount always holds the last reported connection
 * state, which links one callback to the next.
 */
package com.privanix.muse.Service;

import android.annotation.SuppressLint;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattService;
import android.bluetooth.BluetoothProfile;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.privanix.muse.date.DateUtils;

import java.util.List;

/**
 * Forwards GATT events to BLEServiceNew and keeps its connection flags and "devicePreferences" in
 * step. Permission lint is suppressed here, so the Bluetooth permissions must already be granted.
 */
@SuppressLint("MissingPermission")
class BleGattCallback extends BluetoothGattCallback {
    /**
     * The flags and fields changed below all belong to this service and are written in place, so
     * the service sees each change at once.
     */
    final BLEServiceNew service;
    BleGattCallback(BLEServiceNew service) {
        this.service = service;
    }
    /**
     * The characteristic handed to broadcastUpdate holds the notified value. Unlike a read, it is
     * not passed to displayData.
     */
    @Override
    public void onCharacteristicChanged(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic) {
        super.onCharacteristicChanged(gatt,characteristic);
        // Notifications carry no GATT status, so -1 is passed in place of one.
        service.broadcastUpdate("ACTION_DATA_AVAILABLE", characteristic, -1, "Notification");
    }

    @Override
    public void onCharacteristicRead(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic, int status) {
        Log.d("calibration_test", "onCharacteristicRead: ");
        // Failed reads and null characteristics are dropped with no broadcast.
        if (status == BluetoothGatt.GATT_SUCCESS) {
            Log.d("calibration_test", "onCharacteristicRead: Broadcast sent");
            if (characteristic != null) {
                service.broadcastUpdate("ACTION_DATA_AVAILABLE", characteristic, status, "ReadCharacteristic");
                // After the broadcast, the same value also goes to displayData keyed by the UUID
                // string, so a successful read reaches both paths.
                byte[] data = characteristic.getValue();
                service.displayData(data, characteristic.getUuid().toString());
            }
        }
    }

    @Override
    public void onCharacteristicWrite(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic, int status) {
        // Writes reach only the broadcast, never displayData. A failed write is logged and
        // otherwise dropped.
        super.onCharacteristicWrite(gatt, characteristic, status);
        Log.d("received_cmd", "onCharacteristicWrite: ");
        if (status == BluetoothGatt.GATT_SUCCESS) {
            Log.d("received_cmd", "onCharacteristicWrite: ACTION_DATA_AVAILABLE");
            if (characteristic != null) {
                // Successful writes go out under the same "ReadCharacteristic" label as reads.
                service.broadcastUpdate("ACTION_DATA_AVAILABLE", characteristic, status, "ReadCharacteristic");
            }
        }
    }

    /**
     * Example with the platform constants CONNECTING 1, CONNECTED 2 and DISCONNECTED 0: callbacks
     * 1 then 2 with status 0 log previous 1 and current 2, take the connect branch and leave
     * mtuRetryCount at 2. A later 0 logs previous 2, takes the disconnect branch, and restarts
     * only if reconnect is enabled.
     */
    @Override
    public void onConnectionStateChange(BluetoothGatt gatt, int status,
                                        int newState) {
        // mtuRetryCount holds the newState from the previous callback (set at the end of this
        // method), so this logs the prior and current state.
        Log.e("connection_log", "Prev State:  "+service.mtuRetryCount+"  Current State: "+newState);

            // Only a successful connect enters this branch. A connect with a failure status, and
            // the connecting or disconnecting states, fall through and only log and record the
            // state.
            if (status == BluetoothGatt.GATT_SUCCESS && newState == BluetoothProfile.STATE_CONNECTED) {
                // With no device held by the service, the new GATT is closed and nothing else
                // changes: no flags, broadcast or preferences.
                if (service.bluetoothDevice == null) {
                    // Exceptions from close() are swallowed so that the early return is always
                    // reached and a failed close does not escape the callback.
                    try {
                        Log.d("connect_test", "null Device:  Try");
                        gatt.close();
                    } catch (Throwable ignored) {
                        Log.d("connect_test", "null Device:  Catch");
                    }
                    return;
                }

                // isDisconnecting is set true here on connect and put back to false only in the
                // disconnect branch below.
                service.isDisconnecting = true;
                // Readiness starts over. onMtuChanged and onServicesDiscovered each set one half
                // again.
                service.isMtuSet = false;
                service.isServicesReady = false;
                // now that we are connected, discover services
                service.lastError = "ACTION_GATT_CONNECTED";
                // connectionState is static, so it is one value for the whole process and is what
                // DeviceProfile.getConnectionState reports for the held device.
                BLEServiceNew.connectionState = BluetoothProfile.STATE_CONNECTED;

                Log.d(
                    "connect_test",
                    "serviceDiscover:  " + service.isScanning);
                // Discovery and bonding start only when no scan is running.
                if (!service.isScanning) {
                    // getConnectTimeout is told whether the device was already bonded before
                    // either discovery or bonding is started.
                    boolean isBonded = gatt.getDevice().getBondState() == BluetoothDevice.BOND_BONDED;
                    service.getConnectTimeout(isBonded);
                    Log.d("connect_test", "Bonded: " + isBonded);
                if (gatt.getDevice().getBondState() == BluetoothDevice.BOND_BONDED) {
                    // Discovery runs 2 s later on service.bluetoothGatt rather than this gatt. It
                    // is skipped if that field has been cleared in the meantime.
                    service.handler.postDelayed(() -> {
                        Log.i("Listener", "Discovering services.....");
                        if (service.bluetoothGatt != null)
                            service.bluetoothGatt.discoverServices();
                    }, 2000);
                } else if (gatt.getDevice().getBondState() == BluetoothDevice.BOND_NONE) {
                   // When unbonded, bonding is started here instead of discovery. A device that is
                   // still bonding gets neither.
                   boolean bondingStarted =  service.bondDevice(service.bluetoothDevice);
                    // bondDevice's result is only logged. A false return leaves this connection
                    // with neither bonding nor discovery started here.
                    Log.d("connect_test", "bondStatus: " + bondingStarted);
                }
            }

                // Broadcast and preference writes happen whether or not discovery was started
                // above.
                service.broadcastAction(service.lastError);
                // lastError was set to ACTION_GATT_CONNECTED above, so that is the action just
                // broadcast.
                Log.e("service_discover__logs", "connected: ");
                // apply updates the in-memory preferences at once and writes to disk later, so the
                // reads in the log below already see these values.
                service.getSharedPreferences("devicePreferences", Context.MODE_PRIVATE).edit().putBoolean("isConnected", true).apply();
                // isDeviceReady goes back to false on every successful connect, including
                // reconnects, until both readiness halves succeed again.
                service.getSharedPreferences("devicePreferences", Context.MODE_PRIVATE).edit().putBoolean("isDeviceReady", false).apply();

                // If no address is stored, connectDeviceAddress is written as null.
                service.deviceAddress = service.getSharedPreferences("devicePreferences", Context.MODE_PRIVATE).getString("deviceAddress", null);
                // The in-memory deviceAddress is replaced by the stored one, so a value set on the
                // field alone does not survive a connect.
                service.getSharedPreferences("devicePreferences", Context.MODE_PRIVATE).edit().putString("connectDeviceAddress", service.deviceAddress).apply();

                // IS_DEVICE_SCREEN_STATUS reads the same isConnected key as IS_CONNECTED, so the
                // two always print the same value.
                Log.d("flag_tag", " On Connect:   IS_CONNECTED: " + service.getSharedPreferences("devicePreferences", Context.MODE_PRIVATE).getBoolean("isConnected", false) + " PREV_BOND_STATUS: " + service.getSharedPreferences("devicePreferences", Context.MODE_PRIVATE).getInt("bondStatusPrev", 0) + " CURRENT_BOND_STATUS: " + service.getSharedPreferences("devicePreferences", Context.MODE_PRIVATE).getInt("bondStatusCurrent", 0) + " IS_BLE_ON: " + service.getSharedPreferences("devicePreferences", Context.MODE_PRIVATE).getBoolean("isBluetoothOn", false) + " IS_PAIRED: " + service.getSharedPreferences("devicePreferences", Context.MODE_PRIVATE).getBoolean("isPaired", false) + " IS_RECONNECT: " + service.getSharedPreferences("devicePreferences", Context.MODE_PRIVATE).getBoolean("isReconnect", false) + " IS_DEVICE_READY: " + service.getSharedPreferences("devicePreferences", Context.MODE_PRIVATE).getBoolean("isDeviceReady", false) + " IS_DEVICE_SCREEN_STATUS: " + service.getSharedPreferences("devicePreferences", Context.MODE_PRIVATE).getBoolean("isConnected", false) + " IS_INITIAL_CONNECTION: " + service.getSharedPreferences("devicePreferences", Context.MODE_PRIVATE).getBoolean("isInitialConnection", false) + " IS_MTU_SET: " + service.isMtuSet);

                // Scheduled on the main looper, so it runs on the main thread 2 s after the
                // connect.
                new Handler(Looper.getMainLooper()).postDelayed(new DelayedConnectTask(this), 2000);

                Log.d("IS_CONNECTED", " IS_CONNECTED: " + service.getSharedPreferences("devicePreferences", Context.MODE_PRIVATE).getBoolean("isConnected", false));

            } else if (newState == BluetoothProfile.STATE_DISCONNECTED) {
                // This branch runs for a disconnect with any status, including failure codes,
                // while the connect branch needs GATT_SUCCESS.
                service.lastError = "ACTION_GATT_DISCONNECTED";
                BLEServiceNew.connectionState = BluetoothProfile.STATE_DISCONNECTED;
                // Clearing isScanning lets the next successful connect reach discovery or bonding.
                service.isScanning = false;

                service.broadcastAction(service.lastError);

                // Same readiness reset as on connect, and in this class isDisconnecting is put
                // back to false only here.
                service.isMtuSet = false;
                service.isServicesReady = false;
                service.isDisconnecting = false;


                Log.d("calibration_test", "onConnectionStateChange: " + "disConnected");

                // The stored connect address is cleared only when lastStatus is 1, and lastStatus
                // is reset to -1 so this happens once.
                if (service.lastStatus == 1) {
                    service.lastStatus = -1;
                    // Example: lastStatus 1 writes a null address and isConnected false and sets
                    // lastStatus to -1. A second disconnect then skips this block and keeps
                    // whatever address the next connect stored.
                    service.getSharedPreferences("devicePreferences", Context.MODE_PRIVATE).edit().putString("connectDeviceAddress", null).apply();
                    service.getSharedPreferences("devicePreferences", Context.MODE_PRIVATE).edit().putBoolean("isConnected", false).apply();
                }

                // isConnected is cleared on every disconnect, not just when lastStatus is 1.
                service.getSharedPreferences("devicePreferences", Context.MODE_PRIVATE).edit().putBoolean("isConnected", false).apply();
                // The connect branch clears only the isMtuSet field, so this is where the
                // persisted isMtuSet goes back to false. onMtuChanged sets both to true.
                service.getSharedPreferences("devicePreferences", Context.MODE_PRIVATE).edit().putBoolean("isMtuSet", false).apply();
                service.getSharedPreferences("devicePreferences", Context.MODE_PRIVATE).edit().putBoolean("isDeviceReady", false).apply();


                // mtuRetryCount == 1 means the previous reported state was STATE_CONNECTING. A
                // drop during connecting restarts the service even with reconnect disabled.
                if (service.isReconnectEnabled() || service.mtuRetryCount == 1) {
                    // Example: CONNECTING then DISCONNECTED with reconnect disabled still posts
                    // ServiceRestartTask, while CONNECTED then DISCONNECTED with reconnect
                    // disabled does not. The task is given this callback, not the service.
                    new Handler(Looper.getMainLooper()).postDelayed(new ServiceRestartTask(this), 2000);
                }
                Log.d("flag_tag", " On DisConnect:   IS_CONNECTED: " + service.getSharedPreferences("devicePreferences", Context.MODE_PRIVATE).getBoolean("isConnected", false) + " PREV_BOND_STATUS: " + service.getSharedPreferences("devicePreferences", Context.MODE_PRIVATE).getInt("bondStatusPrev", 0) + " CURRENT_BOND_STATUS: " + service.getSharedPreferences("devicePreferences", Context.MODE_PRIVATE).getInt("bondStatusCurrent", 0) + " IS_BLE_ON: " + service.getSharedPreferences("devicePreferences", Context.MODE_PRIVATE).getBoolean("isBluetoothOn", false) + " IS_PAIRED: " + service.getSharedPreferences("devicePreferences", Context.MODE_PRIVATE).getBoolean("isPaired", false) + " IS_RECONNECT: " + service.getSharedPreferences("devicePreferences", Context.MODE_PRIVATE).getBoolean("isReconnect", false) + " IS_DEVICE_READY: " + service.getSharedPreferences("devicePreferences", Context.MODE_PRIVATE).getBoolean("isDeviceReady", false) + " IS_DEVICE_SCREEN_STATUS: " + service.getSharedPreferences("devicePreferences", Context.MODE_PRIVATE).getBoolean("isConnected", false) + " IS_INITIAL_CONNECTION: " + service.getSharedPreferences("devicePreferences", Context.MODE_PRIVATE).getBoolean("isInitialConnection", false) + " IS_MTU_SET: " + service.isMtuSet);
            }
            // Status 1 is only logged and does not change the flow.
            if (status == 1) {
                Log.e("connection_log", "CONNECTING............: ");
            }
            // Kept for the next callback, where it becomes the "previous state" read at the top
            // and in the restart check.
            if (newState != service.mtuRetryCount) {
                service.mtuRetryCount = newState;
            }
    }

    @Override
    public void onMtuChanged(BluetoothGatt gatt, int mtu, int status) {
        // The negotiated mtu value is only logged, and nothing here stores it.
        super.onMtuChanged(gatt, mtu, status);
        Log.i("mtu_changed", "onMtuChanged: "+mtu);
        // A failed MTU request is retried and leaves isMtuSet unchanged.
        if (status != BluetoothGatt.GATT_SUCCESS) {
            // Retries go through retryMtuRequest with this callback's gatt, and no readiness
            // preference changes on failure.
            service.retryMtuRequest(gatt);
        } else {
            String devicedate= DateUtils.convertFormat(DateUtils.now(),"yyyy-MM-dd'T'HH:mm:ssZ", "yyyy-MM-dd")+".txt";
            service.broadcastAction("ON_MTU_CHANGED");
            service.getSharedPreferences("devicePreferences", Context.MODE_PRIVATE).edit().putBoolean("isMtuSet", true).apply();
            // Both the persisted flag and the field become true. The field is what
            // onServicesDiscovered checks to decide whether it completes readiness.
            service.isMtuSet = true;

            // isDeviceReady and isReconnect are persisted only when both MTU and discovery have
            // finished. Whichever callback comes second does the write.
            if (service.isServicesReady) {
                // Example: discovery finishes first and sets isServicesReady while isMtuSet is
                // still false, so it writes nothing. This MTU callback then finds isServicesReady
                // true and writes both flags.
                service.getSharedPreferences("devicePreferences", Context.MODE_PRIVATE).edit().putBoolean("isDeviceReady", true).apply();
                service.getSharedPreferences("devicePreferences", Context.MODE_PRIVATE).edit().putBoolean("isReconnect", true).apply();

            }
            Log.d("flag_tag", " On MTU Change:   IS_CONNECTED: " + service.getSharedPreferences("devicePreferences", Context.MODE_PRIVATE).getBoolean("isConnected", false) + " PREV_BOND_STATUS: " + service.getSharedPreferences("devicePreferences", Context.MODE_PRIVATE).getInt("bondStatusPrev", 0) + " CURRENT_BOND_STATUS: " + service.getSharedPreferences("devicePreferences", Context.MODE_PRIVATE).getInt("bondStatusCurrent", 0) + " IS_BLE_ON: " + service.getSharedPreferences("devicePreferences", Context.MODE_PRIVATE).getBoolean("isBluetoothOn", false) + " IS_PAIRED: " + service.getSharedPreferences("devicePreferences", Context.MODE_PRIVATE).getBoolean("isPaired", false) + " IS_RECONNECT: " + service.getSharedPreferences("devicePreferences", Context.MODE_PRIVATE).getBoolean("isReconnect", false) + " IS_DEVICE_READY: " + service.getSharedPreferences("devicePreferences", Context.MODE_PRIVATE).getBoolean("isDeviceReady", false) + " IS_DEVICE_SCREEN_STATUS: " + service.getSharedPreferences("devicePreferences", Context.MODE_PRIVATE).getBoolean("isConnected", false) + " IS_INITIAL_CONNECTION: " + service.getSharedPreferences("devicePreferences", Context.MODE_PRIVATE).getBoolean("isInitialConnection", false) + " IS_MTU_SET: " + service.isMtuSet);
        }
    }

    @Override
    public void onServicesDiscovered(BluetoothGatt gatt, int status) {


        // A failed discovery is retried.
        if (status != BluetoothGatt.GATT_SUCCESS) {
            // Retries use the gatt passed in, though the success path below reads services from
            // service.bluetoothGatt.
            service.retryServiceDiscovery(gatt);
        } else {
            // Reads from service.bluetoothGatt, not the gatt passed in.
            service.gattServices = service.bluetoothGatt.getServices();
            Log.e("service_discover__logs", "onServicesDiscovered:  size"+service.gattServices.size());

            // Exactly 7 services count as a complete discovery. Any other count is retried.
            if (service.gattServices != null && service.gattServices.size() == 7) {
                /* fire broadcast */
                int    serviceSize = service.gattServices.size();
                // Success is broadcast before the four notifications are requested and before
                // isServicesReady is set.
                service.broadcastAction("ON_SERVICES_DISCOVERED_SUCCESS");
                // The list is fetched again through getGattServices and checked again for seven
                // entries before the fixed positions 3 and 4 are indexed.
                List<BluetoothGattService> getServices = service.getGattServices();
                if (getServices != null && getServices.size() == 7) {

                    // Characteristics are picked by position, so this relies on a fixed service
                    // and characteristic order from the device.
                    service.enableNotification(getServices.get(4).getCharacteristics().get(1), true);
                    // Service 4 must expose at least four characteristics and service 3 at least
                    // one. Otherwise get throws IndexOutOfBoundsException and the rest of this
                    // callback is skipped.
                    service.enableNotification(getServices.get(4).getCharacteristics().get(2), true);
                    service.enableNotification(getServices.get(4).getCharacteristics().get(3), true);
                    service.enableNotification(getServices.get(3).getCharacteristics().get(0), true);

                }


                // Same pairing as onMtuChanged: ready is persisted only if the MTU was already
                // set.
                service.isServicesReady = true;
                if (service.isMtuSet) {
                    service.getSharedPreferences("devicePreferences", Context.MODE_PRIVATE).edit().putBoolean("isDeviceReady", true).apply();
                    service.getSharedPreferences("devicePreferences", Context.MODE_PRIVATE).edit().putBoolean("isReconnect", true).apply();
                }

                Log.d("flag_tag", " On ServiceDiscover:   IS_CONNECTED: " + service.getSharedPreferences("devicePreferences", Context.MODE_PRIVATE).getBoolean("isConnected", false) + " PREV_BOND_STATUS: " + service.getSharedPreferences("devicePreferences", Context.MODE_PRIVATE).getInt("bondStatusPrev", 0) + " CURRENT_BOND_STATUS: " + service.getSharedPreferences("devicePreferences", Context.MODE_PRIVATE).getInt("bondStatusCurrent", 0) + " IS_BLE_ON: " + service.getSharedPreferences("devicePreferences", Context.MODE_PRIVATE).getBoolean("isBluetoothOn", false) + " IS_PAIRED: " + service.getSharedPreferences("devicePreferences", Context.MODE_PRIVATE).getBoolean("isPaired", false) + " IS_RECONNECT: " + service.getSharedPreferences("devicePreferences", Context.MODE_PRIVATE).getBoolean("isReconnect", false) + " IS_DEVICE_READY: " + service.getSharedPreferences("devicePreferences", Context.MODE_PRIVATE).getBoolean("isDeviceReady", false) + " IS_DEVICE_SCREEN_STATUS: " + service.getSharedPreferences("devicePreferences", Context.MODE_PRIVATE).getBoolean("isConnected", false) + " IS_INITIAL_CONNECTION: " + service.getSharedPreferences("devicePreferences", Context.MODE_PRIVATE).getBoolean("isInitialConnection", false) + " IS_MTU_SET: " + service.isMtuSet);
            } else {
                // Example: a successful discovery returning 6 services is retried like a failed
                // one. isServicesReady stays false, and isDeviceReady is never written true from
                // here.
                service.retryServiceDiscovery(gatt);
            }
        }
    }

}
