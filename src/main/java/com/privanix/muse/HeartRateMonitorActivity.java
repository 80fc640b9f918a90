package com.privanix.muse;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.SurfaceView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;

import com.github.mikephil.charting.charts.LineChart;
import com.google.firebase.analytics.FirebaseAnalytics;

import e.c.c_2;

import heartrate.camera.b_2;
import heartrate.camera.l;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;

import kotlin.jvm.internal.DefaultConstructorMarker;

import pl.bclogic.pulsator4droid.library.PulsatorLayout;

/**
 * Measures heart rate from the camera while a finger is held on it and plots each reading. On
 * exit, the last reading is returned as "result".
 */
public final class HeartRateMonitorActivity extends AppCompatActivity {
    private FirebaseAnalytics analytics;
    private HashMap viewCache;
    /**
     * Matches the permission reply in onRequestPermissionsResult to the camera request.
     */
    private static int cameraPermissionRequestCode = 123;
    private e.c.a.a_2 cameraDisposable;
    public ArrayList<Integer> values;
    public CountDownTimer countDownTimer;
    public static final HeartRateMonitorActivity.Companion Companion = new HeartRateMonitorActivity.Companion(null);

    /**
     * Finds views by id and caches them, creating the map on first use. A view that is not found
     * is stored as null and looked up again on the next call.
     */
    public View getCachedView(int id) {
        if (this.viewCache == null) {
            this.viewCache = new HashMap();
        }

        View view = (View) this.viewCache.get(id);
        if (view == null) {
            view = this.findViewById(id);
            this.viewCache.put(id, view);
        }

        return view;
    }

    @Override
    public void onBackPressed() {
        Intent intent = new Intent();

        // The result carries the most recent sample; -1 is RESULT_OK.
        try {
            Integer lastValue = this.values.get(this.values.size() - 1);
            intent.putExtra("result", lastValue.intValue());
            this.setResult(-1, intent);
        } catch (ArrayIndexOutOfBoundsException exception) {
            exception.printStackTrace();
        }

        this.finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.activity_heart_rate_monitor);
        this.analytics = FirebaseAnalytics.getInstance(this);
        Bundle bundle1 = new Bundle();
        bundle1.putString("activity_name", "HeartRateMonitorActivity");

