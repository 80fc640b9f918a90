package com.privanix.muse.UIComponent;

class ArrayLabelFormatterB implements c.e.b.a.e.d_2 {
    final ChartBuilder owner;
    ArrayLabelFormatterB(ChartBuilder owner) {
        this.owner = owner;
    }

    @Override
    public String a(float value, c.e.b.a.c.a_2 axis) {
        // The fractional part of the axis value is dropped, and the result must index dayLabels.
        return owner.dayLabels[(int) value];
    }
}
