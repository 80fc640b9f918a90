package com.privanix.muse.Service;

/**
 * Listener that a screen hands to OtaBLeService.setListener while it runs a firmware update. The
 * service reports its events as broadcasts, so the interface itself asks for nothing.
 */
public interface FirmwareOtaCallback {
}
