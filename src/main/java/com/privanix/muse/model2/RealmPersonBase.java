/*
 * Getters only, several per field: getType and getBackgroundType read type, three names read fill
 * and three read src. So a background is written only through Realm.
 */
package com.privanix.muse.model2;

import io.realm.RealmObject;

/**
 * The background of a card, section or element, stored from its "background" JSON: the type
 * ("gradient", "linear" or "image"), where it sits ("full" or "above_bottom"), the colors (a JSON
 * array) and the image source (a JSON object with "cdn", "folder" and "filename").
 */
public class RealmPersonBase extends RealmObject {
    private String type;
    private String fill;
    private String color;
    private String src;

    public String getType() {
        return type;
    }

    public String getBackgroundType() {
        return type;
    }

    public String getPosition() {
        return fill;
    }

    public String getPlacement() {
        return fill;
    }

    public String getLayoutMode() {
        return fill;
    }

    /**
     * Returns the colors as JSON array text; this class does not parse it.
     */
    public String getColors() {
        return color;
    }

    /**
     * Returns the src JSON object text, not a loaded image; all three src getters are identical.
     */
    public String getImage() {
        return src;
    }

    public String getImageData() {
        return src;
    }

    public String getImageJson() {
        return src;
    }
}
