/*
 * Supplies axis labels by looking up the owning ChartBuilder's dayLabels array.
 */
package com.privanix.muse.UIComponent;

class ArrayLabelFormatterC implements com.github.mikephil.charting.formatter.IAxisValueFormatter {
    final ChartBuilder owner;
    ArrayLabelFormatterC(ChartBuilder owner) {
        this.owner = owner;
    }

    @Override
    public String getFormattedValue(float value, com.github.mikephil.charting.components.AxisBase axis) {
        // Fractional values truncate: 1.5 gives dayLabels[1]; indexes beyond the array throw.
        return owner.dayLabels[(int) value];
    }
}
