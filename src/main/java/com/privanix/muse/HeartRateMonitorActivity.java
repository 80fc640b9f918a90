/*
 * Measures heart rate with the phone camera. Once camera permission is granted, a
 * CameraHeartRateMonitor streams readings from a preview surface into HeartRateReadingConsumer,
 * along with a Kalman filter. Each sample updates a bpm label, a stored list and a scrolling line
 * chart. Finger state starts a 20-second countdown when a finger is present and cancels it
 * otherwise. The camera subscription lives in a CompositeDisposable that is rebuilt on each resume
 * and disposed on pause, and leaving the screen returns the last reading.
 */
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

import io.reactivex.Observable;

import heartrate.camera.Bpm;
import heartrate.camera.CameraHeartRateMonitor;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;

import kotlin.jvm.internal.DefaultConstructorMarker;

import pl.bclogic.pulsator4droid.library.PulsatorLayout;

public final class HeartRateMonitorActivity extends AppCompatActivity {
    private FirebaseAnalytics analytics;
    /**
     * Created lazily and maps a view id to the view found for it; a null lookup is stored as null,
     * so it is searched again next time.
     */
    private HashMap viewCache;
    /**
     * Request code that onRequestPermissionsResult matches to recognise the camera permission
     * reply.
     */
    private static int cameraPermissionRequestCode = 123;
    /**
     * Holds the camera reading subscription; stopCamera disposes it and onResume replaces it.
     */
    private io.reactivex.disposables.CompositeDisposable cameraDisposable;
    /**
     * Every bpm value received, in arrival order; onBackPressed returns the last one.
     */
    public ArrayList<Integer> values;
    public CountDownTimer countDownTimer;
    public static final HeartRateMonitorActivity.Companion Companion = new HeartRateMonitorActivity.Companion(null);

