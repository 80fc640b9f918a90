/*
 * A plain holder for one onboarding chat row. Each field has one setter, and type is read through
 * two getters.
 */
package com.privanix.muse.model;

/**
 * One row of the onboarding chat. The type picks the card the row shows.
 */
public class ChatMessage {
    private long id;
    private String message;
    private String extra;
    private int type;

    public void setId(long id) {
        this.id = id;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    /**
     * Returns what setExtra stored, so setExtra is how the row's subtitle gets filled.
     */
    public String getSubtitle() {
        return extra;
    }

    public void setExtra(String extra) {
        this.extra = extra;
    }

    public int getType() {
        return type;
    }

    public int getMessageType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }
}
