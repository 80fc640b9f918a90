/*
 * FirmwareOtaCallback for WatchFirmwareOtaActivity that keeps the activity reference and declares
 * no methods of its own.
 */
package com.privanix.muse;

import com.privanix.muse.Service.FirmwareOtaCallback;

class WatchFirmwareOtaListener implements FirmwareOtaCallback {
    final WatchFirmwareOtaActivity activity;
    WatchFirmwareOtaListener(WatchFirmwareOtaActivity activity) {
        this.activity = activity;
    }
}
