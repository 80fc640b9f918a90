/*
 * Three string fields, each read through one or two getters. getTimeZoneId and getDetail return
 * the id, getName and getSubtitle return the place name, and getTitle returns the offset label.
 */
package com.privanix.muse.model;

/**
 * One entry of the time zone picker: the zone id, its place name and its "UTC +hh:mm" label.
 */
public class TimeZoneItem {
    private String timeZoneId;
    private String timeZoneName;
    private String timeZoneOffset;

    public String getTimeZoneId() {
        return timeZoneId;
    }

    public String getDetail() {
        return timeZoneId;
    }

    public void setTimeZoneId(String timeZoneId) {
        this.timeZoneId = timeZoneId;
    }

    public String getName() {
        return timeZoneName;
    }

    public String getSubtitle() {
        return timeZoneName;
    }

    public void setTimeZoneName(String timeZoneName) {
        this.timeZoneName = timeZoneName;
    }

    /**
     * Returns the offset label exactly as setTimeZoneOffset stored it; no formatting happens here.
     */
    public String getTitle() {
        return timeZoneOffset;
    }

    public void setTimeZoneOffset(String timeZoneOffset) {
        this.timeZoneOffset = timeZoneOffset;
    }
}
