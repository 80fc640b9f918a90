/*
 * Builds MPAndroidChart views (bar, stacked bar, line and candlestick) for an Activity, each
 * filling the width of a RelativeLayout parent, with zooming turned off and the legend and
 * description hidden. Most chart methods take a list of keys into a JSONObject, read one field per
 * key, and plot it at the key's position in the list, so the caller fixes the x order; sortedKeys
 * supplies one such list. buildSleepSegments turns sleep JSON into ContactData records (timestamp
 * in nickname, state in full name), which createSleepChart then draws. The period string picks
 * label counts and x-axis formatters, which are built with this instance.
 */
package com.privanix.muse.UIComponent;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.util.Log;
import android.view.View;
import android.widget.RelativeLayout;

import com.privanix.muse.R;
import com.privanix.muse.chart.ValueMarkerView;
import com.privanix.muse.date.DateUtils;
import com.privanix.muse.model2.ContactData;
import com.github.mikephil.charting.charts.BarChart;
import com.github.mikephil.charting.charts.LineChart;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ChartBuilder {
    /**
     * Seven single-letter labels for indices 0 to 6; the first and last are both "S", and so are
     * not unique.
     */
    String[] dayLabels = {"S", "M", "T", "W", "T", "F", "S"};
    /**
     * Supplies the context for every chart and marker view, the dimension, color and drawable
     * lookups, and the application context that resolves color resource IDs.
     */
    Activity activity;
    /**
     * The chart methods call equals on the caller's period, so the period must be non-null and
     * must match these lowercase spellings exactly. Any other value leaves the library's default x
     * labels in place.
     */
    final String periodDaily = "daily", periodWeekly = "weekly", periodMonthly = "monthly";
    public ChartBuilder(Activity activity){
        this.activity = activity;
    }
    /**
     * Draws one bar per list entry at x equal to its index. A full name of "awake" or "restless"
     * gives height 12, and anything else gives 10, including the "sleep" records from
     * buildSleepSegments. The list and every full name must be non-null.
     */
    public BarChart createSleepChart(ArrayList<ContactData> list, String period) {
        BarChart chart = new BarChart(activity);
        // The _150sdp dimension resource is read in pixels and truncated to int; the width fills a
        // RelativeLayout parent.
        RelativeLayout.LayoutParams relParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, (int)activity.getResources().getDimension(R.dimen._150sdp));
        chart.setLayoutParams(relParams);
        chart.setVisibility(View.VISIBLE);
        chart.setDrawBarShadow(false);
        chart.setDrawValueAboveBar(true);
        chart.getDescription().setEnabled(false);
        chart.setPinchZoom(false);
        chart.setScaleEnabled(false);
        chart.setDoubleTapToZoomEnabled(false);
        chart.setScaleYEnabled(false);
        chart.setDrawGridBackground(false);
//      #### Create the X-Axis
        com.github.mikephil.charting.components.XAxis xAxis = chart.getXAxis();
        xAxis.setPosition(com.github.mikephil.charting.components.XAxis.XAxisPosition.BOTTOM);
        xAxis.setDrawGridLines(false);
        xAxis.setDrawAxisLine(false);
        xAxis.setGranularityEnabled(true);
        // Forcing exactly seven evenly spaced labels means the labels need not fall on entry
        // indices, whatever the number of segments.
        xAxis.setLabelCount(7, true);

        xAxis.setTextColor(Color.WHITE);
        xAxis.setTextSize(7f);
        xAxis.setCenterAxisLabels(false);
        // Only the daily period gets a formatter, built from this builder and the segment list.
        // Other periods keep the plain numeric index labels.
        if (period.equals(periodDaily)) {
            xAxis.setValueFormatter(new ItemTimeLabelFormatter(this, list));
        }
//      #### Create the Y-Axis
        com.github.mikephil.charting.components.YAxis axisLeft = chart.getAxisLeft();
        axisLeft.setEnabled(false);
        // The axis is hidden, but its minimum of 0 still anchors every bar at the chart floor, so
        // the 12-unit bars rise 2 units above the 10-unit ones.
        axisLeft.setAxisMinimum(0f);

        com.github.mikephil.charting.components.YAxis rightAxis = chart.getAxisRight();
        rightAxis.setEnabled(false);
        chart.getLegend().setEnabled(false);

        ArrayList<com.github.mikephil.charting.data.BarEntry> yvalue1 = new ArrayList<>();
        for (int i = 0; i < list.size(); i++) {
            // Writes one error-level log line per segment, giving the timestamp then the state.
            Log.e("Sleep T: ", list.get(i).getNickname() + " - " + list.get(i).getFullName());
            // The match is exact and case-sensitive, and a null full name throws
            // NullPointerException here.
            if (list.get(i).getFullName().equals("awake")) {
                yvalue1.add(new com.github.mikephil.charting.data.BarEntry(i, 12));
            } else if (list.get(i).getFullName().equals("restless")) {
                yvalue1.add(new com.github.mikephil.charting.data.BarEntry(i, 12));
            } else {
                yvalue1.add(new com.github.mikephil.charting.data.BarEntry(i, 10));
            }

        }


        // When the chart already holds data, the first data set is reused: its values are
        // replaced, and both the data and the chart are notified so the ranges are recomputed.
        // Otherwise a new set is built.
        if (chart.getData() != null &&
                ((com.github.mikephil.charting.data.BarData) chart.getData()).getDataSetCount() > 0) {
            SleepColorIndex set1 = (SleepColorIndex)((com.github.mikephil.charting.data.BarData) chart.getData()).getDataSetByIndex(0);
            set1.setValues(yvalue1);
            ((com.github.mikephil.charting.data.BarData) chart.getData()).notifyDataChanged();
            chart.notifyDataSetChanged();
        } else {
            SleepColorIndex set1 = new SleepColorIndex(this, yvalue1, "The year 2017", list);
            set1.setDrawValues(false);

            // The three color resource IDs are resolved through the application context and set in
            // awake, restless, asleep order on the SleepColorIndex set, which also receives the
            // segment list.
            set1.setColors(new int[]{
                R.color.full_view_sleep_awake,
                R.color.full_view_sleep_restless,
                R.color.full_view_sleep_asleep
            }, activity.getApplicationContext());
            ArrayList dataSets = new ArrayList<>();
            dataSets.add(set1);
            com.github.mikephil.charting.data.BarData data = new com.github.mikephil.charting.data.BarData(dataSets);
            data.setDrawValues(false);
            data.setValueTextSize(10f);
            // A bar width of 1, with bars one x unit apart, leaves no gap, so consecutive segments
            // form one continuous band.
            data.setBarWidth(1f);
            chart.setData(data);
        }


        return chart;
    }

    /**
     * Builds a white single-series bar chart from one field, key, read from each list entry's JSON
     * object. A type of "water" fills the parent in both directions; any other type uses the fixed
     * _150sdp height. type, period and key must be non-null.
     */
    public BarChart createBarChart(ArrayList<String> list, JSONObject jsonObject, String key, String type, String period){
        BarChart chart = new BarChart(activity);
        RelativeLayout.LayoutParams relParams = null;

        if (type.equals("water")) {
            relParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        }else{
            relParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, (int)activity.getResources().getDimension(R.dimen._150sdp));
        }
        chart.setLayoutParams(relParams);
        chart.setVisibility(View.VISIBLE);
        chart.setDrawBarShadow(false);
        chart.setDrawValueAboveBar(true);
        chart.getDescription().setEnabled(false);
