/*
 * Static spacing values that any caller can read or change.
 */
package com.privanix.muse.sizes;

public abstract class Defaults {
    public static int spacingSmall = 10;
    public static int spacingLarge = 20;
}
