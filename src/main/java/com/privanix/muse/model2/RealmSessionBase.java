/*
 * A Realm row for one element. elementId, align and direction have no accessors in this class, the
 * background can only be set, and the data-item list has one getter and one setter.
 */
package com.privanix.muse.model2;

import io.realm.RealmList;
import io.realm.RealmObject;

/**
 * One element (row) of a section. The app links its background and appends its data items one
 * by one after storing it, so these two fields are not filled from the element's JSON.
 */
public class RealmSessionBase extends RealmObject {
    private String elementId;
    private String align;
    private String direction;
    private RealmPersonBase person;
    private RealmList<RealmProfileBase> profiles;

    /**
     * Each call replaces the linked background.
     */
    public void setPerson(RealmPersonBase person) {
        this.person = person;
    }

    public RealmList<RealmProfileBase> getProfiles() {
        return profiles;
    }

    public void setProfiles(RealmList<RealmProfileBase> profiles) {
        this.profiles = profiles;
    }
}
