// Stand-in for MPAndroidChart 3.x (com.github.mikephil.charting), written for this app: only the
// members the app calls, plus what the drawing needs. It is not the library.
package com.github.mikephil.charting.utils;

import android.content.res.Resources;
import android.os.Build;

import java.math.RoundingMode;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.Locale;

public abstract class Utils {

    /** The API level of the running platform. */
    public static int getSDKInt() {
        return Build.VERSION.SDK_INT;
    }

    /**
     * Formats a number with exactly digitCount decimals (rounded half up), with or without a ","
     * between thousands: formatNumber(12345.678f, 1, true) gives "12,345.7".
     */
    public static String formatNumber(float number, int digitCount, boolean separateThousands) {
        StringBuilder pattern = new StringBuilder(separateThousands ? "#,##0" : "0");
        if (digitCount > 0) {
            pattern.append('.');
            for (int i = 0; i < digitCount; i++) {
                pattern.append('0');
            }
        }
        DecimalFormat format = new DecimalFormat(pattern.toString(), DecimalFormatSymbols.getInstance(Locale.US));
        format.setRoundingMode(RoundingMode.HALF_UP);
        return format.format(number);
    }

    /** dp to pixels on the current display. */
    public static float convertDpToPixel(float dp) {
        // Reads the system display density directly, so nothing must be initialised first; the
        // library uses metrics stored by Utils.init and returns dp unchanged before that.
        return dp * Resources.getSystem().getDisplayMetrics().density;
    }
}
