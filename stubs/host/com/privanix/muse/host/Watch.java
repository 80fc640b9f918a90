package com.privanix.muse.host;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothGattService;
import android.bluetooth.BluetoothProfile;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.UUID;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowBluetoothDevice;
import org.robolectric.shadows.ShadowBluetoothGatt;

/**
 * Watch stand-in: the BLE watch the app pairs with (this machine has none), and the parts of the phone's Bluetooth
 * stack that sit between them (advertisements reaching the app's scan, the link, bonding, the radio turned off and
 * on), played through Robolectric's Bluetooth shadows.
 *
 * <p>The watch advertises under the name the app scans for while it is on and not linked. It accepts the phone's GATT
 * clients (more than one may share the link, as on Android) and serves seven services in the order the app picks them
 * by index; their UUIDs are its own, since the app's are blanked and it goes by position. Reads are answered from the
 * watch's own state: [0][0] its name, [2][0] model, [2][1] firmware, [3][0] battery voltage (two bytes, low byte
 * first, as MyDeviceActivity reverses them; also notified when it changes). Every write the app makes is kept in
 * {@link #received}; a time command ({hour, minute, 0, 1} on [4][0]) sets the watch's clock, and a calibration
 * command on [4][1] (0xA1 start, 0xA4 stop, 0xA7 cancel, 0xA8 finish) is answered on [4][1] with 0xA3, or 0xA2 while
 * the watch is busy. A firmware update (AMOTA packets on [6][0], answers on [6][1]) is checked and installed as
 * {@link #installed}. {@link #send} is the watch sending a notification.
 */
public final class Watch {

    /** The name the app's scans keep (MuseScanRunnable, ScanDeviceRunnable, scanBondedDevices). */
    public static final String NAME = "Musefit";
    /** Connect attempts to a watch that does not answer end after this long, as the phone's stack gives up. */
    static final long CONNECT_TIMEOUT_MS = 30_000;
    static final long ADVERTISING_INTERVAL_MS = 1000;
    static final int GATT_ERROR = 133;

    public final String address;
    public final BluetoothDevice device;
    public final String model;
    public final String firmware;
    /** The app's writes, oldest first. */
    public final List<Write> received = new ArrayList<>();

    private final List<BluetoothGattService> services = new ArrayList<>();
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final List<BluetoothGatt> links = new ArrayList<>();
    private boolean on = true;
    private boolean busy;
    private int batteryVoltage = 285;
    private String clock;
    private final java.io.ByteArrayOutputStream otaPacket = new java.io.ByteArrayOutputStream();
    private final java.io.ByteArrayOutputStream otaImage = new java.io.ByteArrayOutputStream();
    private byte[] otaHeader;
    /** The firmware image the watch installed by a firmware update (AMOTA reset); null before. */
    public byte[] installed;

    /** One write of the app: the service and characteristic by index, and the bytes. */
    public static final class Write {
        public final int service;
        public final int characteristic;
        public final byte[] value;

        Write(int service, int characteristic, byte[] value) {
            this.service = service;
            this.characteristic = characteristic;
            this.value = value;
        }

        @Override
        public String toString() {
            return "[" + service + "][" + characteristic + "] " + Arrays.toString(value);
        }
    }

    private Watch(String address, String model, String firmware) {
        this.address = address;
        this.model = model;
        this.firmware = firmware;
        // The adapter hands out one device object per address, so the app's getRemoteDevice finds this one.
        device = BluetoothAdapter.getDefaultAdapter().getRemoteDevice(address);
        ShadowBluetoothDevice shadow = shadowOf(device);
        shadow.setName(NAME);
        shadow.setType(BluetoothDevice.DEVICE_TYPE_LE);
        shadow.setCreatedBond(true);
        shadow.setGattConnectionInterceptor(this::onNewGattConnection);
        buildServices();
        handler.post(this::advertise);
    }

