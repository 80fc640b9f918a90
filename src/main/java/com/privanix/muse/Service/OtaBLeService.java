/*
 * Keeps one BLE GATT connection for a client in the same process. The client binds, calls
 * initialize, then calls connect with the watch's address, and after discovery it reads,
 * subscribes and writes using characteristics from getSupportedGattServices. Every GATT callback
 * becomes a broadcast, so results reach the client only through its registered receiver; return
 * values only say whether a request could be started. bluetoothGatt, deviceAddress and
 * connectionState are the shared state: connect sets them, the callback updates the state, close
 * drops the handle, and unbinding closes it.
 */
package com.privanix.muse.Service;

import android.annotation.SuppressLint;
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
import android.content.Context;
import android.content.Intent;
import android.os.Binder;
import android.os.IBinder;
import android.util.Log;

import java.util.List;
import java.util.UUID;

/**
 * Bound service that keeps the GATT link of a firmware update, separate from BLEServiceNew.
 * Everything it sees is broadcast under the "com.ambiqmicro.bluetooth.le." actions that
 * WatchFirmwareOtaActivity listens for: connected, disconnected, services discovered, data
 * available (the bytes in EXTRA_DATA) and write result (the GATT status as an int extra named
 * like the action itself).
 */
@SuppressLint("MissingPermission")
public class OtaBLeService extends Service {
    static final String TAG = OtaBLeService.class.getSimpleName();

    public static final String ACTION_GATT_CONNECTED = "com.ambiqmicro.bluetooth.le.ACTION_GATT_CONNECTED";
    public static final String ACTION_GATT_DISCONNECTED = "com.ambiqmicro.bluetooth.le.ACTION_GATT_DISCONNECTED";
    public static final String ACTION_GATT_SERVICES_DISCOVERED = "com.ambiqmicro.bluetooth.le.ACTION_GATT_SERVICES_DISCOVERED";
    public static final String ACTION_DATA_AVAILABLE = "com.ambiqmicro.bluetooth.le.ACTION_DATA_AVAILABLE";
    public static final String ACTION_WRITE_RESULT = "com.ambiqmicro.bluetooth.le.ACTION_WRITE_RESULT";
    public static final String EXTRA_DATA = "com.ambiqmicro.bluetooth.le.EXTRA_DATA";

    /** Client characteristic configuration descriptor; blanked like in BLEServiceNew. */
    static final String CLIENT_CHARACTERISTIC_CONFIG = "";

    private BluetoothManager bluetoothManager;
    private BluetoothAdapter bluetoothAdapter;
    private BluetoothGatt bluetoothGatt;
    private String deviceAddress;
    /**
     * Written by connect on the caller's thread and by the GATT callback on a binder thread. Only
     * the disconnected, connecting and connected states are ever stored.
     */
    int connectionState = BluetoothProfile.STATE_DISCONNECTED;
    FirmwareOtaCallback listener;

    private final IBinder binder = new LocalBinder();

    private final BluetoothGattCallback gattCallback = new BluetoothGattCallback() {
        @Override
        public void onConnectionStateChange(BluetoothGatt gatt, int status, int newState) {
            // Connecting and disconnecting states fall through both branches and send no
            // broadcast.
            if (newState == BluetoothProfile.STATE_CONNECTED) {
                connectionState = BluetoothProfile.STATE_CONNECTED;
                broadcastUpdate(ACTION_GATT_CONNECTED);
                // Discovery starts only once the link is up. The log shows just whether the
                // request was accepted; the outcome arrives later in onServicesDiscovered.
                Log.i(TAG, "Connected, discovering services: " + gatt.discoverServices());
            } else if (newState == BluetoothProfile.STATE_DISCONNECTED) {
                // The handle stays open on disconnect, which lets a later connect to the same
                // address reuse it.
                connectionState = BluetoothProfile.STATE_DISCONNECTED;
                Log.i(TAG, "Disconnected, status " + status);
                broadcastUpdate(ACTION_GATT_DISCONNECTED);
            }
        }

        @Override
        public void onServicesDiscovered(BluetoothGatt gatt, int status) {
            // A failed discovery sends no broadcast, so a client waiting for the services event
            // hears nothing.
            if (status == BluetoothGatt.GATT_SUCCESS) {
                broadcastUpdate(ACTION_GATT_SERVICES_DISCOVERED);
            } else {
                Log.w(TAG, "onServicesDiscovered status: " + status);
            }
        }

        @Override
        public void onCharacteristicRead(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic, int status) {
            // A failed read sends nothing; only successful values are broadcast.
            if (status == BluetoothGatt.GATT_SUCCESS) {
                broadcastData(characteristic);
            }
        }

        @Override
        public void onCharacteristicChanged(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic) {
            // Notifications and successful reads share ACTION_DATA_AVAILABLE, so a receiver cannot
            // tell them apart from the intent alone.
            broadcastData(characteristic);
        }

        @Override
        public void onCharacteristicWrite(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic, int status) {
            // Sent for failed writes as well. A receiver compares the int extra with
            // BluetoothGatt.GATT_SUCCESS, which is 0.
            Intent intent = new Intent(ACTION_WRITE_RESULT);
            intent.putExtra(ACTION_WRITE_RESULT, status);
            sendBroadcast(intent);
        }
    };

    /**
     * Context.sendBroadcast goes through the system, unlike the LocalBroadcastManager used for
     * notifications, so any receiver registered for these actions gets it, not only ones in this
     * process.
     */
    private void broadcastUpdate(String action) {
        sendBroadcast(new Intent(action));
    }

