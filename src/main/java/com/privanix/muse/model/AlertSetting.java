/*
 * Stores in Realm whether one watch alert is switched on, with the alert type as its primary key,
 * so each type has at most one row.
 */
package com.privanix.muse.model;

import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;
import io.realm.annotations.RealmField;

/**
 * On/off state of one watch alert, keyed by the alert type ("callAlert", "notificationAlert",
 * "sleepAlarmAlert", "reminderAlert"). Most of the code writes and queries that key under a blanked name,
 * so the key field has the blank as its name in the store.
 */
public class AlertSetting extends RealmObject {
    /**
     * The getters and setters named for the type read and write this key.
     */
    @PrimaryKey
    @RealmField("")
    private String id;
    private boolean status;

    public String getType() {
        return id;
    }

    public void setType(String type) {
        this.id = type;
    }

    public boolean isEnabled() {
        return status;
    }

    public void setEnabled(boolean enabled) {
        this.status = enabled;
    }
}