    /** A watch switched on near the phone, not bonded yet, advertising. */
    public static Watch install() {
        return new Watch("C0:4A:11:7E:52:9D", "Stand-in", "standin_1.0");
    }

    /** The phone and the watch were bonded before (the watch is in the phone's bonded list). */
    public Watch bonded() {
        shadowOf(device).setBondState(BluetoothDevice.BOND_BONDED);
        Set<BluetoothDevice> bonded = new HashSet<>(adapter().getBondedDevices());
        bonded.add(device);
        shadowOf(adapter()).setBondedDevices(bonded);
        return this;
    }

    /** Whether a GATT link to the app is up. */
    public boolean linked() {
        links.removeIf(gatt -> shadowOf(gatt).isClosed());
        return !links.isEmpty();
    }

    /** The time the app last set on the watch ("HH:mm"), null before. */
    public String clock() {
        return clock;
    }

    /** The watch is busy (e.g. in a workout): calibration requests are refused. */
    public void busy(boolean busy) {
        this.busy = busy;
    }

    /** The battery voltage in hundredths of a volt: the battery characteristic holds it and notifies a link. */
    public void battery(int voltage) {
        batteryVoltage = voltage;
        byte[] value = {(byte) voltage, (byte) (voltage >> 8)};
        characteristic(3, 0).setValue(value);
        send(3, 0, value);
    }

    /** The watch goes out of range or is switched off: the link drops and it stops answering. */
    public void off() {
        on = false;
        drop();
    }

    /** The watch is back in range and on: it advertises and takes connections again. */
    public void on() {
        on = true;
    }

    /** The link is lost (the watch stays in range and on). */
    public void drop() {
        List<BluetoothGatt> lost = new ArrayList<>(links);
        links.clear();
        for (BluetoothGatt gatt : lost) {
            if (!shadowOf(gatt).isClosed()) shadowOf(gatt).notifyDisconnection(address);
        }
    }

    /** The watch notifies the app with a value on service [service], characteristic [characteristic]. */
    public void send(int service, int characteristic, byte... value) {
        BluetoothGattCharacteristic target = characteristic(service, characteristic);
        for (BluetoothGatt gatt : new ArrayList<>(links)) {
            handler.post(() -> {
                // Every link gets the notification whether or not the app turned notifications on.
                // On Android it arrives only after setCharacteristicNotification and the
                // descriptor write that enables it.
                if (!links.contains(gatt)) return;
                target.setValue(value);
                shadowOf(gatt).getGattCallback().onCharacteristicChanged(gatt, target, value);
            });
        }
    }

    /**
     * The phone's Bluetooth switched off or on: the adapter changes state and the system broadcasts it; switching
     * off takes the link down.
     */
    public void phoneBluetooth(boolean enabled) {
        BluetoothAdapter adapter = adapter();
        int previous = adapter.getState();
        if (!enabled) drop();
        // The adapter jumps straight to STATE_ON or STATE_OFF with a single broadcast. Android
        // passes through STATE_TURNING_ON or STATE_TURNING_OFF and broadcasts each step.
        shadowOf(adapter).setState(enabled ? BluetoothAdapter.STATE_ON : BluetoothAdapter.STATE_OFF);
        Intent intent = new Intent(BluetoothAdapter.ACTION_STATE_CHANGED);
        intent.putExtra(BluetoothAdapter.EXTRA_STATE, adapter.getState());
        intent.putExtra(BluetoothAdapter.EXTRA_PREVIOUS_STATE, previous);
        app().sendBroadcast(intent);
    }

    // ---- the link ----

    private void onNewGattConnection(BluetoothGatt gatt) {
        ShadowBluetoothGatt shadow = shadowOf(gatt);
        shadow.setGattCallback(new Link(shadow.getGattCallback(), gatt));
        for (BluetoothGattService service : services) {
            shadow.addDiscoverableService(service);
            for (BluetoothGattCharacteristic c : service.getCharacteristics()) {
                if ((c.getProperties() & BluetoothGattCharacteristic.PROPERTY_NOTIFY) != 0) {
                    shadow.allowCharacteristicNotification(c);
                }
            }
        }
        handler.postDelayed(() -> connect(gatt), 100);
    }

