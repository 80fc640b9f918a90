/*
 * Labels a chart axis with times read from ContactData items: the axis value, truncated to an int,
 * picks the item, whose nickname holds the timestamp.
 */
package com.privanix.muse.UIComponent;

import com.privanix.muse.date.DateUtils;
import com.privanix.muse.model2.ContactData;

import java.util.ArrayList;

class ItemTimeLabelFormatter implements com.github.mikephil.charting.formatter.IAxisValueFormatter {
    final ChartBuilder owner;
    final ArrayList items;
    ItemTimeLabelFormatter(ChartBuilder owner, ArrayList items) {
        this.owner = owner;
        this.items = items;
    }

    @Override
    public String getFormattedValue(float value, com.github.mikephil.charting.components.AxisBase axis) {
        // Every entry must be a ContactData or the cast throws; 3.9 picks index 3.
        ContactData time =
                (ContactData) items.get((int)value);
        String hTime = time.getNickname();
        return DateUtils.convertFormat(hTime,"yyyy-MM-dd'T'HH:mm:ssZ","hh:mm a");
    }
}
