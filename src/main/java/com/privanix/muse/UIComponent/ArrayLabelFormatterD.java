package com.privanix.muse.UIComponent;

class ArrayLabelFormatterD implements c.e.b.a.e.d_2 {
    final ChartBuilder owner;
    ArrayLabelFormatterD(ChartBuilder owner) {
        this.owner = owner;
    }
    @Override
    public String a(float value, c.e.b.a.c.a_2 axis) {
        // The value is truncated to an int and used as an index into owner.dayLabels.
        return owner.dayLabels[(int) value];
    }
}
