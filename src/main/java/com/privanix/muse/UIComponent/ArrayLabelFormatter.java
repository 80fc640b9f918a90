package com.privanix.muse.UIComponent;

class ArrayLabelFormatter implements c.e.b.a.e.d_2 {
    final ChartBuilder owner;
    ArrayLabelFormatter(ChartBuilder owner) {
        this.owner = owner;
    }

    /**
     * The axis value is truncated to an index into owner.dayLabels, and must be in range.
     */
    @Override
    public String a(float value, c.e.b.a.c.a_2 axis) {
        return owner.dayLabels[(int) value];
    }
}
