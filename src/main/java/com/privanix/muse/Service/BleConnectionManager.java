/*
 * Finds the OTA RX characteristic among the bound service's GATT services, reads the firmware file
 * and checks its CRC, then hands both to OtaUpdater.start. writeFrame sends frames over the same
 * OtaBLeService, so startOta must have stored a service before any frame can go out.
 */
package com.privanix.muse.Service;

import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattService;
import android.util.Log;

import com.privanix.muse.amota.CrcUtil;
import com.privanix.muse.amota.OtaUpdater;
import com.privanix.muse.bluetooth.AppConstants;

import java.util.List;

/**
 * The AMOTA update of OtaUpdater, run over OtaBLeService instead of BLEServiceNew. Packets go to
 * the OTA RX characteristic of the OTA service; the watch's answers come back on the TX
 * characteristic, whose notifications the screen switches on.
 */
public class BleConnectionManager extends OtaUpdater {
    static final String TAG = BleConnectionManager.class.getSimpleName();
    private OtaBLeService otaService;

    /**
     * Starts the update of the file at filePath. fileCrc is the CrcUtil value stored when the
     * file was downloaded (0 skips the check); startOffset, chunkSize and totalLength are as for
     * OtaUpdater.start.
     */
    public void startOta(String filePath, OtaBLeService service, int startOffset, int chunkSize, int totalLength, int fileCrc) {
        // reset() and the otaService assignment come before every check, so a call with a null
        // service leaves writeFrame refusing to send anything.
        reset();
        this.otaService = service;
        if (service == null) {
            Log.e(TAG, "no OTA service bound");
            return;
        }
        // rx is null when the service list is missing or holds no matching characteristic, and
        // start receives it as it is.
        BluetoothGattCharacteristic rx = findRxCharacteristic(service.getSupportedGattServices());
        byte[] file = readFile(filePath);
        if (file == null) {
            return;
        }
        // A nonzero fileCrc that differs from computeCrc over the whole file aborts here, after
        // reset has already run and before start is called.
        if (fileCrc != 0 && CrcUtil.computeCrc(file) != fileCrc) {
            Log.e(TAG, "firmware file does not match the downloaded one: " + filePath);
            return;
        }
        start(file, rx, startOffset, chunkSize, totalLength);
    }

    @Override
    protected boolean writeFrame(byte[] frame) {
        // Uses the inherited characteristic field and returns false without writing when no
        // service has been given.
        return otaService != null && otaService.writeCharacteristic(characteristic, frame);
    }

    private static BluetoothGattCharacteristic findRxCharacteristic(List<BluetoothGattService> services) {
        if (services == null) {
            return null;
        }
        for (BluetoothGattService service : services) {
            // UUIDs are compared as strings, and UUID.toString gives lowercase hex, so the
            // AppConstants values must be lowercase to match.
            if (!service.getUuid().toString().equals(AppConstants.OTA_SERVICE_UUID)) {
                continue;
            }
            for (BluetoothGattCharacteristic characteristic : service.getCharacteristics()) {
                if (characteristic.getUuid().toString().equals(AppConstants.OTA_RX_CHARACTERISTIC_UUID)) {
                    // The first match wins. An OTA service without the RX characteristic makes the
                    // search go on to the next service.
                    return characteristic;
                }
            }
        }
        return null;
    }
}
