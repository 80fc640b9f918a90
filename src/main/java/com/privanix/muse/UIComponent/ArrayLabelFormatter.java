/*
 * Turns a chart axis value into a day label taken from the owning ChartBuilder.
 */
package com.privanix.muse.UIComponent;

class ArrayLabelFormatter implements com.github.mikephil.charting.formatter.IAxisValueFormatter {
    final ChartBuilder owner;
    ArrayLabelFormatter(ChartBuilder owner) {
        this.owner = owner;
    }

    @Override
    public String getFormattedValue(float value, com.github.mikephil.charting.components.AxisBase axis) {
        // A value of 4.8 truncates to index 4; an index past the array's end throws.
        return owner.dayLabels[(int) value];
    }
}