        // Log screen visit
        if (analytics != null) {
            analytics.logEvent("activity_visit", bundle1);
        }
        PulsatorLayout pulsator = (PulsatorLayout) this.getCachedView(R.id.pulsator_heart);
        pulsator.b();
        // Created before the timer and the camera start, so samples always have a list to go into.
        values = new ArrayList<>();
        // The timer is only created here; it starts when a finger is detected.
        createCountdownTimer();
        ImageView closeView = (ImageView) getCachedView(R.id.iv_activity_heart_rate_monitor_close);
        ViewExtensionsKt.setOnClick(closeView, new HeartRateCloseAction(this));
        ((LineChart) this.getCachedView(R.id.chart_heart_rate)).setDrawGridBackground(false);
        ((LineChart) getCachedView(R.id.chart_heart_rate)).getDescription().a(false);
        ((LineChart) getCachedView(R.id.chart_heart_rate)).getAxisRight().a(false);
        ((LineChart) getCachedView(R.id.chart_heart_rate)).getAxisLeft().a(false);
        ((LineChart) getCachedView(R.id.chart_heart_rate)).getAxisLeft().b(120.0F);
        ((LineChart) getCachedView(R.id.chart_heart_rate)).getAxisLeft().c(40.0F);
        ((LineChart) getCachedView(R.id.chart_heart_rate)).getLegend().a(false);
        c.e.b.a.c.r xAxis = ((LineChart) getCachedView(R.id.chart_heart_rate)).getXAxis();
        xAxis.a(c.e.b.a.c.q.BOTTOM);
        xAxis.c(false);
        xAxis.d(true);
        xAxis.a(false);
        ((LineChart) getCachedView(R.id.chart_heart_rate)).setData(new c.e.b.a.d.p());
        ((LineChart) getCachedView(R.id.chart_heart_rate)).invalidate();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Disposes any subscriptions left from a previous resume before a fresh container is made.
        // startCamera adds its subscription to that container.
        this.stopCamera();
        this.cameraDisposable = new e.c.a.a_2();
        this.startCamera();
    }

    @Override
    protected void onPause() {
        // The camera is released before the activity pauses.
        this.stopCamera();
        super.onPause();
    }

    @SuppressLint("SetTextI18n")
    private final void addSample(b_2 bpm) {
        int beatsPerMinute = bpm.a();
        TextView label = (TextView) getCachedView(R.id.label);
        label.setText(beatsPerMinute + " bpm");

        // Appended in arrival order; onBackPressed returns the last entry.
        values.add(beatsPerMinute);
        c.e.b.a.d.p data = (c.e.b.a.d.p) ((LineChart) getCachedView(R.id.chart_heart_rate)).getData();
        // The data set is created on the first sample only.
        if (data.a(0) == null) {
            data.a(this.createDataSet());
        }

        int dataSetIndex = (int) (Math.random() * data.b());
        c.e.b.a.d.o entry = new c.e.b.a.d.o(((c.e.b.a.g.b.e_2) data.a(dataSetIndex)).t(), beatsPerMinute);
        data.a(entry, dataSetIndex);
        data.i();
        ((LineChart) getCachedView(R.id.chart_heart_rate)).l();
        ((LineChart) getCachedView(R.id.chart_heart_rate)).setVisibleXRangeMaximum(50.0F);
        ((LineChart) getCachedView(R.id.chart_heart_rate)).a(data.d() - 7, 50.0F, c.e.b.a.c.s.LEFT);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Only CAMERA is requested, so only the first result is checked; an empty result array is
        // ignored.
        if (requestCode == cameraPermissionRequestCode && grantResults.length != 0 && grantResults[0] == 0) {
            this.startCamera();
        }
    }

    private final void startCamera() {
        String[] cameraPermissions = new String[]{"android.permission.CAMERA"};
        // Without the permission, the camera starts later from onRequestPermissionsResult.
        if (!this.hasPermissions(cameraPermissions)) {
            this.requestPermissions(cameraPermissionRequestCode, new String[]{"android.permission.CAMERA"});
        } else {
            g.a.b.b.a_2 filter = new g.a.b.b.a_2(2, 1);
            g.a.b.a.b_2 measurement = new g.a.b.a.b_2(1, 1);
            double[][] identity = {{1.0D, 0.0D}, {0.0D, 1.0D}};
            filter.d(new g.a.b.a.b_2(identity));
            filter.c(filter.b().h());
            l monitor = new l();
            monitor.a(3);
            monitor.a(new HeartRateFingerFunction(this));
            SurfaceView preview = (SurfaceView) this.getCachedView(R.id.preview);
            c_2 readings = monitor.a(preview);
            // Stream errors are printed rather than passed on.
            PrintStackTraceFunction errorHandler = PrintStackTraceFunction.INSTANCE;
            e.c.a.b_2 subscription = readings.a(new HeartRateReadingConsumer(this, measurement, filter),
                    errorHandler != null ? new FunctionConsumer(errorHandler) : null);
            // A subscription made while no container exists is not tracked, so stopCamera cannot
            // dispose it.
            if (this.cameraDisposable != null) {
                this.cameraDisposable.a(subscription);
            }
        }

    }

    /**
     * True only if every permission returns 0. An empty list yields true.
     */
    private final boolean hasPermissions(String... permissions) {
        boolean granted = true;

        for (String permission : permissions) {
            // once one permission is missing the rest are not checked
            if (granted && b.g.a.a_2.a(this, permission) == 0) {
                granted = true;
            } else {
                granted = false;
            }
        }

        return granted;
    }

    private final void requestPermissions(int requestCode, String... permissions) {
        // The permissions are checked again before asking; a failure to request is printed and
        // swallowed.
        if (!this.hasPermissions(Arrays.copyOf(permissions, permissions.length))) {
            try {
                ActivityCompat.requestPermissions(this, permissions, requestCode);
            } catch (Exception exception) {
                exception.printStackTrace();
            }
        }

    }

    /**
     * Lifting the finger cancels the countdown, and placing it again restarts the countdown from
     * 20 s.
     */
    private final void updateFingerState(boolean fingerDetected) {
        TextView finger = (TextView) this.getCachedView(R.id.finger);
        finger.setText(String.valueOf(fingerDetected));
        if (fingerDetected) {
            this.startTimer();
        } else {
            this.stopTimer();
            TextView timer = (TextView) this.getCachedView(R.id.tv_activity_heart_rate_monitor_timer);
            timer.setText("Place your finger on camera");
        }

    }

    /**
     * Called from both onResume and onPause. A null container, as before the first resume, is
     * skipped.
     */
    private final void stopCamera() {
        e.c.a.a_2 disposable = this.cameraDisposable;
        if (disposable != null && !disposable.a()) {
            disposable.i();
        }

    }

    /**
     * Style for the single heart-rate line, built when the first sample arrives.
     */
    private final c.e.b.a.d.r createDataSet() {
        c.e.b.a.d.r dataSet = new c.e.b.a.d.r(null, "DataSet 1");
        dataSet.d(2.5F);
        dataSet.i(false);
        dataSet.b(false);
        dataSet.a(c.e.b.a.d.q.CUBIC_BEZIER);
        dataSet.f(4.5F);
        dataSet.e(Color.rgb(240, 99, 99));
        dataSet.h(Color.rgb(240, 99, 99));
        dataSet.f(Color.rgb(190, 190, 190));
        dataSet.a(c.e.b.a.c.s.LEFT);
        dataSet.a(10.0F);
        return dataSet;
    }

    private final void createCountdownTimer() {
        this.countDownTimer = new HeartRateCountdownTimer(this, 20000L, 1000L);
    }

    /**
     * Static entry point that lets code outside this class add a sample.
     */
    public static final void addSampleFor(HeartRateMonitorActivity activity, b_2 bpm) {
        activity.addSample(bpm);
    }

    /**
     * Static entry point that lets code outside this class report finger contact.
     */
    public static final void setFingerDetectedFor(HeartRateMonitorActivity activity, boolean fingerDetected) {
        activity.updateFingerState(fingerDetected);
    }

    private final void startTimer() {
        this.countDownTimer.start();
    }

    private final void stopTimer() {
        this.countDownTimer.cancel();
    }

    /**
     * Holds no state; the marker constructor only delegates to the private one.
     */
    public static final class Companion {
        private Companion() {
        }

        public Companion(DefaultConstructorMarker marker) {
            this();
        }
    }
}