    private void broadcastData(BluetoothGattCharacteristic characteristic) {
        Intent intent = new Intent(ACTION_DATA_AVAILABLE);
        // The value is read while the callback runs, so the intent carries the bytes of this
        // event.
        intent.putExtra(EXTRA_DATA, characteristic.getValue());
        sendBroadcast(intent);
    }

    /**
     * Hands out the service object itself, which works only for clients in the same process.
     */
    public class LocalBinder extends Binder {
        public OtaBLeService getService() {
            return OtaBLeService.this;
        }
    }

    @Override
    public IBinder onBind(Intent intent) {
        return binder;
    }

    @Override
    public boolean onUnbind(Intent intent) {
        // Unbinding closes the GATT handle. A client that binds again must call connect, which
        // then opens a new connection because bluetoothGatt is null.
        close();
        return super.onUnbind(intent);
    }

    /**
     * Gets the Bluetooth adapter; false when the device has none.
     */
    public boolean initialize() {
        if (bluetoothManager == null) {
            bluetoothManager = (BluetoothManager) getSystemService(Context.BLUETOOTH_SERVICE);
            if (bluetoothManager == null) {
                Log.e(TAG, "Unable to initialize BluetoothManager.");
                return false;
            }
        }
        // The adapter is fetched again on every call, even when the manager is already cached.
        bluetoothAdapter = bluetoothManager.getAdapter();
        if (bluetoothAdapter == null) {
            Log.e(TAG, "Unable to obtain a BluetoothAdapter.");
            return false;
        }
        return true;
    }

    public void setListener(FirmwareOtaCallback listener) {
        this.listener = listener;
    }

    /**
     * Connects to the watch at address; an existing link to the same address is reused. The
     * result arrives as a broadcast.
     */
    public boolean connect(String address) {
        if (bluetoothAdapter == null || address == null) {
            Log.w(TAG, "BluetoothAdapter not initialized or unspecified address.");
            return false;
        }
        // Reuse needs the same address and a handle that is still held. disconnect keeps the
        // handle; close clears it.
        if (address.equals(deviceAddress) && bluetoothGatt != null) {
            Log.d(TAG, "Trying to use an existing bluetoothGatt for connection.");
            // connect() on a kept handle asks for a reconnect. False means it could not be
            // started, and connectionState is left unchanged.
            if (bluetoothGatt.connect()) {
                connectionState = BluetoothProfile.STATE_CONNECTING;
                return true;
            }
            return false;
        }
        BluetoothDevice device;
        try {
            device = bluetoothAdapter.getRemoteDevice(address);
        } catch (IllegalArgumentException e) {
            Log.w(TAG, "Invalid address: " + address);
            return false;
        }
        // Any handle for a different address is closed first, so at most one connection is held at
        // a time.
        close();
        // autoConnect false makes a direct attempt, and TRANSPORT_LE forces a low-energy link on
        // dual-mode devices.
        bluetoothGatt = device.connectGatt(this, false, gattCallback, BluetoothDevice.TRANSPORT_LE);
        deviceAddress = address;
        connectionState = BluetoothProfile.STATE_CONNECTING;
        return true;
    }

    public void disconnect() {
        if (bluetoothAdapter == null || bluetoothGatt == null) {
            Log.w(TAG, "BluetoothAdapter not initialized");
            return;
        }
        // This only requests the disconnect. The handle stays open until close, and the outcome
        // arrives as ACTION_GATT_DISCONNECTED.
        bluetoothGatt.disconnect();
    }

    public void close() {
        if (bluetoothGatt == null) {
            return;
        }
        bluetoothGatt.close();
        bluetoothGatt = null;
    }

    public List<BluetoothGattService> getSupportedGattServices() {
        // Null when no handle is held; the list stays empty until service discovery has finished.
        if (bluetoothGatt == null) {
            return null;
        }
        return bluetoothGatt.getServices();
    }

    /**
     * Turns notifications of the characteristic on or off. The descriptor is written only when
     * its UUID is known (it is blanked here).
     */
    public void setCharacteristicNotification(BluetoothGattCharacteristic characteristic, boolean enabled) {
        if (bluetoothAdapter == null || bluetoothGatt == null) {
            Log.w(TAG, "BluetoothAdapter not initialized");
            return;
        }
        // This only routes incoming notifications of the characteristic to
        // onCharacteristicChanged. The watch starts sending them once it receives the descriptor
        // write below.
        bluetoothGatt.setCharacteristicNotification(characteristic, enabled);
        if (!CLIENT_CHARACTERISTIC_CONFIG.isEmpty()) {
            BluetoothGattDescriptor descriptor = characteristic.getDescriptor(UUID.fromString(CLIENT_CHARACTERISTIC_CONFIG));
            if (descriptor != null) {
                descriptor.setValue(enabled ? BluetoothGattDescriptor.ENABLE_NOTIFICATION_VALUE : BluetoothGattDescriptor.DISABLE_NOTIFICATION_VALUE);
                bluetoothGatt.writeDescriptor(descriptor);
            }
        }
    }

    /**
     * Writes the value; false when there is no link or the write could not be started. The
     * outcome arrives as ACTION_WRITE_RESULT.
     */
    public boolean writeCharacteristic(BluetoothGattCharacteristic characteristic, byte[] value) {
        if (bluetoothAdapter == null || bluetoothGatt == null || characteristic == null) {
            Log.w(TAG, "BluetoothAdapter not initialized");
            return false;
        }
        // setValue replaces the characteristic's stored value right before the write. Android runs
        // one GATT operation at a time, and writeCharacteristic returns false while another is
        // still pending.
        characteristic.setValue(value);
        return bluetoothGatt.writeCharacteristic(characteristic);
    }
}
