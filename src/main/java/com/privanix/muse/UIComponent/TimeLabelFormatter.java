package com.privanix.muse.UIComponent;

import com.privanix.muse.date.DateUtils;

import java.util.ArrayList;

class TimeLabelFormatter implements c.e.b.a.e.d_2 {
    final ChartBuilder owner;
    final ArrayList times;
    TimeLabelFormatter(ChartBuilder owner, ArrayList times) {
        this.owner = owner;
        this.times = times;
    }

    @Override
    public String a(float value, c.e.b.a.c.a_2 axis) {
        // The axis value is truncated to an index into times. Each entry must be a String in
        // yyyy-MM-dd'T'HH:mm:ssZ form.
        return DateUtils.convertFormat((String) times.get((int)value),"yyyy-MM-dd'T'HH:mm:ssZ","hh:mm a");
    }
}
