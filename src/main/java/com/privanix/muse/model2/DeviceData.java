/*
 * A plain holder for one summary cell. The three strings are stored as given, and batteryLevel
 * holds a drawable resource id, not a percentage.
 */
package com.privanix.muse.model2;

/**
 * One cell of a summary table: title (serial), value (firmware), unit suffix (model) and icon
 * drawable (batteryLevel).
 */
public class DeviceData {
    private String serial;
    private String firmware;
    private String model;
    private int batteryLevel;

    public String getSerial() {
        return serial;
    }

    public void setSerial(String serial) {
        this.serial = serial;
    }

    public String getFirmware() {
        return firmware;
    }

    public void setFirmware(String firmware) {
        this.firmware = firmware;
    }

    public String getModel() {
        return model;
    }

    public void setModel(String model) {
        this.model = model;
    }

    /**
     * Returns the icon's drawable id, which is 0 until setBatteryLevel is called.
     */
    public int getBatteryLevel() {
        return batteryLevel;
    }

    public void setBatteryLevel(int batteryLevel) {
        this.batteryLevel = batteryLevel;
    }
}