    /**
     * Calls findViewById only on a cache miss, so the repeated chart lookups in onCreate and
     * addSample reuse one search.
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

        try {
            Integer lastValue = this.values.get(this.values.size() - 1);
            // When a value exists, it is sent back as the "result" extra with result code -1,
            // which is Activity.RESULT_OK.
            intent.putExtra("result", lastValue.intValue());
            this.setResult(-1, intent);
        } catch (ArrayIndexOutOfBoundsException exception) {
            exception.printStackTrace();
        }

        // The activity finishes whether or not a result was set.
        this.finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.activity_heart_rate_monitor);
        // Logs an activity_visit event naming this screen.
        this.analytics = FirebaseAnalytics.getInstance(this);
        Bundle bundle1 = new Bundle();
        bundle1.putString("activity_name", "HeartRateMonitorActivity");

        // Log screen visit
        if (analytics != null) {
            analytics.logEvent("activity_visit", bundle1);
        }
        PulsatorLayout pulsator = (PulsatorLayout) this.getCachedView(R.id.pulsator_heart);
        pulsator.start();
        // The list and timer must exist before any sample or finger callback arrives; those come
        // only after onResume starts the camera.
        values = new ArrayList<>();
        createCountdownTimer();
        ImageView closeView = (ImageView) getCachedView(R.id.iv_activity_heart_rate_monitor_close);
        // The close icon runs HeartRateCloseAction with this activity.
        ViewExtensionsKt.setOnClick(closeView, new HeartRateCloseAction(this));
        ((LineChart) this.getCachedView(R.id.chart_heart_rate)).setDrawGridBackground(false);
        ((LineChart) getCachedView(R.id.chart_heart_rate)).getDescription().setEnabled(false);
        ((LineChart) getCachedView(R.id.chart_heart_rate)).getAxisRight().setEnabled(false);
        ((LineChart) getCachedView(R.id.chart_heart_rate)).getAxisLeft().setEnabled(false);
        ((LineChart) getCachedView(R.id.chart_heart_rate)).getAxisLeft().setAxisMaximum(120.0F);
        ((LineChart) getCachedView(R.id.chart_heart_rate)).getAxisLeft().setAxisMinimum(40.0F);
        ((LineChart) getCachedView(R.id.chart_heart_rate)).getLegend().setEnabled(false);
        // The chart hides its grid, description, legend and both y axes, and fixes the hidden left
        // axis to 40–120. The x axis is hidden here too, and the chart starts with empty LineData
        // that addSample fills.
        com.github.mikephil.charting.components.XAxis xAxis = ((LineChart) getCachedView(R.id.chart_heart_rate)).getXAxis();
        xAxis.setPosition(com.github.mikephil.charting.components.XAxis.XAxisPosition.BOTTOM);
        xAxis.setDrawGridLines(false);
        xAxis.setAvoidFirstLastClipping(true);
        xAxis.setEnabled(false);
        ((LineChart) getCachedView(R.id.chart_heart_rate)).setData(new com.github.mikephil.charting.data.LineData());
        ((LineChart) getCachedView(R.id.chart_heart_rate)).invalidate();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Any leftover subscription is disposed before the new container is made, since a disposed
        // CompositeDisposable also disposes anything added to it later.
        this.stopCamera();
        this.cameraDisposable = new io.reactivex.disposables.CompositeDisposable();
        this.startCamera();
    }

    @Override
    protected void onPause() {
        // Disposing ends camera readings while the screen is not in front.
        this.stopCamera();
        super.onPause();
    }

    @SuppressLint("SetTextI18n")
    private final void addSample(Bpm bpm) {
        int beatsPerMinute = bpm.getValue();
        TextView label = (TextView) getCachedView(R.id.label);
        label.setText(beatsPerMinute + " bpm");

        values.add(beatsPerMinute);
        com.github.mikephil.charting.data.LineData data = (com.github.mikephil.charting.data.LineData) ((LineChart) getCachedView(R.id.chart_heart_rate)).getData();
        // The chart's single data set is created on the first sample.
        if (data.getDataSetByIndex(0) == null) {
            data.addDataSet(this.createDataSet());
        }

        // Math.random() is below 1, so with one data set the index is 0; e.g. 0.73 * 1 truncates
        // to 0.
        int dataSetIndex = (int) (Math.random() * data.getDataSetCount());
        // The x value is the data set's current entry count, so samples plot at x = 0, 1, 2 and so
        // on.
        com.github.mikephil.charting.data.Entry entry = new com.github.mikephil.charting.data.Entry(((com.github.mikephil.charting.interfaces.datasets.ILineDataSet) data.getDataSetByIndex(dataSetIndex)).getEntryCount(), beatsPerMinute);
        data.addEntry(entry, dataSetIndex);
        // After the data and chart are notified, the view shows at most 50 x units and moves its
        // left edge to x = entries − 7; e.g. after 60 samples it starts at 53.
        data.notifyDataChanged();
        ((LineChart) getCachedView(R.id.chart_heart_rate)).notifyDataSetChanged();
        ((LineChart) getCachedView(R.id.chart_heart_rate)).setVisibleXRangeMaximum(50.0F);
        ((LineChart) getCachedView(R.id.chart_heart_rate)).moveViewTo(data.getEntryCount() - 7, 50.0F, com.github.mikephil.charting.components.YAxis.AxisDependency.LEFT);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Starts the camera only when the camera request returns with its first result granted (0
        // is PackageManager.PERMISSION_GRANTED); a denial leaves the screen without readings.
        if (requestCode == cameraPermissionRequestCode && grantResults.length != 0 && grantResults[0] == 0) {
            this.startCamera();
        }
    }

    private final void startCamera() {
        String[] cameraPermissions = new String[]{"android.permission.CAMERA"};
        // Without permission this only requests it and returns; the reply arrives in
        // onRequestPermissionsResult.
        if (!this.hasPermissions(cameraPermissions)) {
            this.requestPermissions(cameraPermissionRequestCode, new String[]{"android.permission.CAMERA"});
        } else {
            // Kalman filter with 2 state values and 1 measurement, identity transition and
            // identity posterior error covariance; it and a 1x1 measurement matrix go to the
            // reading consumer.
            jkalman.JKalman filter = new jkalman.JKalman(2, 1);
            jama.Matrix measurement = new jama.Matrix(1, 1);
            double[][] identity = {{1.0D, 0.0D}, {0.0D, 1.0D}};
            filter.setTransition_matrix(new jama.Matrix(identity));
            filter.setError_cov_post(filter.getError_cov_post().identity());
            CameraHeartRateMonitor monitor = new CameraHeartRateMonitor();
            monitor.setCameraFacing(3);
            monitor.setTorchListener(new HeartRateFingerFunction(this));
            SurfaceView preview = (SurfaceView) this.getCachedView(R.id.preview);
            Observable readings = monitor.startMonitoring(preview);
            // Stream errors go to PrintStackTraceFunction, wrapped as an RxJava Consumer.
            PrintStackTraceFunction errorHandler = PrintStackTraceFunction.INSTANCE;
            io.reactivex.disposables.Disposable subscription = readings.subscribe(new HeartRateReadingConsumer(this, measurement, filter),
                    errorHandler != null ? new FunctionConsumer(errorHandler) : null);
            // The subscription is tracked only if onResume has created the container, so that
            // stopCamera can end it.
            if (this.cameraDisposable != null) {
                this.cameraDisposable.add(subscription);
            }
        }

    }

    private final boolean hasPermissions(String... permissions) {
        // Returns true only when every listed permission is granted (0 is PERMISSION_GRANTED); an
        // empty list returns true.
        boolean granted = true;

        for (String permission : permissions) {
            // once one permission is missing the rest are not checked
            if (granted && androidx.core.content.ContextCompat.checkSelfPermission(this, permission) == 0) {
                granted = true;
            } else {
                granted = false;
            }
        }

        return granted;
    }

    /**
     * Requests the whole list when any permission is missing; an exception from the request is
     * printed and swallowed.
     */
    private final void requestPermissions(int requestCode, String... permissions) {
        if (!this.hasPermissions(Arrays.copyOf(permissions, permissions.length))) {
            try {
                ActivityCompat.requestPermissions(this, permissions, requestCode);
            } catch (Exception exception) {
                exception.printStackTrace();
            }
        }

    }

