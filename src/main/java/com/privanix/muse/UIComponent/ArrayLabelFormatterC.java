package com.privanix.muse.UIComponent;

class ArrayLabelFormatterC implements c.e.b.a.e.d_2 {
    final ChartBuilder owner;
    ArrayLabelFormatterC(ChartBuilder owner) {
        this.owner = owner;
    }

    @Override
    public String a(float value, c.e.b.a.c.a_2 axis) {
        // The axis value is cast to int, so it must be a valid index into owner.dayLabels.
        return owner.dayLabels[(int) value];
    }
}
