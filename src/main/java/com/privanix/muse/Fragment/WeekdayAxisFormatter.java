/*
 * Axis formatter that turns a bar's x value into its weekday letter by cutting it to an int and
 * indexing weekdayLabels; for example 3.0 gives "W", so x must stay within 0 to 6.
 */
package com.privanix.muse.Fragment;

import com.github.mikephil.charting.components.AxisBase;
import com.github.mikephil.charting.formatter.IAxisValueFormatter;

class WeekdayAxisFormatter implements IAxisValueFormatter {
    final FullScreenViewChieldFragment fragment;

    WeekdayAxisFormatter(FullScreenViewChieldFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public String getFormattedValue(float value, AxisBase axis) {
        return this.fragment.weekdayLabels[(int) value];
    }
}
