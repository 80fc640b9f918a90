/*
 * Three independent string fields with matching getters and setters. Nothing is derived, so an
 * entry that is not an object leaves postalCode null.
 */
package com.privanix.muse.model2;

/**
 * One keyword chip of the bot chat: the text shown (street), the keyword sent (city) and, for an
 * object entry, its JSON (postalCode).
 */
public class AddressData {
    private String street;
    private String city;
    private String postalCode;

    public String getStreet() {
        return street;
    }

    public void setStreet(String street) {
        this.street = street;
    }

    /**
     * The keyword that is sent, which can differ from the street text shown on the chip.
     */
    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getPostalCode() {
        return postalCode;
    }

    public void setPostalCode(String postalCode) {
        this.postalCode = postalCode;
    }
}
