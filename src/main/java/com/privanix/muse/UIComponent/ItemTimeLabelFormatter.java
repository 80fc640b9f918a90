package com.privanix.muse.UIComponent;

import com.privanix.muse.date.DateUtils;
import com.privanix.muse.model2.ContactData;

import java.util.ArrayList;

class ItemTimeLabelFormatter implements c.e.b.a.e.d_2 {
    final ChartBuilder owner;
    final ArrayList items;
    ItemTimeLabelFormatter(ChartBuilder owner, ArrayList items) {
        this.owner = owner;
        this.items = items;
    }

    @Override
    public String a(float value, c.e.b.a.c.a_2 axis) {
        // The axis value is truncated to an index into items. The timestamp is read from
        // getNickname and must match yyyy-MM-dd'T'HH:mm:ssZ.
        ContactData time =
                (ContactData) items.get((int)value);
        String hTime = time.getNickname();
        return DateUtils.convertFormat(hTime,"yyyy-MM-dd'T'HH:mm:ssZ","hh:mm a");
    }
}