//      #### Create the Marker
        ValueMarkerView mv = new ValueMarkerView(activity, R.layout.marker_chart_step);
        mv.setChartView(chart); // For bounds control
        chart.setMarker(mv); // Set the marker to the chart
        chart.setMaxVisibleValueCount(60);
        chart.setPinchZoom(false);
        chart.setScaleEnabled(false);
        chart.setDoubleTapToZoomEnabled(false);
        chart.setScaleYEnabled(false);
        chart.setDrawGridBackground(false);
        // With touch disabled, tapping does not highlight a bar, so the marker attached above does
        // not appear from taps.
        chart.setTouchEnabled(false);
//      #### Create the X-Axis
        com.github.mikephil.charting.components.XAxis xAxis = chart.getXAxis();
        xAxis.setPosition(com.github.mikephil.charting.components.XAxis.XAxisPosition.BOTTOM);
        xAxis.setDrawGridLines(false);
        xAxis.setDrawAxisLine(false);
        xAxis.setGranularity(1f);
        // Daily asks for 12 labels, weekly for 7 and monthly for 16. These counts are requests
        // rather than forced counts, and any other period keeps the library default.
        if(period.equals(periodDaily)) xAxis.setLabelCount(12);
        else if(period.equals(periodWeekly)) xAxis.setLabelCount(7);
        else if(period.equals(periodMonthly)) xAxis.setLabelCount(16);
        xAxis.setTextColor(Color.WHITE);
         if(period.equals(periodWeekly)) {
            // Only the weekly period gets a custom formatter. Daily and monthly show the raw x
            // values, which for daily are the doubled indices.
            xAxis.setValueFormatter(new ArrayLabelFormatter(this));
        }
