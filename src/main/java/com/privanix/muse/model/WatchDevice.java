/*
 * A Realm row for one paired watch, with the address as the primary key, so each address maps to
 * at most one row. getWatchUid, getAddress and getUri all return that address, and both
 * setWatchUID and setDeviceAddress write it.
 */
package com.privanix.muse.model;

import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

/**
 * A paired watch, keyed by its Bluetooth address (watchUID).
 */
public class WatchDevice extends RealmObject {
    @PrimaryKey
    private String watchUID;
    private String watchName;
    private String lastSyncTime;

    public String getWatchUid() {
        return watchUID;
    }

    public void setWatchUID(String watchUID) {
        this.watchUID = watchUID;
    }

    public String getAddress() {
        return watchUID;
    }

    public String getUri() {
        return watchUID;
    }

    public void setDeviceAddress(String deviceAddress) {
        this.watchUID = deviceAddress;
    }

    public String getName() {
        return watchName;
    }

    public void setWatchName(String watchName) {
        this.watchName = watchName;
    }

    /**
     * Writes the same field as setWatchName.
     */
    public void setDeviceName(String deviceName) {
        this.watchName = deviceName;
    }

    /**
     * lastSyncTime has no setter in this class.
     */
    public String getLastSyncTime() {
        return lastSyncTime;
    }
}
