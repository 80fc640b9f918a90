/*
 * A Realm row for one section: a sectionId read through getSectionType, one background link and a
 * list of elements. The element list has four getters (getSessions, getElements, getRows,
 * getItems) and two setters that all reach one field, so every one of them sees the same list.
 */
package com.privanix.muse.model2;

import io.realm.RealmList;
import io.realm.RealmObject;

/**
 * One section of a card; sectionId is its layout ("section_header_1", "section_info" ...). The app
 * links its background and appends its elements one by one after storing it, so these two fields
 * are not filled from the section's JSON.
 */
public class RealmWorkoutBase extends RealmObject {
    private String sectionId;
    private RealmPersonBase person;
    private RealmList<RealmSessionBase> sessions;

    public String getSectionType() {
        return sectionId;
    }

    public RealmPersonBase getBackground() {
        return person;
    }

    public RealmPersonBase getPerson() {
        return person;
    }

    /**
     * Replaces the background link, which getBackground and getPerson both return.
     */
    public void addPerson(RealmPersonBase person) {
        this.person = person;
    }

    public RealmList<RealmSessionBase> getSessions() {
        return sessions;
    }

    public RealmList<RealmSessionBase> getElements() {
        return sessions;
    }

    public RealmList<RealmSessionBase> getRows() {
        return sessions;
    }

    public RealmList<RealmSessionBase> getItems() {
        return sessions;
    }

    public void setSessions(RealmList<RealmSessionBase> sessions) {
        this.sessions = sessions;
    }

    /**
     * Same as setSessions; replaces the whole list.
     */
    public void setRows(RealmList<RealmSessionBase> rows) {
        this.sessions = rows;
    }
}
