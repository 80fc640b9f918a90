/*
 * Two string fields with plain getters and setters. The time and the sleep state are both kept as
 * text, and this class does no ordering or parsing.
 */
package com.privanix.muse.model2;

/**
 * One minute of a sleep chart: its time (nickname) and sleep state (fullName).
 */
public class ContactData {
    private String fullName;
    private String nickname;

    public String getFullName() {
        return fullName;
    }

    public void setFullName(String fullName) {
        this.fullName = fullName;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }
}
