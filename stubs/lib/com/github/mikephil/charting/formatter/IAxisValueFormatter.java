// Stand-in for MPAndroidChart 3.x (com.github.mikephil.charting), written for this app: only the
// members the app calls, plus what the drawing needs. It is not the library.
package com.github.mikephil.charting.formatter;

import com.github.mikephil.charting.components.AxisBase;

/** Turns the value at an axis label position into the label text. */
public interface IAxisValueFormatter {
    String getFormattedValue(float value, AxisBase axis);
}
