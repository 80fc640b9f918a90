/*
 * Stores one decoded watch activity session in Realm: its type, start and end times, counters and
 * a JSON payload. Getters read the stored fields, and only consolidateType can be changed through
 * this class.
 */
package com.privanix.muse.model;

import io.realm.RealmObject;

/**
 * One activity session decoded from the watch ("walking", "running", "sleeping"), with its step,
 * duration and distance arrays in otherData (a JSON object).
 */
public class ActivityRecord extends RealmObject {
    private String type;
    private String startTime;
    private String endTime;
    private String otherData;
    private int sessionCounter;
    private int progressCounter;
    private int duration;
    private String consolidateType;

    public String getType() {
        return type;
    }

    /**
     * Returns the same field as getType.
     */
    public String getActivityType() {
        return type;
    }

    public String getStartTime() {
        return startTime;
    }

    public String getEndTime() {
        return endTime;
    }

    public String getOtherData() {
        return otherData;
    }

    /**
     * Returns the same field as getOtherData.
     */
    public String getData() {
        return otherData;
    }

    public int getSessionCounter() {
        return sessionCounter;
    }

    public int getProgressCounter() {
        return progressCounter;
    }

    public String getConsolidateType() {
        return consolidateType;
    }

    /**
     * The only setter; the other fields have no setter in this class.
     */
    public void setConsolidateType(String consolidateType) {
        this.consolidateType = consolidateType;
    }
}
