/*
 * A plain holder with a getter and setter per field, plus getChartType as a second reader of date
 * and getDataKeys as a second reader of email. Nothing is checked, so a chart type other than BAR
 * or LINE is stored as given.
 */
package com.privanix.muse.model2;

/**
 * Chart settings for one activity type: the title (name), background drawable (pages), icon
 * drawable (duration), icon tint (phone), chart type "BAR"/"LINE" (date) and the data key to
 * plot (email).
 */
public class SessionData {
    private String name;
    /**
     * pages and duration hold drawable resource ids and stay 0 until set.
     */
    private int pages;
    private int duration;
    /**
     * Holds the icon tint as text.
     */
    private String phone;
    private String date;
    private String email;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getPages() {
        return pages;
    }

    public void setPages(int pages) {
        this.pages = pages;
    }

    public int getDuration() {
        return duration;
    }

    public void setDuration(int duration) {
        this.duration = duration;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getDate() {
        return date;
    }

    public String getChartType() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public String getEmail() {
        return email;
    }

    public String getDataKeys() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }
}
