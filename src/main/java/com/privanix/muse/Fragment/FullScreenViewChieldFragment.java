/*
 * Full-screen chart page that shows one week of fixed sample values as bars. onCreateView inflates
 * the layout, lets ButterKnife fill barChart and lineChart, and hides both. setupChart then
 * reveals and styles only the bar chart and loads its data, so the line chart stays hidden. The
 * weekday labels are shared with the axis formatter, which reads them by bar index.
 */
package com.privanix.muse.Fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import butterknife.ButterKnife;

import com.github.mikephil.charting.components.MarkerView;
import com.github.mikephil.charting.components.XAxis.XAxisPosition;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarDataSet;
import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.data.BaseDataSet;

import com.privanix.muse.R;
import com.privanix.muse.chart.ValueMarkerView;
import com.github.mikephil.charting.charts.BarChart;
import com.github.mikephil.charting.charts.LineChart;

import java.util.ArrayList;

public class FullScreenViewChieldFragment extends Fragment {
    BarChart barChart;
    LineChart lineChart;
    /**
     * One label per bar position 0 to 6; WeekdayAxisFormatter indexes this array by x value, so it
     * must hold an entry for every bar.
     */
    String[] weekdayLabels = {"S", "M", "T", "W", "T", "F", "S"};

    private void setupChart() {
        this.barChart.setVisibility(View.VISIBLE);
        this.barChart.setDrawBarShadow(false);
        this.barChart.setDrawValueAboveBar(true);
        this.barChart.getDescription().setEnabled(false);
        // Marker shown when a bar is tapped, built from the marker_chart_step layout; setChartView
        // lets it place itself inside this chart.
        MarkerView markerView = new ValueMarkerView(getActivity(), R.layout.marker_chart_step);
        markerView.setChartView(this.barChart);
        this.barChart.setMarker(markerView);
        this.barChart.setMaxVisibleValueCount(60);
        this.barChart.setPinchZoom(false);
        this.barChart.setScaleEnabled(false);
        this.barChart.setDoubleTapToZoomEnabled(false);
        this.barChart.setScaleYEnabled(false);
        this.barChart.setDrawGridBackground(false);
        XAxis xAxis = this.barChart.getXAxis();
        xAxis.setPosition(XAxisPosition.BOTTOM);
        xAxis.setDrawGridLines(false);
        xAxis.setDrawAxisLine(false);
        // Granularity 1 with 7 labels gives one label per integer x, so exactly one letter sits
        // under each bar.
        xAxis.setGranularity(1.0f);
        xAxis.setLabelCount(7);
        // -1 is the ARGB int for opaque white.
        xAxis.setTextColor(-1);
        xAxis.setValueFormatter(new WeekdayAxisFormatter(this));
        this.barChart.getAxisLeft().setEnabled(false);
        this.barChart.getAxisRight().setEnabled(false);
        this.barChart.getLegend().setEnabled(false);
        // Sample points with x as day index 0 to 6 and y as bar height; for example x 4 gets the
        // tallest bar, 30.
        ArrayList<BarEntry> values = new ArrayList<>();
        values.add(new BarEntry(0.0f, 10.0f));
        values.add(new BarEntry(1.0f, 20.0f));
        values.add(new BarEntry(2.0f, 25.0f));
        values.add(new BarEntry(3.0f, 5.0f));
        values.add(new BarEntry(4.0f, 30.0f));
        values.add(new BarEntry(5.0f, 19.0f));
        values.add(new BarEntry(6.0f, 18.0f));
        // On the first call a new data set is built; if the chart already holds one, the new
        // values replace those of data set 0 and both data and chart are told to recompute, so a
        // repeat call does not add a second set.
        if (this.barChart.getData() == null || ((BarData) this.barChart.getData()).getDataSetCount() <= 0) {
            BaseDataSet<BarEntry> set1 = new BarDataSet(values, "The year 2017");
            set1.setDrawValues(false);
            set1.setColors(new int[]{-1});
            ArrayList dataSets = new ArrayList<>();
            dataSets.add(set1);
            BarData data = new BarData(dataSets);
            data.setDrawValues(false);
            data.setValueTextSize(10.0f);
            // A width of 0.5 x units fills half of each one-unit slot and leaves the rest as a gap
            // between bars.
            data.setBarWidth(0.5f);
            this.barChart.setData(data);
            return;
        }
        ((BarDataSet) ((BarData) this.barChart.getData()).getDataSetByIndex(0)).setValues(values);
        ((BarData) this.barChart.getData()).notifyDataChanged();
        this.barChart.notifyDataSetChanged();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_full_screen_view_chield, container, false);
        ButterKnife.bind(this, root);
        this.barChart.setVisibility(View.GONE);
        this.lineChart.setVisibility(View.GONE);
        setupChart();
        return root;
    }
}
