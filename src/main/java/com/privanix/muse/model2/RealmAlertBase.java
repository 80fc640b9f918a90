/*
 * The summary, flag, firmware and model have getters only, so they come only from the stored data.
 * The card list is read through getCards, getAlertList and getGroups, which all return the same
 * list.
 */
package com.privanix.muse.model2;

import io.realm.RealmList;
import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

/**
 * The home screen data, one row with id 1 updated by key: the day summary (a JSON object), the
 * latest firmware and watch model, the first-time flag, and the home cards, which the app clears
 * and appends one by one after storing the row.
 */
public class RealmAlertBase extends RealmObject {
    @PrimaryKey
    private int id;
    private String summaryJson;
    private boolean firstTime;
    private String firmwareVersion;
    private String watchModel;
    /**
     * Replaced as a whole by setGroups. On a stored row the list is managed by Realm, so cards
     * must be appended inside a write transaction.
     */
    private RealmList<RealmGroupBase> groups;

    public String getSummaryJson() {
        return summaryJson;
    }

    public boolean isFirstTime() {
        return firstTime;
    }

    public String getFirmwareVersion() {
        return firmwareVersion;
    }

    public String getWatchModel() {
        return watchModel;
    }

    public RealmList<RealmGroupBase> getCards() {
        return groups;
    }

    public RealmList<RealmGroupBase> getAlertList() {
        return groups;
    }

    public RealmList<RealmGroupBase> getGroups() {
        return groups;
    }

    public void setGroups(RealmList<RealmGroupBase> groups) {
        this.groups = groups;
    }
}
