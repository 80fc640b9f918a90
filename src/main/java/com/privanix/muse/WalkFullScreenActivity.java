package com.privanix.muse;

import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.view.Window;
import android.view.WindowManager;
import android.widget.RelativeLayout;

import butterknife.ButterKnife;

import c.e.b.a.g.b.e_2;
import c.e.b.a.k.k;

import com.privanix.muse.chart.ValueMarkerView;
import com.github.mikephil.charting.charts.LineChart;
import com.google.firebase.analytics.FirebaseAnalytics;

import java.util.ArrayList;

public class WalkFullScreenActivity extends androidx.appcompat.app.t {
    LineChart stepChart;

    RelativeLayout rl_main;

    FirebaseAnalytics analytics;

    /**
     * Configures the chart once: no grid, legend, description, zoom or side axes; touch stays on
     * so the marker can show values.
     */
    private void setupStepChart(){
        stepChart.setDrawGridBackground(false);
        stepChart.getDescription().a(false);
        stepChart.getLegend().a(false);
        stepChart.setPinchZoom(false);
        stepChart.setScaleEnabled(false);
        stepChart.setTouchEnabled(true);

        c.e.b.a.c.p markerView =new ValueMarkerView(this, R.layout.marker_chart_step);
        markerView.setChartView(stepChart);
        stepChart.setMarker(markerView);

        c.e.b.a.c.r xAxis =stepChart.getXAxis();
        xAxis.a(c.e.b.a.c.q.BOTTOM);
        xAxis.c(false);
        xAxis.d(true);
        xAxis.a(7f);
        xAxis.a(getResources().getColor(R.color.gray));
        stepChart.getAxisRight().a(false);
        stepChart.getAxisLeft().a(false);


        // Empty data is set and the 1000 ms animation started before loadStepData replaces the
        // data at the end.
        c.e.b.a.d.p data =new c.e.b.a.d.p();
        stepChart.setData(data);
        stepChart.a(1000, c.e.b.a.a.F.EaseInOutQuart);
        stepChart.invalidate();
        loadStepData();
    }

    /**
     * Builds one line data set of ten fixed points, x from 0 to 9, with step values between 10 and
     * 42.
     */
    private void loadStepData(){
        ArrayList<c.e.b.a.d.o> values = new ArrayList<>();
        values.add(new c.e.b.a.d.o(0f, 10f));
        values.add(new c.e.b.a.d.o(1f, 15f));
        values.add(new c.e.b.a.d.o(2f, 10f));
        values.add(new c.e.b.a.d.o(3f, 25f));
        values.add(new c.e.b.a.d.o(4f, 12f));
        values.add(new c.e.b.a.d.o(5f, 35f));
        values.add(new c.e.b.a.d.o(6f, 15f));
        values.add(new c.e.b.a.d.o(7f, 37f));
        values.add(new c.e.b.a.d.o(8f, 40f));
        values.add(new c.e.b.a.d.o(9f, 42f));

        c.e.b.a.d.r set1 = new c.e.b.a.d.r(values, "DataSet 1");
        set1.c(false);
        set1.e(getResources().getColor(R.color.chart_step_color));

        set1.h(Color.WHITE);
        set1.i(getResources().getColor(R.color.chart_step_color));
        set1.f(3.8f);
        set1.i(true);
        set1.e(3f);
        set1.h(true);
        set1.g(true);
        set1.c(1f);
        set1.b(false);
        set1.a(c.e.b.a.d.q.HORIZONTAL_BEZIER);
        set1.g(0.1f);
        set1.d(true);
        set1.a(true);
        set1.f(0);
        // When k.d() is at least 18 the gradient drawable is applied; otherwise Color.BLACK is
        // passed instead.
        if(k.d() >=18){
            set1.a(b.g.a.a_2.c(getApplicationContext(), R.drawable.gradient_chart_step));
        }else{
            set1.g(Color.BLACK);
        }

        ArrayList<e_2> sets = new ArrayList<>();
        sets.add(set1);

        c.e.b.a.d.k<e_2> data =new c.e.b.a.d.p(sets);
        data.b(true);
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
        ButterKnife.a(this);

        // setStatusBarColor exists only from Lollipop, so the transparent bar and gradient
        // backgrounds are applied only there.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = this.getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(Color.TRANSPARENT);
            window.setBackgroundDrawableResource(R.drawable.gradient_status_bar);
            rl_main.setBackgroundResource(R.drawable.gradient_status_bar);
        }

        // Logs activity_visit each time onCreate runs, so a recreated activity is counted again.
        analytics = FirebaseAnalytics.getInstance(this);
        Bundle bundle = new Bundle();
        bundle.putString("activity_name", "WalkFullScreenActivity");
        analytics.a("activity_visit", bundle);

        setupStepChart();
    }
}