    private void connect(BluetoothGatt gatt) {
        ShadowBluetoothGatt shadow = shadowOf(gatt);
        if (shadow.isClosed()) return;
        if (!on || !adapter().isEnabled()) {
            handler.postDelayed(() -> {
                if (!shadow.isClosed() && !shadow.isConnected()) {
                    shadow.getGattCallback()
                            .onConnectionStateChange(gatt, GATT_ERROR, BluetoothProfile.STATE_DISCONNECTED);
                }
            }, CONNECT_TIMEOUT_MS);
            return;
        }
        links.add(gatt);
        int bondBefore = device.getBondState();
        shadow.notifyConnection(address);
        if (bondBefore != BluetoothDevice.BOND_BONDED && device.getBondState() == BluetoothDevice.BOND_BONDED) {
            // The app asked to bond while handling the connect; the stack reports the bond when it is done.
            handler.postDelayed(this::bondDone, 500);
        }
    }

    private void bondDone() {
        bonded();
        Intent intent = new Intent(BluetoothDevice.ACTION_BOND_STATE_CHANGED);
        intent.putExtra(BluetoothDevice.EXTRA_DEVICE, device);
        intent.putExtra(BluetoothDevice.EXTRA_BOND_STATE, BluetoothDevice.BOND_BONDED);
        // Only the final BOND_BONDED broadcast is sent, with BOND_BONDING given as its previous
        // state. Android also broadcasts the change into BOND_BONDING first.
        intent.putExtra(BluetoothDevice.EXTRA_PREVIOUS_BOND_STATE, BluetoothDevice.BOND_BONDING);
        app().sendBroadcast(intent);
    }

    private void advertise() {
        if (on && !linked() && adapter().isEnabled()) {
            byte[] name = NAME.getBytes(StandardCharsets.UTF_8);
            byte[] record = new byte[name.length + 2];
            record[0] = (byte) (name.length + 1);
            record[1] = 0x09; // complete local name
            System.arraycopy(name, 0, record, 2, name.length);
            // Only callbacks registered through the adapter's startLeScan hear the watch here.
            // Android also delivers advertisements to BluetoothLeScanner.startScan callbacks,
            // which get nothing here. Every report carries a fixed RSSI of -60 and a record
            // holding only the complete-local-name field.
            for (BluetoothAdapter.LeScanCallback scan : new ArrayList<>(shadowOf(adapter()).getLeScanCallbacks())) {
                scan.onLeScan(device, -60, record);
            }
        }
        handler.postDelayed(this::advertise, ADVERTISING_INTERVAL_MS);
    }

    /** A write of the app reached the watch. */
    private void take(BluetoothGattCharacteristic c) {
        int[] at = indexOf(c);
        byte[] value = c.getValue() == null ? new byte[0] : c.getValue().clone();
        received.add(new Write(at[0], at[1], value));
        if (at[0] == 4 && at[1] == 0 && value.length == 4 && value[3] == 0x01) {
            clock = String.format("%02d:%02d", value[0] & 0xFF, value[1] & 0xFF);
        } else if (at[0] == 4 && at[1] == 1 && value.length > 0) {
            int command = value[0] & 0xFF;
            if (command == 0xA1) {
                send(4, 1, busy ? (byte) 0xA2 : (byte) 0xA3, (byte) 0);
            } else if (command == 0xA4 || command == 0xA7 || command == 0xA8) {
                send(4, 1, (byte) 0xA3, (byte) 0);
            }
        } else if (at[0] == 6 && at[1] == 0) {
            amota(value);
        }
    }

    // ---- the firmware update (AMOTA) ----