//      #### Create the Y-Axis
        com.github.mikephil.charting.components.YAxis axisLeft = chart.getAxisLeft();
        axisLeft.setDrawGridLines(false);
        axisLeft.setDrawAxisLine(false);
        axisLeft.setGranularity(1f);
        axisLeft.setTextColor(Color.WHITE);

        com.github.mikephil.charting.components.YAxis rightAxis = chart.getAxisRight();
        rightAxis.setEnabled(false);

        chart.getLegend().setEnabled(false);


        ArrayList<com.github.mikephil.charting.data.BarEntry> yvalue = new ArrayList<>();
        for (int i = 0; i < list.size(); i++) {
            // daily bars are placed two x-units apart
            int temp_i = (period.equals(periodDaily)) ? i*2 : i;
            // In the daily period, entry 3 sits at x 6, which leaves an empty unit between bars of
            // width 0.5.
            try {
                // A missing key or field, or a non-numeric value, throws JSONException. The catch
                // logs it and skips that entry, and later entries keep their own x, so a gap
                // appears.
                double durationVal = jsonObject.getJSONObject(list.get(i)).getDouble(key);
                Math.round(durationVal);
                // Duration is divided by 60 and distance by 1000; for example, 5400 becomes 90.0
                // and 2500 becomes 2.5. Any other key is plotted unchanged.
                if(key.equals("duration")) durationVal = durationVal/60d;
                else if(key.equals("distance")) durationVal = durationVal/1000d;
                yvalue.add(new com.github.mikephil.charting.data.BarEntry(temp_i, (float) durationVal));
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }


        if (chart.getData() != null &&
                ((com.github.mikephil.charting.data.BarData) chart.getData()).getDataSetCount() > 0) {
            com.github.mikephil.charting.data.BarDataSet set1 = (com.github.mikephil.charting.data.BarDataSet)((com.github.mikephil.charting.data.BarData) chart.getData()).getDataSetByIndex(0);
            set1.setValues(yvalue);
            ((com.github.mikephil.charting.data.BarData) chart.getData()).notifyDataChanged();
            chart.notifyDataSetChanged();
        } else {
            com.github.mikephil.charting.data.BarDataSet set1 = new com.github.mikephil.charting.data.BarDataSet(yvalue, "The year 2017");
            set1.setDrawValues(false);
            set1.setColors(new int[]{Color.WHITE});
            ArrayList dataSets = new ArrayList<>();
            dataSets.add(set1);
            com.github.mikephil.charting.data.BarData data = new com.github.mikephil.charting.data.BarData(dataSets);
            data.setDrawValues(false);
            data.setValueTextSize(10f);
            // A half-unit width leaves a visible gap between bars one unit apart.
            data.setBarWidth(0.5f);
            chart.setData(data);
        }

        return chart;
    }


    /**
     * Builds a stacked bar chart with one bar per list entry at x equal to its index, stacking the
     * fields named by keys[0], keys[1] and keys[2] in that order. keys needs at least three
     * elements; otherwise indexing throws ArrayIndexOutOfBoundsException, which the JSONException
     * catch does not handle. Weekly labels come from ArrayLabelFormatterC.
     */
    public BarChart createStepChart(ArrayList<String> list, JSONObject jsonObject, String[] keys, String period){
        BarChart chart = new BarChart(activity);
        int height = (int) activity.getResources().getDimension(R.dimen._150sdp);
        RelativeLayout.LayoutParams relParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, height);
        chart.setLayoutParams(relParams);
        chart.setVisibility(View.VISIBLE);
        chart.setDrawBarShadow(false);
        chart.setDrawValueAboveBar(true);
        chart.getDescription().setEnabled(false);
