/*
 * Labels a chart axis by reformatting the timestamp string at the truncated axis value in times
 * into hours, minutes and AM/PM.
 */
package com.privanix.muse.UIComponent;

import com.privanix.muse.date.DateUtils;

import java.util.ArrayList;

class TimeLabelFormatter implements com.github.mikephil.charting.formatter.IAxisValueFormatter {
    final ChartBuilder owner;
    final ArrayList times;
    TimeLabelFormatter(ChartBuilder owner, ArrayList times) {
        this.owner = owner;
        this.times = times;
    }

    @Override
    public String getFormattedValue(float value, com.github.mikephil.charting.components.AxisBase axis) {
        // Entries must be Strings, or the cast throws.
        return DateUtils.convertFormat((String) times.get((int)value),"yyyy-MM-dd'T'HH:mm:ssZ","hh:mm a");
    }
}
