// Stand-in for MPAndroidChart 3.x (com.github.mikephil.charting), written for this app: only the
// members the app calls, plus what the drawing needs. It is not the library.
package com.github.mikephil.charting.charts;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.github.mikephil.charting.animation.Easing;
import com.github.mikephil.charting.components.Description;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.MarkerView;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.data.ChartData;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.interfaces.datasets.IDataSet;
import com.github.mikephil.charting.utils.Utils;

/**
 * A view that draws chart data. It keeps the data, the x axis, legend and description, the marker
 * shown for a touched entry, and the entrance animation.
 */
public abstract class Chart<T extends ChartData<? extends IDataSet<? extends Entry>>> extends View {
    protected T mData;
    /** The touched entry, or null. */
    protected Highlight mHighlight;
    /** Share (0..1) of each data set's entries drawn; animateX raises it from 0 to 1. */
    protected float mPhaseX = 1f;
    protected final Paint mTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final XAxis xAxis = new XAxis();
    private final Description description = new Description();
    private final Legend legend = new Legend();
    private MarkerView marker;
    private boolean touchEnabled = true;
    private int maxVisibleCount = 100;
    private long drawCycles;

    public Chart(Context context) {
        super(context);
    }

    public Chart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public Chart(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * Sets the data and redraws. The app hands its data over typed as ChartData, so this takes any
     * ChartData; it has to be the chart's own kind (LineData for a LineChart and so on).
     */
    @SuppressWarnings("unchecked")
    public void setData(ChartData<?> data) {
        mData = (T) data;
        mHighlight = null;
        notifyDataSetChanged();
    }

    /** The data, or null before setData. */
    public T getData() {
        return mData;
    }

    /** Recomputes the axis ranges from the data (after entries or data sets changed) and redraws. */
    public void notifyDataSetChanged() {
        if (mData != null) {
            calcMinMax();
        }
        invalidate();
    }

    /** Sets the axis ranges from mData. */
    protected abstract void calcMinMax();

    /** Draws axes, data and highlight; the data holds at least one entry. */
    protected abstract void drawChart(Canvas canvas);

    /** The entry nearest to a touch at (x, y) in pixels, or null. */
    protected abstract Highlight getHighlightByTouchPoint(float x, float y);

    /** Pixel position of the highlighted entry. */
    protected abstract float[] getMarkerPosition(Highlight highlight);

    public XAxis getXAxis() {
        return xAxis;
    }

    public Description getDescription() {
        return description;
    }

    public Legend getLegend() {
        return legend;
    }

    /** The view drawn next to a touched entry. */
    public void setMarker(MarkerView marker) {
        this.marker = marker;
    }

    /** With touch off, touches do not pick entries (and no marker shows). */
    public void setTouchEnabled(boolean enabled) {
        touchEnabled = enabled;
    }

    /** Value texts are drawn only while the data holds fewer entries than this. */
    public void setMaxVisibleValueCount(int count) {
        maxVisibleCount = count;
    }

    public int getMaxVisibleCount() {
        return maxVisibleCount;
    }

    /** Draws the entries in from left to right over durationMillis, paced by easing. */
    public void animateX(int durationMillis, Easing.EasingFunction easing) {
        ValueAnimator animator = ValueAnimator.ofFloat(0f, 1f);
        animator.setDuration(durationMillis);
        animator.setInterpolator(easing);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                mPhaseX = (Float) animation.getAnimatedValue();
                invalidate();
            }
        });
        mPhaseX = 0f;
        animator.start();
    }

    /** Starts the count of drawing passes afresh. */
    public void resetTracking() {
        drawCycles = 0;
    }

    /** Number of drawing passes since the last resetTracking. */
    public long getDrawCycles() {
        return drawCycles;
    }

    /** Whether there is nothing to draw: no data, or data without entries. */
    public boolean isEmpty() {
        return mData == null || mData.getEntryCount() <= 0;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // The no-data text also shows when data is set but holds no entries; the library draws it
        // only while no data is set.
        if (isEmpty()) {
            mTextPaint.setColor(Color.rgb(247, 189, 51));
            mTextPaint.setTextSize(Utils.convertDpToPixel(12f));
            mTextPaint.setTextAlign(Paint.Align.CENTER);
            canvas.drawText("No chart data available.", getWidth() / 2f, getHeight() / 2f, mTextPaint);
            mTextPaint.setTextAlign(Paint.Align.LEFT);
            return;
        }
        drawChart(canvas);
        if (marker != null && mHighlight != null) {
            Entry e = getEntryForHighlight(mHighlight);
            float[] pos = getMarkerPosition(mHighlight);
            if (e != null && pos != null) {
                marker.refreshContent(e, mHighlight);
                marker.draw(canvas, pos[0], pos[1]);
            }
        }
        drawCycles++;
    }

    /** The entry a highlight points at, or null when it is gone from the data. */
    protected Entry getEntryForHighlight(Highlight highlight) {
        IDataSet<? extends Entry> set = mData.getDataSetByIndex(highlight.getDataSetIndex());
        if (set == null) {
            return null;
        }
        for (int i = 0; i < set.getEntryCount(); i++) {
            Entry e = set.getEntryForIndex(i);
            if (e.getX() == highlight.getX() && e.getY() == highlight.getY()) {
                return e;
            }
        }
        return null;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!touchEnabled || isEmpty()) {
            return super.onTouchEvent(event);
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
            case MotionEvent.ACTION_MOVE:
                mHighlight = getHighlightByTouchPoint(event.getX(), event.getY());
                invalidate();
                return true;
            case MotionEvent.ACTION_UP:
                performClick();
                return true;
            default:
                return true;
        }
    }

    @Override
    public boolean performClick() {
        return super.performClick();
    }
}