//      #### Create the Marker
        ValueMarkerView mv = new ValueMarkerView(activity, R.layout.marker_chart_step);
        mv.setChartView(chart); // For bounds control
        chart.setMarker(mv); // Set the marker to the chart
        chart.setMaxVisibleValueCount(60);
        chart.setPinchZoom(false);
        chart.setScaleEnabled(false);
        chart.setDoubleTapToZoomEnabled(false);
        chart.setScaleYEnabled(false);
        chart.setDrawGridBackground(false);
//      #### Create the X-Axis
        com.github.mikephil.charting.components.XAxis xAxis = chart.getXAxis();
        xAxis.setPosition(com.github.mikephil.charting.components.XAxis.XAxisPosition.BOTTOM);
        xAxis.setDrawGridLines(false);
        xAxis.setDrawAxisLine(false);
        xAxis.setGranularity(1f);
        xAxis.setLabelCount(7);
        xAxis.setTextColor(Color.WHITE);
        if(period.equals(periodWeekly)) {
            xAxis.setValueFormatter(new ArrayLabelFormatterC(this));
        }
//      #### Create the Y-Axis
        com.github.mikephil.charting.components.YAxis axisLeft = chart.getAxisLeft();
        // Both y axes are hidden, so the bars show only relative size and no scale.
        axisLeft.setEnabled(false);

        com.github.mikephil.charting.components.YAxis rightAxis = chart.getAxisRight();
        rightAxis.setEnabled(false);

        chart.getLegend().setEnabled(false);


        ArrayList<com.github.mikephil.charting.data.BarEntry> yvalue = new ArrayList<>();
        for (int i = 0; i < list.size(); i++) {
            try {
                double awake = jsonObject.getJSONObject(list.get(i)).getDouble(keys[0]);
                double asleep = jsonObject.getJSONObject(list.get(i)).getDouble(keys[1]);
                double restless = jsonObject.getJSONObject(list.get(i)).getDouble(keys[2]);
                // Positive values stack upward in array order. For example, 2, 5 and 1 give
                // segments 0 to 2, 2 to 7 and 7 to 8, for a bar 8 high. A missing field skips the
                // whole bar, and later bars keep their x.
                yvalue.add(new com.github.mikephil.charting.data.BarEntry(i, new float[]{(float)awake, (float)asleep, (float)restless}));
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }


        if (chart.getData() != null &&
                ((com.github.mikephil.charting.data.BarData) chart.getData()).getDataSetCount() > 0) {
            com.github.mikephil.charting.data.BarDataSet set1 = (com.github.mikephil.charting.data.BarDataSet)((com.github.mikephil.charting.data.BarData) chart.getData()).getDataSetByIndex(0);
            set1.setValues(yvalue);
            ((com.github.mikephil.charting.data.BarData) chart.getData()).notifyDataChanged();
            chart.notifyDataSetChanged();
        } else {
            com.github.mikephil.charting.data.BarDataSet set1 = new com.github.mikephil.charting.data.BarDataSet(yvalue, "The year 2017");
            set1.setDrawValues(false);
            // Each stack segment takes the color at the same position in this array, so the first
            // listed resource colors keys[0]'s value, and so on.
            set1.setColors(new int[]{
                R.color.full_view_sleep_asleep,
                R.color.full_view_sleep_awake,
                R.color.full_view_sleep_restless
            }, activity.getApplicationContext());
            ArrayList dataSets = new ArrayList<>();
            dataSets.add(set1);
            com.github.mikephil.charting.data.BarData data = new com.github.mikephil.charting.data.BarData(dataSets);
            data.setDrawValues(false);
            data.setValueTextSize(10f);
            data.setBarWidth(0.5f);
            chart.setData(data);
        }

        return chart;
    }

    /**
     * Builds a filled, smoothed line chart of one field per list entry at x equal to its index. It
     * uses the same division by 60 for duration and by 1000 for distance as createBarChart, and
     * skips entries whose lookup throws. Daily labels come from TimeLabelFormatter over the list,
     * and weekly labels from ArrayLabelFormatterB.
     */
    public LineChart createLineChart(ArrayList<String> list, JSONObject jsonObject, String key, String period){
        LineChart chart = new LineChart(activity);
        RelativeLayout.LayoutParams relParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, (int)activity.getResources().getDimension(R.dimen._150sdp));
        chart.setLayoutParams(relParams);
        chart.setVisibility(View.VISIBLE);
        chart.setDrawGridBackground(false);
        chart.getDescription().setEnabled(false);
        chart.getLegend().setEnabled(false);
        chart.setPinchZoom(false);
        chart.setScaleEnabled(false);
        chart.setTouchEnabled(false);

        ValueMarkerView mv = new ValueMarkerView(activity, R.layout.marker_chart_step);
        mv.setChartView(chart); // For bounds control
        chart.setMarker(mv); // Set the marker to the chart


