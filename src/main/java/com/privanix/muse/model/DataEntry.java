/*
 * Gson sets both private fields by reflection from the matching JSON keys.
 */
package com.privanix.muse.model;

/**
 * One item of a card element's "data" array, read with Gson. A value that is a JSON object is
 * passed in as its text.
 */
public class DataEntry {
    private String type;
    private String value;
}
