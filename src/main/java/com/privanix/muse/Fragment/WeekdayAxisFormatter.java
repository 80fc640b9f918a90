package com.privanix.muse.Fragment;

import c.e.b.a.c.a_2;
import c.e.b.a.e.d_2;

class WeekdayAxisFormatter implements d_2 {
    final FullScreenViewChieldFragment fragment;

    WeekdayAxisFormatter(FullScreenViewChieldFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public String a(float value, a_2 axis) {
        // The value is truncated to an index and must lie in 0 to 6.
        return this.fragment.weekdayLabels[(int) value];
    }
}
