/*
 * A Realm row for one data item of an element. value is the only field with a setter, so it is the
 * one the app can change after the row is stored. Numbers, sizes and colors all arrive as text and
 * are parsed by whatever reads them.
 */
package com.privanix.muse.model2;

import io.realm.RealmObject;

/**
 * One item of an element's "data" array: a text, icon, image, button, input or checkbox with its
 * value and display attributes. Values that are JSON arrays or objects are kept as their text.
 */
public class RealmProfileBase extends RealmObject {
    private String type;
    private String value;
    private String valueType;
    private String key;
    /**
     * keys, labels, hints and types are separate strings. When they hold JSON arrays, matching
     * them up by index happens outside this class.
     */
    private String keys;
    private String labels;
    private String hint;
    private String hints;
    private String types;
    private String data;
    private String action;
    private String sourceType;
    private String imageSize;
    private String iconColor;
    private String backgroundColor;
    /**
     * color, textColor, iconColor and backgroundColor are independent. Each getter returns only
     * its own field, null when that key was absent, with no fallback to another field.
     */
    private String color;
    private String textColor;
    /**
     * The font* and text* size and style fields exist side by side, and each getter returns only
     * its own field.
     */
    private String font;
    private String fontFamily;
    private String fontSize;
    private String fontStyle;
    private String textSize;
    private String textStyle;
    private String textCase;
    private String textAlignment;
    private String textFormat;
    private String textSuffix;
    /**
     * Kept as text, so no unit or conversion is applied here.
     */
    private String width;
    private String height;

    public String getType() {
        return type;
    }

    public String getValue() {
        return value;
    }

    /**
     * The only setter. On a stored row, Realm requires it to run inside a write transaction.
     */
    public void setValue(String value) {
        this.value = value;
    }

    public String getValueType() {
        return valueType;
    }

    public String getKey() {
        return key;
    }

    public String getKeys() {
        return keys;
    }

    public String getLabels() {
        return labels;
    }

    public String getHint() {
        return hint;
    }

    public String getHints() {
        return hints;
    }

    public String getTypes() {
        return types;
    }

    public String getData() {
        return data;
    }

    public String getAction() {
        return action;
    }

    public String getSourceType() {
        return sourceType;
    }

    public String getImageSize() {
        return imageSize;
    }

    public String getIconColor() {
        return iconColor;
    }

    public String getBackgroundColor() {
        return backgroundColor;
    }

    public String getColor() {
        return color;
    }

    public String getTextColor() {
        return textColor;
    }

    public String getFont() {
        return font;
    }

    public String getFontFamily() {
        return fontFamily;
    }

    public String getFontSize() {
        return fontSize;
    }

    public String getFontStyle() {
        return fontStyle;
    }

    public String getTextSize() {
        return textSize;
    }

    public String getTextStyle() {
        return textStyle;
    }

    public String getTextCase() {
        return textCase;
    }

    public String getTextAlignment() {
        return textAlignment;
    }

    public String getTextFormat() {
        return textFormat;
    }

    public String getTextSuffix() {
        return textSuffix;
    }

    public String getWidth() {
        return width;
    }

    public String getHeight() {
        return height;
    }
}
