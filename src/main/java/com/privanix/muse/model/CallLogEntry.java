/*
 * A Realm row for one contact in a caller group slot. Several getters read the same field
 * (getPos/getPosition, getNumber/getPhoneNumber, getAllNumbers/getNumbers, getPhotoUri/getUri), so
 * one setter changes every alias at once. The seven-argument constructor fills every field except
 * allNumbers, which needs setAllNumbers afterwards.
 */
package com.privanix.muse.model;

import io.realm.RealmObject;

/**
 * One contact slot of a caller group on the watch: group callerId (1 to 3), slot pos (0 to 5).
 * The type byte is the code sent to the watch when this contact calls.
 */
public class CallLogEntry extends RealmObject {
    private int callerId;
    private int pos;
    private int rv;
    private byte type;
    private String name;
    private String number;
    /** Every number of the contact, joined with "|". */
    private String allNumbers;
    private String photoUri;

    public CallLogEntry() {
    }

    /**
     * Fills only callerId; name, number and photoUri stay null and the numeric fields stay 0 until
     * they are set.
     */
    public CallLogEntry(int callerId) {
        this.callerId = callerId;
    }

    /**
     * The argument order differs from the field order: type comes before photoUri, and rv before
     * pos. Swapping two int or String arguments still compiles.
     */
    public CallLogEntry(int callerId, String name, String number, byte type, String photoUri, int rv, int pos) {
        this.callerId = callerId;
        this.name = name;
        this.number = number;
        this.type = type;
        this.photoUri = photoUri;
        this.rv = rv;
        this.pos = pos;
    }

    public int getCallerId() {
        return callerId;
    }

    public void setCallerId(int callerId) {
        this.callerId = callerId;
    }

    public int getPos() {
        return pos;
    }

    public int getPosition() {
        return pos;
    }

    public void setPos(int pos) {
        this.pos = pos;
    }

    public int getRv() {
        return rv;
    }

    public void setRv(int rv) {
        this.rv = rv;
    }

    /**
     * Returns the byte stored through setType or the full constructor; an entry built with the
     * other constructors reports 0.
     */
    public byte getCallCode() {
        return type;
    }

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

    public String getPhoneNumber() {
        return number;
    }

    public void setNumber(String number) {
        this.number = number;
    }

    public String getAllNumbers() {
        return allNumbers;
    }

    public String getNumbers() {
        return allNumbers;
    }

    public void setAllNumbers(String allNumbers) {
        this.allNumbers = allNumbers;
    }

    public String getPhotoUri() {
        return photoUri;
    }

    public String getUri() {
        return photoUri;
    }

    public void setPhotoUri(String photoUri) {
        this.photoUri = photoUri;
    }
}
