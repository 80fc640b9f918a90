/*
 * ButterKnife view binding for the full-screen chart fragment: the constructor finds the bar and
 * line charts by id and assigns them to the fragment, throwing if either view is missing or of
 * another type, and unbind sets them back to null.
 */
package com.privanix.muse.Fragment;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.privanix.muse.R;
import com.github.mikephil.charting.charts.BarChart;
import com.github.mikephil.charting.charts.LineChart;

public class FullScreenViewChieldFragment_ViewBinding  implements Unbinder {
    private FullScreenViewChieldFragment target;

    public FullScreenViewChieldFragment_ViewBinding(FullScreenViewChieldFragment target, View source) {
        this.target = target;
        target.barChart = (BarChart) Utils.findRequiredViewAsType(source, R.id.chart_fragment_full_screen_view_chield_bar, "field 'barChart'", BarChart.class);
        target.lineChart = (LineChart) Utils.findRequiredViewAsType(source, R.id.chart_fragment_full_screen_view_chield_line, "field 'lineChart'", LineChart.class);
    }

    @Override
    public void unbind() {
        FullScreenViewChieldFragment target = this.target;
        // A second unbind throws, because target was cleared by the first.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.barChart = null;
        target.lineChart = null;
    }
}