    /**
     * Shows the detection flag as text. A finger starts the countdown; no finger cancels it and
     * replaces the timer label with a prompt.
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
     * Does nothing when no container exists or it is already disposed.
     */
    private final void stopCamera() {
        io.reactivex.disposables.CompositeDisposable disposable = this.cameraDisposable;
        if (disposable != null && !disposable.isDisposed()) {
            disposable.dispose();
        }

    }

    /**
     * Line style for the chart: a 2.5-wide red smooth cubic line without point circles, plotted
     * against the left axis.
     */
    private final com.github.mikephil.charting.data.LineDataSet createDataSet() {
        com.github.mikephil.charting.data.LineDataSet dataSet = new com.github.mikephil.charting.data.LineDataSet(null, "DataSet 1");
        dataSet.setLineWidth(2.5F);
        dataSet.setDrawCircles(false);
        dataSet.setDrawHorizontalHighlightIndicator(false);
        dataSet.setMode(com.github.mikephil.charting.data.LineDataSet.Mode.CUBIC_BEZIER);
        dataSet.setCircleRadius(4.5F);
        dataSet.setColor(Color.rgb(240, 99, 99));
        dataSet.setCircleColor(Color.rgb(240, 99, 99));
        dataSet.setHighLightColor(Color.rgb(190, 190, 190));
        dataSet.setAxisDependency(com.github.mikephil.charting.components.YAxis.AxisDependency.LEFT);
        dataSet.setValueTextSize(10.0F);
        return dataSet;
    }

    private final void createCountdownTimer() {
        // 20000 ms in total with a tick every 1000 ms; the timer class switches its label once 15
        // s remain.
        this.countDownTimer = new HeartRateCountdownTimer(this, 20000L, 1000L);
    }

    /**
     * Static entry point that lets other classes in the package reach the private addSample.
     */
    public static final void addSampleFor(HeartRateMonitorActivity activity, Bpm bpm) {
        activity.addSample(bpm);
    }

    /**
     * Static entry point that lets other classes in the package reach the private
     * updateFingerState.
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
     * Companion holder with no members; the marker constructor only delegates to the private one.
     */
    public static final class Companion {
        private Companion() {
        }

        public Companion(DefaultConstructorMarker marker) {
            this();
        }
    }
}
