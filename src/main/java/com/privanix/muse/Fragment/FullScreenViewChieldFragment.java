package com.privanix.muse.Fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import b.l.a.l;

import butterknife.ButterKnife;

import c.e.b.a.c.p;
import c.e.b.a.c.q;
import c.e.b.a.c.r;
import c.e.b.a.d.a_2;
import c.e.b.a.d.b_2;
import c.e.b.a.d.c_2;
import c.e.b.a.d.f_2;

import com.privanix.muse.R;
import com.privanix.muse.chart.ValueMarkerView;
import com.github.mikephil.charting.charts.BarChart;
import com.github.mikephil.charting.charts.LineChart;

import java.util.ArrayList;

public class FullScreenViewChieldFragment extends l {
    BarChart barChart;
    LineChart lineChart;
    /**
     * Indexed directly by each bar's x value, so x 0 gives the first "S" and x 6 the last.
     */
    String[] weekdayLabels = {"S", "M", "T", "W", "T", "F", "S"};

    /**
     * Shows the bar chart with seven fixed bars at x 0 to 6, one per weekday label.
     */
    private void setupChart() {
        this.barChart.setVisibility(View.VISIBLE);
        this.barChart.setDrawBarShadow(false);
        this.barChart.setDrawValueAboveBar(true);
        this.barChart.getDescription().a(false);
        p markerView = new ValueMarkerView(e(), R.layout.marker_chart_step);
        markerView.setChartView(this.barChart);
        this.barChart.setMarker(markerView);
        this.barChart.setMaxVisibleValueCount(60);
        // Pinch, scale and double-tap zoom are all off, so the seven bars stay in a fixed view.
        this.barChart.setPinchZoom(false);
        this.barChart.setScaleEnabled(false);
        this.barChart.setDoubleTapToZoomEnabled(false);
        this.barChart.setScaleYEnabled(false);
        this.barChart.setDrawGridBackground(false);
        r xAxis = this.barChart.getXAxis();
        xAxis.a(q.BOTTOM);
        xAxis.c(false);
        xAxis.b(false);
        xAxis.d(1.0f);
        xAxis.c(7);
        xAxis.a(-1);
        xAxis.a(new WeekdayAxisFormatter(this));
        this.barChart.getAxisLeft().a(false);
        this.barChart.getAxisRight().a(false);
        this.barChart.getLegend().a(false);
        // The x values must stay within 0 to 6 because WeekdayAxisFormatter indexes weekdayLabels
        // with them.
        ArrayList<c_2> values = new ArrayList<>();
        values.add(new c_2(0.0f, 10.0f));
        values.add(new c_2(1.0f, 20.0f));
        values.add(new c_2(2.0f, 25.0f));
        values.add(new c_2(3.0f, 5.0f));
        values.add(new c_2(4.0f, 30.0f));
        values.add(new c_2(5.0f, 19.0f));
        values.add(new c_2(6.0f, 18.0f));
        // The first call builds a new data set. Later calls with existing data replace its values
        // and redraw instead.
        if (this.barChart.getData() == null || ((a_2) this.barChart.getData()).b() <= 0) {
            f_2<c_2> set1 = new b_2(values, "The year 2017");
            set1.c(false);
            set1.a(new int[]{-1});
            ArrayList dataSets = new ArrayList<>();
            dataSets.add(set1);
            a_2 data = new a_2(dataSets);
            data.a(false);
            data.a(10.0f);
            data.b(0.5f);
            this.barChart.setData(data);
            // Returns early so the update branch below only runs when the chart already has data.
            return;
        }
        ((b_2) ((a_2) this.barChart.getData()).a(0)).a(values);
        ((a_2) this.barChart.getData()).i();
        this.barChart.l();
    }

    @Override
    public View a(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_full_screen_view_chield, container, false);
        ButterKnife.bind(this, root);
        // Both charts start hidden, and setupChart makes only the bar chart visible again.
        this.barChart.setVisibility(View.GONE);
        this.lineChart.setVisibility(View.GONE);
        setupChart();
        return root;
    }
}