//      #### Create the X-Axis
        com.github.mikephil.charting.components.XAxis xAxis = chart.getXAxis();
        xAxis.setPosition(com.github.mikephil.charting.components.XAxis.XAxisPosition.BOTTOM);
        xAxis.setDrawGridLines(false);
        xAxis.setAvoidFirstLastClipping(true);
        xAxis.setTextSize(7f);
        // The x labels use the gray color resource, while the left axis below uses white.
        xAxis.setTextColor(activity.getResources().getColor(R.color.gray));
        // Forces exactly seven evenly spaced labels, and the clipping setting above keeps the
        // first and last labels inside the chart edges.
        xAxis.setLabelCount(7, true);
        if(period.equals(periodDaily)) {
            xAxis.setValueFormatter(new TimeLabelFormatter(this, list));
        }
        if(period.equals(periodWeekly)) {
            xAxis.setValueFormatter(new ArrayLabelFormatterB(this));
        }
//      #### Create the Y-Axis
        com.github.mikephil.charting.components.YAxis rightAxis = chart.getAxisRight();
        rightAxis.setEnabled(false);

        com.github.mikephil.charting.components.YAxis axisLeft = chart.getAxisLeft();
        axisLeft.setDrawGridLines(false);
        axisLeft.setDrawAxisLine(false);
        axisLeft.setGranularity(1f);
        axisLeft.setTextColor(Color.WHITE);


        // An empty LineData is set and the one-second X animation is started before the real data
        // exists. The animator belongs to the chart, so the data set later in this method is drawn
        // under that same animation.
        com.github.mikephil.charting.data.LineData yVals = new com.github.mikephil.charting.data.LineData();
        chart.setData(yVals);
        chart.animateX(1000, com.github.mikephil.charting.animation.Easing.EaseInOutQuart);
        chart.invalidate();

        ArrayList<com.github.mikephil.charting.data.Entry> yvalue = new ArrayList<>();
        for (int i = 0; i < list.size(); i++) {

            try {
                double val = jsonObject.getJSONObject(list.get(i)).getDouble(key);
                if(key.equals("duration")) val = val/60d;
                else if(key.equals("distance")) val = val/1000d;
                Math.round(val);

                // A BarEntry is accepted here because BarEntry extends Entry.
                yvalue.add(new com.github.mikephil.charting.data.BarEntry(i, (float) val));
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        com.github.mikephil.charting.data.LineDataSet set1;
        set1 = new com.github.mikephil.charting.data.LineDataSet(yvalue, "DataSet 1");
        set1.setDrawValues(false);
        set1.setColor(Color.parseColor("#04fcf4"));
        set1.setCircleColor(Color.WHITE);
        set1.setLineWidth(1f);
        set1.setCircleHoleColor(activity.getResources().getColor(R.color.chart_step_color));
        set1.setCircleRadius(3.8f);
        set1.setDrawCircles(false);
        set1.setCircleHoleRadius(3f);
        set1.setDrawCircleHole(false);
        set1.setDrawFilled(true);
        set1.setHighlightLineWidth(1f);
        set1.setDrawHorizontalHighlightIndicator(false);
        set1.setMode(com.github.mikephil.charting.data.LineDataSet.Mode.HORIZONTAL_BEZIER);
        set1.setCubicIntensity(0.1f);
        set1.setDrawVerticalHighlightIndicator(true);
        set1.setHighlightEnabled(true);
        // Highlighting stays enabled, but its line is transparent, so any highlight shows only
        // through the marker view.
        set1.setHighLightColor(Color.TRANSPARENT);
        // A gradient fill drawable is used only from API 18 up; older versions fall back to a
        // solid black fill.
        if (com.github.mikephil.charting.utils.Utils.getSDKInt() >= 18) {
            Drawable drawable = androidx.core.content.ContextCompat.getDrawable(activity, R.drawable.gradient_chart_step);
            set1.setFillDrawable(drawable);
        } else {
            set1.setFillColor(Color.BLACK);
        }
        ArrayList<com.github.mikephil.charting.interfaces.datasets.ILineDataSet> dataSets = new ArrayList<com.github.mikephil.charting.interfaces.datasets.ILineDataSet>();
        dataSets.add(set1); // add the datasets
        // create a data object with the datasets
        com.github.mikephil.charting.data.ChartData<com.github.mikephil.charting.interfaces.datasets.ILineDataSet> data = new com.github.mikephil.charting.data.LineData(dataSets);

        data.setHighlightEnabled(true);
        chart.setData(data);
        chart.invalidate();

        return chart;
    }


    /**
     * Returns the object's top-level keys in ascending String order, which is lexicographic, not
     * numeric: "9" and "10" come out as "10", "9". The chart methods plot entries in list order,
     * so this order becomes the x order. An empty object gives an empty list, and each key is
     * logged at error level.
     */
    public ArrayList<String> sortedKeys(JSONObject jsonObject){
        ArrayList<String> list = new ArrayList<>();
        Iterator<String> iterator = jsonObject.keys();
        Boolean b = true;
        while (iterator.hasNext() && b == true) {
            list.add(iterator.next());
        }
        Collections.sort(list);
        for (int i = 0; i < list.size(); i++) {
            Log.e("key", ""+list.get(i));
        }
        return list;
    }
    /**
     * Expands sleep JSON into one ContactData per step from ssdd's bed_time to its wake_time, with
     * the timestamp in the nickname and "awake", "restless" or "sleep" in the full name. A step
     * whose formatted timestamp exactly matches an entry of ssd's "awake" array is awake;
     * otherwise a match in "restless" makes it restless; otherwise it is sleep. Awake therefore
     * wins when a time is in both. A JSONException here, such as a missing bed_time, happens
     * before any step is added, so the result is an empty list.
     */
    public ArrayList<ContactData> buildSleepSegments(JSONObject ssd, JSONObject ssdd){
        ArrayList<ContactData> sleepSegmentArray = new ArrayList<>();
        try {
            Boolean awakeExist = false, restlessExist = false;
            JSONObject awake = new JSONObject();
            // The arrays are copied into JSONObjects keyed by timestamp, so each step's lookup is
            // a has call rather than an array scan.
            JSONObject restless = new JSONObject();

            if(ssd.has("awake")){
                awakeExist = true;
                JSONArray awakeArray = ssd.getJSONArray("awake");
                for (int i = 0; i < awakeArray.length(); i++) {
                    awake.put(awakeArray.getString(i), "awake");
                }
            }
            if (ssd.has("restless")) {
                restlessExist = true;
                JSONArray restlessArray = ssd.getJSONArray("restless");
                for (int i = 0; i < restlessArray.length(); i++) {
                    restless.put(restlessArray.getString(i), "restless");
                }
            }
            String startTime = ssdd.getString("bed_time");
            String endTime = ssdd.getString("wake_time");
            // The loop runs while i is below this double: 90.5 gives 91 steps (i from 0 to 90),
            // and zero or a negative value gives none.
            double diffSeconds = DateUtils.minutesBetween(startTime, endTime);
            // one segment per minute between bed time and wake time
            for (int i = 0; i < diffSeconds; i++) {
                // Step i is offset by i*60 seconds, so step 2 is 120 seconds after bed time.
                // Matching is by exact string, so ssd's timestamps must use this same pattern and
                // zone offset to be marked awake or restless.
                String tempC = DateUtils.addSecondsAndFormat(startTime, "yyyy-MM-dd'T'HH:mm:ssZ", "yyyy-MM-dd'T'HH:mm:ssZ", i * 60);
                String type;
                ContactData sleepData = new ContactData();
                sleepData.setNickname(tempC);
                if (awakeExist && awake.has(tempC))
                    type = "awake";
                else if (restlessExist && restless.has(tempC)) {
                    type = "restless";
                } else {
                    type = "sleep";
                }
                sleepData.setFullName(type);
                sleepSegmentArray.add(sleepData);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return sleepSegmentArray;
    }

    /**
     * Builds a candlestick chart with one candle per list entry at x equal to its index, spanning
     * the lowest to highest integer "rate" among the objects in that entry's key array. A type of
     * "heart" fills the parent; other types use the _150sdp height. Weekly labels come from
     * ArrayLabelFormatterD.
     */
    public com.github.mikephil.charting.charts.CandleStickChart createHeartChart(ArrayList<String> list, JSONObject jsonObject, String key, String type, String period){
        com.github.mikephil.charting.charts.CandleStickChart chart = new com.github.mikephil.charting.charts.CandleStickChart(activity);
        RelativeLayout.LayoutParams relParams = null;
        if (type.equals("heart")) {
            relParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        }else{
            relParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, (int)activity.getResources().getDimension(R.dimen._150sdp));
        }
        chart.setLayoutParams(relParams);

        chart.setVisibility(View.VISIBLE);
        chart.getDescription().setEnabled(false);
        chart.setMaxVisibleValueCount(60);
        chart.setPinchZoom(false);
        chart.setScaleEnabled(false);
        chart.setDoubleTapToZoomEnabled(false);
        chart.setScaleYEnabled(false);
        chart.setDrawGridBackground(false);
//      #### Create the X-Axis
        com.github.mikephil.charting.components.XAxis xAxis = chart.getXAxis();
        xAxis.setPosition(com.github.mikephil.charting.components.XAxis.XAxisPosition.BOTTOM);
        xAxis.setDrawGridLines(false);
        xAxis.setDrawAxisLine(false);
        xAxis.setGranularity(1f);
        xAxis.setLabelCount(7);
        xAxis.setTextColor(Color.WHITE);
        if(period.equals(periodWeekly)) {
            xAxis.setValueFormatter(new ArrayLabelFormatterD(this));
        }
//      #### Create the Y-Axis
        com.github.mikephil.charting.components.YAxis axisLeft = chart.getAxisLeft();
        axisLeft.setDrawGridLines(false);
        axisLeft.setDrawAxisLine(false);
        axisLeft.setGranularity(1f);
        axisLeft.setTextColor(Color.WHITE);

        // getAxisLeft returns the same axis configured just above, so this only adds a minimum of
        // 0 to it.
        com.github.mikephil.charting.components.YAxis yAxis = chart.getAxisLeft();
        yAxis.setAxisMinimum(0f);
        com.github.mikephil.charting.components.YAxis rightAxis = chart.getAxisRight();
        rightAxis.setEnabled(false);
        chart.getLegend().setEnabled(false);
        chart.resetTracking();

        ArrayList<com.github.mikephil.charting.data.CandleEntry> yvalue = new ArrayList<>();
        for (int i = 0; i < list.size(); i++) {
            float min = 0f;
            float max = 0f;
            try {
                JSONArray dataPartyArray = jsonObject.getJSONObject(list.get(i)).getJSONArray(key);
                ArrayList<Integer> dataParty = new ArrayList<>();
                for (int j = 0; j < dataPartyArray.length(); j++) {
                    dataParty.add(dataPartyArray.getJSONObject(j).getInt("rate"));
                }
                Collections.sort(dataParty);
                if(dataParty.size() > 0){
                    min = dataParty.get(0);
                    max = dataParty.get(dataParty.size() -1);
                }
                // For rates 72, 60 and 85, the sorted list is 60, 72, 85, giving high 85, low 60,
                // open 85 and close 60. Open above close makes it a decreasing candle, drawn with
                // the white fill set below. An empty array gives an all-zero candle; a missing key
                // or a missing rate skips that x.
                yvalue.add((dataParty.size() > 0) ? new com.github.mikephil.charting.data.CandleEntry(i, max, min, max, min) : new com.github.mikephil.charting.data.CandleEntry(i, 0, 0, 0, 0));
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }


        if (chart.getData() != null &&
                ((com.github.mikephil.charting.data.CandleData) chart.getData()).getDataSetCount() > 0) {
            com.github.mikephil.charting.data.CandleDataSet set1 = (com.github.mikephil.charting.data.CandleDataSet) ((com.github.mikephil.charting.data.CandleData) chart.getData()).getDataSetByIndex(0);
            set1.setValues(yvalue);
            ((com.github.mikephil.charting.data.CandleData) chart.getData()).notifyDataChanged();
            chart.notifyDataSetChanged();
        } else {
            com.github.mikephil.charting.data.CandleDataSet set1 = new com.github.mikephil.charting.data.CandleDataSet(yvalue, "The year 2017");
            set1.setDrawValues(false);
            set1.setColors(new int[]{Color.WHITE});
            set1.setAxisDependency(com.github.mikephil.charting.components.YAxis.AxisDependency.LEFT);
            set1.setShadowColor(Color.DKGRAY);
            set1.setShadowWidth(0.5f);
            set1.setDecreasingColor(Color.WHITE);
            set1.setDecreasingPaintStyle(Paint.Style.FILL);
            set1.setIncreasingColor(Color.WHITE);
            set1.setIncreasingPaintStyle(Paint.Style.FILL);
            set1.setNeutralColor(Color.WHITE);
            set1.setDrawVerticalHighlightIndicator(false);
            ArrayList<com.github.mikephil.charting.interfaces.datasets.ICandleDataSet> dataSets = new ArrayList<>();
            dataSets.add(set1);

            com.github.mikephil.charting.data.ChartData<com.github.mikephil.charting.interfaces.datasets.ICandleDataSet> data = new com.github.mikephil.charting.data.CandleData(dataSets);
            data.setDrawValues(false);
            data.setValueTextSize(10f);

            chart.setData(data);
        }
        return chart;
    }
}
