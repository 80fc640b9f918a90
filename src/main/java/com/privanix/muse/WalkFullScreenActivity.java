/*
 * Shows a step line chart full screen. onCreate inflates the layout, binds the chart and root
 * layout, sets a gradient behind the status bar on Lollipop and later, logs an activity_visit
 * event, then calls setupStepChart. That method styles the chart, sets empty data and starts the x
 * animation, then calls loadStepData, which replaces the data with one filled, curved set of ten
 * fixed points. closeCard leaves the screen the way the back button does.
 */
package com.privanix.muse;

import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.view.Window;
import android.view.WindowManager;
import android.widget.RelativeLayout;

import butterknife.ButterKnife;

import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;
import com.github.mikephil.charting.utils.Utils;

import com.privanix.muse.chart.ValueMarkerView;
import com.github.mikephil.charting.charts.LineChart;
import com.google.firebase.analytics.FirebaseAnalytics;

import java.util.ArrayList;

public class WalkFullScreenActivity extends androidx.appcompat.app.AppCompatActivity {
    LineChart stepChart;

    RelativeLayout rl_main;

    FirebaseAnalytics analytics;

    /**
     * Only the bottom x axis is shown, with gray size-7 labels and no grid; both y axes, the
     * legend and the description are off, and touch works while pinch and scale zoom do not.
     */
    private void setupStepChart(){
        stepChart.setDrawGridBackground(false);
        stepChart.getDescription().setEnabled(false);
        stepChart.getLegend().setEnabled(false);
        stepChart.setPinchZoom(false);
        stepChart.setScaleEnabled(false);
        stepChart.setTouchEnabled(true);

        com.github.mikephil.charting.components.MarkerView markerView =new ValueMarkerView(this, R.layout.marker_chart_step);
        markerView.setChartView(stepChart);
        stepChart.setMarker(markerView);

        com.github.mikephil.charting.components.XAxis xAxis =stepChart.getXAxis();
        xAxis.setPosition(com.github.mikephil.charting.components.XAxis.XAxisPosition.BOTTOM);
        xAxis.setDrawGridLines(false);
        xAxis.setAvoidFirstLastClipping(true);
        xAxis.setTextSize(7f);
        xAxis.setTextColor(getResources().getColor(R.color.gray));
        stepChart.getAxisRight().setEnabled(false);
        stepChart.getAxisLeft().setEnabled(false);


        // Empty data goes in first, with a 1000 ms ease-in-out x animation; loadStepData then
        // swaps in the real set through a second setData.
        com.github.mikephil.charting.data.LineData data =new com.github.mikephil.charting.data.LineData();
        stepChart.setData(data);
        stepChart.animateX(1000, com.github.mikephil.charting.animation.Easing.EaseInOutQuart);
        stepChart.invalidate();
        loadStepData();
    }

    private void loadStepData(){
        // Ten points, x 0 to 9 with y from 10 to 42; the "DataSet 1" label is never drawn because
        // the legend is disabled.
        ArrayList<com.github.mikephil.charting.data.Entry> values = new ArrayList<>();
        values.add(new com.github.mikephil.charting.data.Entry(0f, 10f));
        values.add(new com.github.mikephil.charting.data.Entry(1f, 15f));
        values.add(new com.github.mikephil.charting.data.Entry(2f, 10f));
        values.add(new com.github.mikephil.charting.data.Entry(3f, 25f));
        values.add(new com.github.mikephil.charting.data.Entry(4f, 12f));
        values.add(new com.github.mikephil.charting.data.Entry(5f, 35f));
        values.add(new com.github.mikephil.charting.data.Entry(6f, 15f));
        values.add(new com.github.mikephil.charting.data.Entry(7f, 37f));
        values.add(new com.github.mikephil.charting.data.Entry(8f, 40f));
        values.add(new com.github.mikephil.charting.data.Entry(9f, 42f));

        com.github.mikephil.charting.data.LineDataSet set1 = new com.github.mikephil.charting.data.LineDataSet(values, "DataSet 1");
        set1.setDrawValues(false);
        set1.setColor(getResources().getColor(R.color.chart_step_color));

        // Each point is drawn as a white ring of radius 3.8 around a hole of radius 3 in the step
        // color.
        set1.setCircleColor(Color.WHITE);
        set1.setCircleHoleColor(getResources().getColor(R.color.chart_step_color));
        set1.setCircleRadius(3.8f);
        set1.setDrawCircles(true);
        set1.setCircleHoleRadius(3f);
        set1.setDrawCircleHole(true);
        set1.setDrawFilled(true);
        // A touch draws only a vertical highlight line of width 1, whose color 0 is fully
        // transparent in ARGB; the marker view is still drawn for the touched point.
        set1.setHighlightLineWidth(1f);
        set1.setDrawHorizontalHighlightIndicator(false);
        set1.setMode(com.github.mikephil.charting.data.LineDataSet.Mode.HORIZONTAL_BEZIER);
        set1.setCubicIntensity(0.1f);
        set1.setDrawVerticalHighlightIndicator(true);
        set1.setHighlightEnabled(true);
        set1.setHighLightColor(0);
        // When Utils.getSDKInt() is at least 18 the gradient drawable is applied; otherwise
        // Color.BLACK is passed instead.
        if(Utils.getSDKInt() >=18){
            set1.setFillDrawable(androidx.core.content.ContextCompat.getDrawable(getApplicationContext(), R.drawable.gradient_chart_step));
        }else{
            set1.setFillColor(Color.BLACK);
        }

        ArrayList<ILineDataSet> sets = new ArrayList<>();
        sets.add(set1);

        com.github.mikephil.charting.data.ChartData<ILineDataSet> data =new com.github.mikephil.charting.data.LineData(sets);
        data.setHighlightEnabled(true);
        stepChart.setData(data);
        stepChart.invalidate();

    }

    void closeCard(){
        onBackPressed();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_walk_full_screen);
        // bind must follow setContentView, since it finds views in the inflated layout; rl_main
        // below and stepChart in setupStepChart depend on it.
        ButterKnife.bind(this);

        // From Lollipop on, the window paints its own bar backgrounds with a transparent status
        // bar, and the same gradient on window and root layout shows through it.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = this.getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(Color.TRANSPARENT);
            window.setBackgroundDrawableResource(R.drawable.gradient_status_bar);
            rl_main.setBackgroundResource(R.drawable.gradient_status_bar);
        }

        analytics = FirebaseAnalytics.getInstance(this);
        Bundle bundle = new Bundle();
        bundle.putString("activity_name", "WalkFullScreenActivity");
        analytics.logEvent("activity_visit", bundle);

        setupStepChart();
    }
}