    /**
     * A frame of an AMOTA packet on [6][0]. A packet is length (2 bytes, low first: data + 4), command (1 header, 2
     * data, 3 verify, 4 reset), data, CRC of the data (4 bytes, low first); it may come in several writes. Each whole
     * packet is answered on [6][1] with length 1, the command and a status (0 success, 1 CRC error, 2 bad header, 3
     * bad length). The 48-byte header holds the image's length at byte 8 and its CRC at byte 12; verify checks the
     * data received against them, and reset installs it.
     */
    private void amota(byte[] frame) {
        otaPacket.write(frame, 0, frame.length);
        byte[] p = otaPacket.toByteArray();
        int length = p.length < 2 ? -1 : (p[0] & 0xFF) | (p[1] & 0xFF) << 8;
        if (length < 0 || p.length < 3 + length) return;
        otaPacket.reset();
        int command = p[2] & 0xFF;
        int status = 0;
        byte[] data = length < 4 ? null : Arrays.copyOfRange(p, 3, 3 + length - 4);
        if (data == null) {
            status = 3;
        } else if (crc(data) != le32(p, 3 + data.length)) {
            status = 1;
        } else if (command == 1) {
            if (data.length == 48) otaHeader = data; else status = 2;
            otaImage.reset();
        } else if (command == 2 && otaHeader != null) {
            otaImage.write(data, 0, data.length);
        } else if (command == 3 && otaHeader != null) {
            byte[] image = otaImage.toByteArray();
            if (image.length != le32(otaHeader, 8) || crc(image) != le32(otaHeader, 12)) status = 1;
        } else if (command == 4 && otaHeader != null) {
            installed = otaImage.toByteArray();
        } else {
            status = 2;
        }
        send(6, 1, (byte) 1, (byte) 0, (byte) command, (byte) status);
    }

    /** The watch's CRC-32 of firmware data: polynomial 0x1EDC6F41, bit by bit from the high bit, starting at 0. */
    private static int crc(byte[] data) {
        int crc = 0;
        for (byte b : data) {
            crc ^= b << 24;
            for (int bit = 0; bit < 8; bit++) crc = crc < 0 ? crc << 1 ^ 0x1EDC6F41 : crc << 1;
        }
        return crc;
    }

    private static int le32(byte[] bytes, int at) {
        return (bytes[at] & 0xFF) | (bytes[at + 1] & 0xFF) << 8 | (bytes[at + 2] & 0xFF) << 16 | (bytes[at + 3] & 0xFF) << 24;
    }

    /** Sits between the phone's stack and the app's callback to see what reaches the watch. */
    private final class Link extends BluetoothGattCallback {
        /**
         * Callbacks not overridden below fall through to BluetoothGattCallback's empty methods, so
         * the app never sees them here. These are descriptor reads, remote RSSI reads, PHY
         * updates, service changes and reliable-write completion. Android hands each of them to
         * the app's callback.
         */
        final BluetoothGattCallback app;
        final BluetoothGatt gatt;

        Link(BluetoothGattCallback app, BluetoothGatt gatt) {
            this.app = app;
            this.gatt = gatt;
        }

        @Override
        public void onConnectionStateChange(BluetoothGatt g, int status, int newState) {
            if (newState == BluetoothProfile.STATE_DISCONNECTED && links.remove(gatt)) {
                // The app's own disconnect() (a drop clears the links first): Android reports it later, and not
                // at all once the app has closed the client.
                handler.post(() -> {
                    if (!shadowOf(gatt).isClosed()) app.onConnectionStateChange(g, status, newState);
                });
                return;
            }
            if (newState == BluetoothProfile.STATE_DISCONNECTED) links.remove(gatt);
            app.onConnectionStateChange(g, status, newState);
        }

        @Override
        public void onServicesDiscovered(BluetoothGatt g, int status) {
            app.onServicesDiscovered(g, status);
        }

        @Override
        public void onCharacteristicRead(BluetoothGatt g, BluetoothGattCharacteristic c, int status) {
            app.onCharacteristicRead(g, c, status);
        }

