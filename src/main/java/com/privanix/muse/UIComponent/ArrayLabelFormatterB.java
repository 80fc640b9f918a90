/*
 * Maps each chart axis value to the owner's day label at that position.
 */
package com.privanix.muse.UIComponent;

class ArrayLabelFormatterB implements com.github.mikephil.charting.formatter.IAxisValueFormatter {
    final ChartBuilder owner;
    ArrayLabelFormatterB(ChartBuilder owner) {
        this.owner = owner;
    }

    @Override
    public String getFormattedValue(float value, com.github.mikephil.charting.components.AxisBase axis) {
        // The cast truncates toward zero, so 2.9 reads dayLabels[2].
        return owner.dayLabels[(int) value];
    }
}
