// Stand-in for MPAndroidChart 3.x (com.github.mikephil.charting), written for this app: only the
// members the app calls, plus what the drawing needs. It is not the library.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;

import com.github.mikephil.charting.components.AxisBase;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.ChartData;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineScatterCandleRadarDataSet;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.interfaces.datasets.IDataSet;
import com.github.mikephil.charting.utils.Utils;

/**
 * A chart with an x axis and a left and right y axis. Draws the grid, axis lines and labels (label
 * texts come from each axis' value formatter) and leaves the entries to the subclass. Zoom and
 * scale gestures are not part of this stand-in: their switches are only kept.
 */
public abstract class BarLineChartBase<T extends ChartData<? extends IDataSet<? extends Entry>>> extends Chart<T> {
    /** The area the data is drawn in, between the axis labels. */
    protected final RectF mContentRect = new RectF();
    /** The x range shown, in x units. */
    protected float mViewXMin;
    protected float mViewXMax;
    protected final Paint mRenderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final YAxis axisLeft = new YAxis(YAxis.AxisDependency.LEFT);
    private final YAxis axisRight = new YAxis(YAxis.AxisDependency.RIGHT);
    private final Paint linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private boolean pinchZoomEnabled = false;
    private boolean scaleXEnabled = true;
    private boolean scaleYEnabled = true;
    private boolean doubleTapToZoomEnabled = true;
    private boolean drawGridBackground = false;
    private float visibleXRangeMaximum = Float.MAX_VALUE;
    /** Left end of the shown x range set by moveViewTo; NaN shows the range from its start. */
    private float viewLeftX = Float.NaN;

    public BarLineChartBase(Context context) {
        super(context);
    }

