/*
 * Unit conversion for the card stack: dpToPx scales by the screen density, as CardStackLayout's
 * constructor does for its default gaps.
 */
package com.privanix.muse.CardStack.utils;

import android.content.Context;

public class DisplayUtils {

    /**
     * Density-independent pixels to whole pixels for this screen, rounded: 75 dp at density 2.0
     * gives 150.
     */
    public static int dpToPx(Context context, int dp) {
        return Math.round(dp * context.getResources().getDisplayMetrics().density);
    }
}
