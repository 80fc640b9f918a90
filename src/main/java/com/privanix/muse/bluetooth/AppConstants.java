/*
 * Holds the GATT UUID strings the screens compare against, and maps a few of them to readable
 * names for display. The map is filled once, in the static initializer, through name, and lookup
 * only reads it. A UUID that has no entry, or that was left out of the map, gets the caller's
 * default name.
 */
package com.privanix.muse.bluetooth;

import java.util.HashMap;
import java.util.Map;

/**
 * GATT attribute UUIDs the screens compare characteristic and service UUIDs with, as strings.
 * The values are blanked ("") in this checkout, like the service UUIDs in BLEServiceNew, so no
 * comparison matches until they are filled in.
 */
public class AppConstants {
    // Watch details read on the device screen
    public static final String DEVICE_NAME_UUID = "";
    public static final String MODEL_NUMBER_UUID = "";
    public static final String FIRMWARE_REVISION_UUID = "";
    public static final String BATTERY_LEVEL_UUID = "";
    // Read by the device screen and ignored
    public static final String IGNORED_UUID = "";
    public static final String OTHER_UUID = "";

    // Legacy pairing: name and the two values read after connecting
    public static final String NAME_CHARACTERISTIC_UUID = "";
    public static final String FIRST_VALUE_CHARACTERISTIC_UUID = "";
    public static final String SECOND_VALUE_CHARACTERISTIC_UUID = "";

    // Replies of the watch to calibration commands
    public static final String RESPONSE_CHARACTERISTIC_UUID = "";

    // Characteristic whose reads carry the watch's time (hh, mm, ss)
    public static final String watchDataTag = "";

    // Firmware update (AMOTA): service, RX (phone writes) and TX (watch notifies)
    public static final String OTA_SERVICE_UUID = "";
    public static final String OTA_RX_CHARACTERISTIC_UUID = "";
    public static final String OTA_TX_CHARACTERISTIC_UUID = "";

    /**
     * Filled only in the static block and never changed after class loading.
     */
    private static final Map<String, String> attributes = new HashMap<>();

    static {
        // If two constants held the same UUID, the later name would replace the earlier one.
        name(OTA_SERVICE_UUID, "OTA Service");
        name(OTA_RX_CHARACTERISTIC_UUID, "OTA RX");
        name(OTA_TX_CHARACTERISTIC_UUID, "OTA TX");
        name(DEVICE_NAME_UUID, "Device Name");
        name(MODEL_NUMBER_UUID, "Model Number");
        name(FIRMWARE_REVISION_UUID, "Firmware Revision");
        name(BATTERY_LEVEL_UUID, "Battery Level");
    }

    private static void name(String uuid, String name) {
        // Blanked UUIDs are left out, so they do not all land on the key "".
        if (!uuid.isEmpty()) {
            attributes.put(uuid, name);
        }
    }

    /**
     * Readable name of a service or characteristic UUID, or defaultName for an unknown one.
     */
    public static String lookup(String uuid, String defaultName) {
        // Only non-null keys are ever stored, so lookup(null, d) returns d.
        String name = attributes.get(uuid);
        return name == null ? defaultName : name;
    }
}
