/*
 * Maps heading tag names to sizes. The match is case-sensitive, and unknown tags fall back to the
 * default size.
 */
package com.privanix.muse.sizes;

public class HeadingSizes {
    int hrSize = 30;
    int h1Size = 24;
    int h2Size = 18;
    int h3Size = 16;
    int defaultSize = 16;
    int h5Size = 12;
    int h6Size = 10;

    public int sizeForTag(String tag){
        // A null tag makes the string switch throw NullPointerException; H4 shares the default
        // size.
        switch (tag){
            case "HR":
                return hrSize;
            case "H1":
                return h1Size;
            case "H2":
                return h2Size;
            case "H3":
                return h3Size;
            case "H4":
                return defaultSize;
            case "H5":
                return h5Size;
            case "H6":
                return h6Size;
        }
        return defaultSize;
    }
}
