package com.privanix.muse.chart;

import android.content.Context;
import android.widget.TextView;

import com.github.mikephil.charting.components.MarkerView;
import com.github.mikephil.charting.data.CandleEntry;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.utils.MPPointF;
import com.github.mikephil.charting.utils.Utils;

import com.privanix.muse.R;

/**
 * Custom implementation of the MarkerView.
 */
public class ValueMarkerView extends MarkerView {

    private TextView contentView;

    public ValueMarkerView(Context context, int layoutResource) {
        super(context, layoutResource);

        // this markerview only displays a textview
        contentView = (TextView) findViewById(R.id.tvContent);
    }

    // callbacks every time the MarkerView is redrawn, can be used to update the
    // content (user-interface)
    @Override
    public void refreshContent(Entry e, Highlight highlight) {
        // Entries of type CandleEntry show getHigh() and all others show getY(), both passed through
        // Utils.formatNumber with the same arguments.
        if (e instanceof CandleEntry) {
            CandleEntry entry = (CandleEntry) e;
            contentView.setText("" + Utils.formatNumber(entry.getHigh(), 0, true));
        }
        else{
            contentView.setText("" + Utils.formatNumber(e.getY(), 0, true));
        }
        super.refreshContent(e, highlight);
    }

    @Override
    public MPPointF getOffset() {
        // Shifts the view left by half its width and up by its full height, so a 100x40 view gets
        // (-50, -40).
        return new MPPointF(-(getWidth() / 2), -getHeight());
    }
}