        @Override
        public void onCharacteristicRead(BluetoothGatt g, BluetoothGattCharacteristic c, byte[] value, int status) {
            app.onCharacteristicRead(g, c, value, status);
        }

        @Override
        public void onCharacteristicWrite(BluetoothGatt g, BluetoothGattCharacteristic c, int status) {
            app.onCharacteristicWrite(g, c, status);
            if (links.contains(gatt)) take(c);
        }

        @Override
        public void onCharacteristicChanged(BluetoothGatt g, BluetoothGattCharacteristic c) {
            app.onCharacteristicChanged(g, c);
        }

        @Override
        public void onCharacteristicChanged(BluetoothGatt g, BluetoothGattCharacteristic c, byte[] value) {
            app.onCharacteristicChanged(g, c, value);
        }

        @Override
        public void onDescriptorWrite(BluetoothGatt g, BluetoothGattDescriptor d, int status) {
            app.onDescriptorWrite(g, d, status);
        }

        @Override
        public void onMtuChanged(BluetoothGatt g, int mtu, int status) {
            app.onMtuChanged(g, mtu, status);
        }
    }

    // ---- the services ----

    private void buildServices() {
        int read = BluetoothGattCharacteristic.PROPERTY_READ;
        int write = BluetoothGattCharacteristic.PROPERTY_WRITE;
        int notify = BluetoothGattCharacteristic.PROPERTY_NOTIFY;
        int perm = BluetoothGattCharacteristic.PERMISSION_READ | BluetoothGattCharacteristic.PERMISSION_WRITE;
        int[][] layout = {
                {read},                                 // 0: device name
                {},                                     // 1: not used by the app
                {read, read},                           // 2: model number, firmware revision
                {read | notify},                        // 3: battery
                {write, write | notify, write | notify, notify}, // 4: commands, control, data, activity
                {},                                     // 5: not used by the app
                {write | notify, notify},               // 6: firmware update (AMOTA): packets in, answers out
        };
        for (int s = 0; s < layout.length; s++) {
            BluetoothGattService service = new OrderedService(uuid("service", s, 0), s);
            for (int c = 0; c < layout[s].length; c++) {
                UUID id = uuid("characteristic", s, c);
                service.addCharacteristic(new BluetoothGattCharacteristic(id, layout[s][c], perm));
            }
            services.add(service);
        }
        characteristic(0, 0).setValue(NAME.getBytes(StandardCharsets.UTF_8));
        characteristic(2, 0).setValue(model.getBytes(StandardCharsets.UTF_8));
        characteristic(2, 1).setValue(firmware.getBytes(StandardCharsets.UTF_8));
        battery(batteryVoltage);
    }

    private BluetoothGattCharacteristic characteristic(int service, int characteristic) {
        return services.get(service).getCharacteristics().get(characteristic);
    }

    private int[] indexOf(BluetoothGattCharacteristic c) {
        for (int s = 0; s < services.size(); s++) {
            int i = services.get(s).getCharacteristics().indexOf(c);
            if (i >= 0) return new int[] {s, i};
        }
        return new int[] {-1, -1};
    }

    private static UUID uuid(String kind, int service, int characteristic) {
        return UUID.nameUUIDFromBytes(("watch stand-in " + kind + " " + service + "." + characteristic)
                .getBytes(StandardCharsets.UTF_8));
    }

    /**
     * The shadow's GATT keeps discoverable services in a hash set; a hash of the service's position makes it hand
     * them to the app in that order.
     */
    private static final class OrderedService extends BluetoothGattService {
        private final int position;

        OrderedService(UUID uuid, int position) {
            super(uuid, BluetoothGattService.SERVICE_TYPE_PRIMARY);
            this.position = position;
        }

        @Override
        public int hashCode() {
            return position;
        }

        @Override
        public boolean equals(Object other) {
            return this == other;
        }
    }

    private static BluetoothAdapter adapter() {
        return BluetoothAdapter.getDefaultAdapter();
    }

    private static Application app() {
        return RuntimeEnvironment.getApplication();
    }
}