    public BarLineChartBase(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BarLineChartBase(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public YAxis getAxisLeft() {
        return axisLeft;
    }

    public YAxis getAxisRight() {
        return axisRight;
    }

    public void setPinchZoom(boolean enabled) {
        pinchZoomEnabled = enabled;
    }

    public void setScaleEnabled(boolean enabled) {
        scaleXEnabled = enabled;
        scaleYEnabled = enabled;
    }

    public void setScaleYEnabled(boolean enabled) {
        scaleYEnabled = enabled;
    }

    public void setDoubleTapToZoomEnabled(boolean enabled) {
        doubleTapToZoomEnabled = enabled;
    }

    /** Fills the data area with a light grey when on. */
    public void setDrawGridBackground(boolean enabled) {
        drawGridBackground = enabled;
        invalidate();
    }

    /** Shows at most this much of the x axis at once (in x units). */
    public void setVisibleXRangeMaximum(float maxXRange) {
        visibleXRangeMaximum = maxXRange;
        invalidate();
    }

    /**
     * Scrolls so that xValue is the left end of the shown x range (kept inside the data's range).
     * The y range always shows the whole axis here, so there is no room to centre yValue.
     */
    public void moveViewTo(float xValue, float yValue, YAxis.AxisDependency axis) {
        viewLeftX = xValue;
        invalidate();
    }

    /** Room in x units added at both ends of the x range, e.g. half a bar. */
    protected float getXPadding() {
        return 0f;
    }

    /** Whether the y range must include 0 (bars grow from 0). */
    protected boolean startsAtZero() {
        return false;
    }

    /** Draws the entries of all data sets; the canvas is clipped to the content rect. */
    protected abstract void drawDataSets(Canvas canvas);

    @Override
    protected void calcMinMax() {
        getXAxis().calculate(mData.getXMin() - getXPadding(), mData.getXMax() + getXPadding());
        calcYAxis(axisLeft, YAxis.AxisDependency.LEFT, YAxis.AxisDependency.RIGHT);
        calcYAxis(axisRight, YAxis.AxisDependency.RIGHT, YAxis.AxisDependency.LEFT);
    }

    /** An axis without data sets of its own takes the range of the other axis' data. */
    private void calcYAxis(YAxis axis, YAxis.AxisDependency own, YAxis.AxisDependency other) {
        float min = mData.getYMin(own);
        float max = mData.getYMax(own);
        if (min > max) {
            min = mData.getYMin(other);
            max = mData.getYMax(other);
        }
        if (min > max) {
            min = 0f;
            max = 1f;
        }
        if (startsAtZero()) {
            min = Math.min(0f, min);
            max = Math.max(0f, max);
        }
        axis.calculate(min, max);
    }

    private void updateViewWindow() {
        float min = getXAxis().getAxisMinimum();
        float max = getXAxis().getAxisMaximum();
        float range = Math.min(max - min, visibleXRangeMaximum);
        float left = Float.isNaN(viewLeftX) ? min : viewLeftX;
        left = Math.max(min, Math.min(left, max - range));
        mViewXMin = left;
        mViewXMax = left + range;
    }

    /** Pixel x of an x value. */
    protected float pixelX(float x) {
        return mContentRect.left + (x - mViewXMin) / (mViewXMax - mViewXMin) * mContentRect.width();
    }

    /** Pixel y of a y value on the given axis. */
    protected float pixelY(float y, YAxis.AxisDependency dependency) {
        YAxis axis = dependency == YAxis.AxisDependency.RIGHT ? axisRight : axisLeft;
        float range = axis.getAxisMaximum() - axis.getAxisMinimum();
        return mContentRect.bottom - (y - axis.getAxisMinimum()) / range * mContentRect.height();
    }

    /** How many entries of a set to draw while the entrance animation runs (all when it is done). */
    protected int drawnCount(IDataSet<? extends Entry> set) {
        return Math.min(set.getEntryCount(), (int) Math.ceil(set.getEntryCount() * mPhaseX));
    }

    /** Whether value texts are drawn for this data set. */
    protected boolean drawsValues(IDataSet<? extends Entry> set) {
        return set.isDrawValuesEnabled() && mData.getEntryCount() < getMaxVisibleCount();
    }

    /** Draws a value text centred at x with its baseline at y. */
    protected void drawValue(Canvas canvas, IDataSet<? extends Entry> set, float value, int colorIndex, float x, float y) {
        mTextPaint.setTextSize(set.getValueTextSize());
        // Value texts take the data set's entry colour and a one-decimal format here; the library
        // uses the set's value text colour (black by default) and its value formatter.
        mTextPaint.setColor(set.getColor(colorIndex));
        mTextPaint.setTextAlign(Paint.Align.CENTER);
        canvas.drawText(Utils.formatNumber(value, 1, false), x, y, mTextPaint);
        mTextPaint.setTextAlign(Paint.Align.LEFT);
    }

    @Override
    protected void drawChart(Canvas canvas) {
        updateViewWindow();
        XAxis xAxis = getXAxis();
        float[] xLabels = labelValues(xAxis, mViewXMin, mViewXMax);
        float[] leftLabels = labelValues(axisLeft, axisLeft.getAxisMinimum(), axisLeft.getAxisMaximum());
        float[] rightLabels = labelValues(axisRight, axisRight.getAxisMinimum(), axisRight.getAxisMaximum());
        String[] leftTexts = formatLabels(axisLeft, leftLabels);
        String[] rightTexts = formatLabels(axisRight, rightLabels);
        computeContentRect(leftTexts, rightTexts);

        if (drawGridBackground) {
            linePaint.setStyle(Paint.Style.FILL);
            linePaint.setColor(Color.rgb(240, 240, 240));
            canvas.drawRect(mContentRect, linePaint);
        }
        drawGrid(canvas, xLabels, leftLabels, rightLabels);

        int saved = canvas.save();
        canvas.clipRect(mContentRect);
        drawDataSets(canvas);
        if (mHighlight != null) {
            drawHighlight(canvas, mHighlight);
        }
        canvas.restoreToCount(saved);

        drawAxisLines(canvas);
        drawXLabels(canvas, xLabels);
        drawYLabels(canvas, axisLeft, leftLabels, leftTexts);
        drawYLabels(canvas, axisRight, rightLabels, rightTexts);
        drawLegend(canvas);
    }

    /**
     * Label positions between min and max: with a forced count, exactly that many spread evenly;
     * otherwise at multiples of a plain step (1, 2 or 5 times a power of ten) giving about the
     * label count, never finer than the granularity when that is on.
     */
    private float[] labelValues(AxisBase axis, float min, float max) {
        if (!axis.isEnabled()) {
            return new float[0];
        }
        int count = axis.getLabelCount();
        double range = max - min;
        if (!(range > 0)) {
            return new float[]{min};
        }
        if (axis.isForceLabelsEnabled()) {
            float[] values = new float[count];
            for (int i = 0; i < count; i++) {
                values[i] = (float) (min + range * i / (count - 1));
            }
            return values;
        }
        // Rounds to a 1, 2 or 5 step; the library keeps the rounded leading digit and only turns
        // digits above 5 into the next power of ten, e.g. a range of 18 over 6 labels gives a raw
        // step of 3, which becomes 5 here but stays 3 in the library.
        double interval = plainStep(range / count);
        if (axis.isGranularityEnabled() && interval < axis.getGranularity()) {
            interval = axis.getGranularity();
        }
        double offset = axis.isCenterAxisLabelsEnabled() ? interval / 2 : 0;
        double first = Math.ceil((min - offset) / interval) * interval + offset;
        int n = 0;
        for (double v = first; v <= max + interval * 1e-6; v += interval) {
            n++;
        }
        float[] values = new float[n];
        for (int i = 0; i < n; i++) {
            double v = first + interval * i;
            values[i] = Math.abs(v) < interval * 1e-6 ? 0f : (float) v;
        }
        return values;
    }

    private static double plainStep(double raw) {
        double magnitude = Math.pow(10, Math.floor(Math.log10(raw)));
        double fraction = raw / magnitude;
        double plain = fraction <= 1 ? 1 : fraction <= 2 ? 2 : fraction <= 5 ? 5 : 10;
        return plain * magnitude;
    }

    private static String[] formatLabels(AxisBase axis, float[] values) {
        String[] texts = new String[values.length];
        for (int i = 0; i < values.length; i++) {
            texts[i] = axis.getValueFormatter().getFormattedValue(values[i], axis);
        }
        return texts;
    }

    private float textHeight(float textSize) {
        mTextPaint.setTextSize(textSize);
        Paint.FontMetrics fm = mTextPaint.getFontMetrics();
        return fm.descent - fm.ascent;
    }

    private float gap() {
        return Utils.convertDpToPixel(4f);
    }

    private void computeContentRect(String[] leftTexts, String[] rightTexts) {
        // Fixed 5dp margins; the library keeps at least a 15dp minimum offset around the content.
        float pad = Utils.convertDpToPixel(5f);
        float left = pad;
        float right = pad;
        float top = pad;
        float bottom = pad;
        if (axisLeft.isEnabled()) {
            left += widest(axisLeft, leftTexts) + gap();
        }
        if (axisRight.isEnabled()) {
            right += widest(axisRight, rightTexts) + gap();
        }
        XAxis xAxis = getXAxis();
        if (xAxis.isEnabled()) {
            float h = textHeight(xAxis.getTextSize()) + gap();
            if (xAxis.getPosition() == XAxis.XAxisPosition.BOTTOM) {
                bottom += h;
            } else {
                top += h;
            }
        }
        if (getLegend().isEnabled()) {
            bottom += textHeight(getLegend().getTextSize()) + gap();
        }
        mContentRect.set(left, top, Math.max(left + 1f, getWidth() - right), Math.max(top + 1f, getHeight() - bottom));
    }

    private float widest(AxisBase axis, String[] texts) {
        mTextPaint.setTextSize(axis.getTextSize());
        float max = 0f;
        for (String text : texts) {
            max = Math.max(max, mTextPaint.measureText(text));
        }
        return max;
    }

    private void drawGrid(Canvas canvas, float[] xLabels, float[] leftLabels, float[] rightLabels) {
        linePaint.setStyle(Paint.Style.STROKE);
        linePaint.setColor(Color.GRAY);
        // Fixed grey 0.5dp grid lines; the library takes each axis' grid colour and width, 1dp by
        // default.
        linePaint.setStrokeWidth(Utils.convertDpToPixel(0.5f));
        if (getXAxis().isEnabled() && getXAxis().isDrawGridLinesEnabled()) {
            for (float v : xLabels) {
                float x = pixelX(v);
                canvas.drawLine(x, mContentRect.top, x, mContentRect.bottom, linePaint);
            }
        }
        if (axisLeft.isEnabled() && axisLeft.isDrawGridLinesEnabled()) {
            for (float v : leftLabels) {
                float y = pixelY(v, YAxis.AxisDependency.LEFT);
                canvas.drawLine(mContentRect.left, y, mContentRect.right, y, linePaint);
            }
        }
        if (axisRight.isEnabled() && axisRight.isDrawGridLinesEnabled()) {
            for (float v : rightLabels) {
                float y = pixelY(v, YAxis.AxisDependency.RIGHT);
                canvas.drawLine(mContentRect.left, y, mContentRect.right, y, linePaint);
            }
        }
    }

    private void drawAxisLines(Canvas canvas) {
        linePaint.setStyle(Paint.Style.STROKE);
        linePaint.setColor(Color.GRAY);
        linePaint.setStrokeWidth(Utils.convertDpToPixel(1f));
        XAxis xAxis = getXAxis();
        if (xAxis.isEnabled() && xAxis.isDrawAxisLineEnabled()) {
            float y = xAxis.getPosition() == XAxis.XAxisPosition.BOTTOM ? mContentRect.bottom : mContentRect.top;
            canvas.drawLine(mContentRect.left, y, mContentRect.right, y, linePaint);
        }
        if (axisLeft.isEnabled() && axisLeft.isDrawAxisLineEnabled()) {
            canvas.drawLine(mContentRect.left, mContentRect.top, mContentRect.left, mContentRect.bottom, linePaint);
        }
        if (axisRight.isEnabled() && axisRight.isDrawAxisLineEnabled()) {
            canvas.drawLine(mContentRect.right, mContentRect.top, mContentRect.right, mContentRect.bottom, linePaint);
        }
    }

    private void drawXLabels(Canvas canvas, float[] values) {
        XAxis xAxis = getXAxis();
        if (!xAxis.isEnabled()) {
            return;
        }
        String[] texts = formatLabels(xAxis, values);
        mTextPaint.setTextSize(xAxis.getTextSize());
        mTextPaint.setColor(xAxis.getTextColor());
        Paint.FontMetrics fm = mTextPaint.getFontMetrics();
        float baseline = xAxis.getPosition() == XAxis.XAxisPosition.BOTTOM
                ? mContentRect.bottom + gap() - fm.ascent
                : mContentRect.top - gap() - fm.descent;
        for (int i = 0; i < values.length; i++) {
            float width = mTextPaint.measureText(texts[i]);
            float x = pixelX(values[i]) - width / 2f;
            if (xAxis.isAvoidFirstLastClippingEnabled()) {
                if (i == 0) {
                    x = Math.max(x, mContentRect.left);
                }
                if (i == values.length - 1) {
                    x = Math.min(x, mContentRect.right - width);
                }
            }
            canvas.drawText(texts[i], x, baseline, mTextPaint);
        }
    }

    private void drawYLabels(Canvas canvas, YAxis axis, float[] values, String[] texts) {
        if (!axis.isEnabled()) {
            return;
        }
        mTextPaint.setTextSize(axis.getTextSize());
        mTextPaint.setColor(axis.getTextColor());
        Paint.FontMetrics fm = mTextPaint.getFontMetrics();
        boolean left = axis.getAxisDependency() == YAxis.AxisDependency.LEFT;
        for (int i = 0; i < values.length; i++) {
            float y = pixelY(values[i], axis.getAxisDependency()) - (fm.ascent + fm.descent) / 2f;
            float width = mTextPaint.measureText(texts[i]);
            float x = left ? mContentRect.left - gap() - width : mContentRect.right + gap();
            canvas.drawText(texts[i], x, y, mTextPaint);
        }
    }

    private void drawLegend(Canvas canvas) {
        Legend legend = getLegend();
        if (!legend.isEnabled()) {
            return;
        }
        mTextPaint.setTextSize(legend.getTextSize());
        mTextPaint.setColor(legend.getTextColor());
        Paint.FontMetrics fm = mTextPaint.getFontMetrics();
        float baseline = getHeight() - Utils.convertDpToPixel(5f) - fm.descent;
        float square = legend.getTextSize() * 0.8f;
        float x = mContentRect.left;
        for (int i = 0; i < mData.getDataSetCount(); i++) {
            IDataSet<? extends Entry> set = mData.getDataSetByIndex(i);
            mRenderPaint.setStyle(Paint.Style.FILL);
            // One square per data set in its first colour; the library's legend lists each colour
            // of a multi-colour set.
            mRenderPaint.setColor(set.getColor());
            canvas.drawRect(x, baseline - square, x + square, baseline, mRenderPaint);
            x += square + gap();
            String label = set.getLabel() == null ? "" : set.getLabel();
            canvas.drawText(label, x, baseline, mTextPaint);
            x += mTextPaint.measureText(label) + 2 * gap();
        }
    }

    /** Draws the cross-hair lines through a highlighted entry, as its data set asks. */
    protected void drawHighlight(Canvas canvas, Highlight highlight) {
        IDataSet<? extends Entry> set = mData.getDataSetByIndex(highlight.getDataSetIndex());
        if (!(set instanceof LineScatterCandleRadarDataSet)) {
            return;
        }
        LineScatterCandleRadarDataSet<?> lineSet = (LineScatterCandleRadarDataSet<?>) set;
        float x = pixelX(highlight.getX());
        float y = pixelY(highlight.getY(), set.getAxisDependency());
        linePaint.setStyle(Paint.Style.STROKE);
        linePaint.setColor(lineSet.getHighLightColor());
        linePaint.setStrokeWidth(lineSet.getHighlightLineWidth());
        if (lineSet.isVerticalHighlightIndicatorEnabled()) {
            canvas.drawLine(x, mContentRect.top, x, mContentRect.bottom, linePaint);
        }
        if (lineSet.isHorizontalHighlightIndicatorEnabled()) {
            canvas.drawLine(mContentRect.left, y, mContentRect.right, y, linePaint);
        }
    }

    @Override
    protected Highlight getHighlightByTouchPoint(float x, float y) {
        Highlight nearest = null;
        // Nearest entry by horizontal pixel distance only, with no distance limit; the library
        // also compares y among entries at the closest x and ignores touches farther than its
        // maximum highlight distance.
        float best = Float.MAX_VALUE;
        for (int i = 0; i < mData.getDataSetCount(); i++) {
            IDataSet<? extends Entry> set = mData.getDataSetByIndex(i);
            if (!set.isHighlightEnabled()) {
                continue;
            }
            for (int j = 0; j < set.getEntryCount(); j++) {
                Entry e = set.getEntryForIndex(j);
                float dx = Math.abs(pixelX(e.getX()) - x);
                if (dx < best) {
                    best = dx;
                    nearest = new Highlight(e.getX(), e.getY(), i);
                }
            }
        }
        return nearest;
    }

    @Override
    protected float[] getMarkerPosition(Highlight highlight) {
        IDataSet<? extends Entry> set = mData.getDataSetByIndex(highlight.getDataSetIndex());
        if (set == null) {
            return null;
        }
        return new float[]{pixelX(highlight.getX()), pixelY(highlight.getY(), set.getAxisDependency())};
    }
}
