package com.privanix.muse.Fragment;

import android.view.View;

import butterknife.Unbinder;
import butterknife.a.c_2;

import com.privanix.muse.R;
import com.github.mikephil.charting.charts.BarChart;
import com.github.mikephil.charting.charts.LineChart;

public class FullScreenViewChieldFragment_ViewBinding  implements Unbinder {
    private FullScreenViewChieldFragment target;

    /**
     * Fills both chart fields from the inflated view. The fragment binds before setupChart, so the
     * fields are set when the chart is built.
     */
    public FullScreenViewChieldFragment_ViewBinding(FullScreenViewChieldFragment target, View source) {
        this.target = target;
        target.barChart = (BarChart) c_2.b(source, R.id.chart_fragment_full_screen_view_chield_bar, "field 'barChart'", BarChart.class);
        target.lineChart = (LineChart) c_2.b(source, R.id.chart_fragment_full_screen_view_chield_line, "field 'lineChart'", LineChart.class);
    }
}
