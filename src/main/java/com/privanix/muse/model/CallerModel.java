/*
 * A Realm row for one contact picked for a caller position. callerId is both the id and the
 * position, so getId and getPosition return the same number.
 */
package com.privanix.muse.model;

import io.realm.RealmObject;

/**
 * A contact chosen on the contact select screen for one caller position.
 */
public class CallerModel extends RealmObject {
    private int callerId;
    private byte type;
    private String name;
    private String number;
    private String photoUri;

    /**
     * Returns callerId, which is 0 until setCallerId runs.
     */
    public int getId() {
        return callerId;
    }

    public int getPosition() {
        return callerId;
    }

    public void setCallerId(int callerId) {
        this.callerId = callerId;
    }

    /**
     * Stores the byte as given, with no range check.
     */
    public void setType(byte type) {
        this.type = type;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getNumber() {
        return number;
    }

    public void setNumber(String number) {
        this.number = number;
    }

    public String getPhotoUri() {
        return photoUri;
    }

    public void setPhotoUri(String photoUri) {
        this.photoUri = photoUri;
    }
}
