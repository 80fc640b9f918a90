/*
 * A plain mutable holder for one chat row; nothing is derived, and every getter returns exactly
 * what the last setter stored.
 */
package com.privanix.muse.model;

/**
 * One row of the fitness bot chat: the type picks the row's layout, the message is its text and
 * the date slot carries the row's extra content.
 */
public class BotResponse {
    private long id;
    private String message;
    private String date;
    private int type;

    public void setId(long id) {
        this.id = id;
    }

    /** The message text. */
    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    /** The extra content, set through setDate or setQuery. */
    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    /**
     * Writes the same field as setDate, so whichever of setQuery and setDate runs last wins, and
     * getDate returns that value.
     */
    public void setQuery(String query) {
        this.date = query;
    }

    /** The row type. */
    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }
}
