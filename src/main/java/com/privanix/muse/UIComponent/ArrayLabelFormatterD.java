/*
 * Gives a chart axis its day labels by indexing the owner's dayLabels.
 */
package com.privanix.muse.UIComponent;

class ArrayLabelFormatterD implements com.github.mikephil.charting.formatter.IAxisValueFormatter {
    final ChartBuilder owner;
    ArrayLabelFormatterD(ChartBuilder owner) {
        this.owner = owner;
    }
    @Override
    public String getFormattedValue(float value, com.github.mikephil.charting.components.AxisBase axis) {
        // 6.99 becomes index 6; the value must fall within the array.
        return owner.dayLabels[(int) value];
    }
}
