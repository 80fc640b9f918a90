// Stand-in for MPAndroidChart 3.x (com.github.mikephil.charting), written for this app: only the
// members the app calls, plus what the drawing needs. It is not the library.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;

import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.interfaces.datasets.IBarDataSet;
import com.github.mikephil.charting.utils.Utils;

/**
 * Bars from 0 to each entry's y, centred on its x. A plain bar takes the data set's colour for its
 * entry index; a stacked bar's segments take the colours in turn.
 */
public class BarChart extends BarLineChartBase<BarData> {
    private boolean drawBarShadow = false;
    private boolean drawValueAboveBar = true;

    public BarChart(Context context) {
        super(context);
    }

    public BarChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BarChart(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /** Draws a grey column behind each bar over the full height. */
    public void setDrawBarShadow(boolean enabled) {
        drawBarShadow = enabled;
        invalidate();
    }

    /** Value texts go above the bar (true) or just inside its top (false). */
    public void setDrawValueAboveBar(boolean enabled) {
        drawValueAboveBar = enabled;
        invalidate();
    }

    @Override
    protected float getXPadding() {
        // Always pads by half a bar, which the library does only after setFitBars(true).
        return mData == null ? 0f : mData.getBarWidth() / 2f;
    }

    @Override
    protected boolean startsAtZero() {
        // Forces 0 into the y range; the library's bar chart does not force this unless an axis
        // minimum is set.
        return true;
    }

    @Override
    protected void drawDataSets(Canvas canvas) {
        float half = mData.getBarWidth() / 2f;
        mRenderPaint.setStyle(Paint.Style.FILL);
        for (IBarDataSet set : mData.getDataSets()) {
            int drawn = drawnCount(set);
            int segment = 0;
            for (int j = 0; j < drawn; j++) {
                BarEntry e = set.getEntryForIndex(j);
                float left = pixelX(e.getX() - half);
                float right = pixelX(e.getX() + half);
                if (drawBarShadow) {
                    // A fixed grey; the library takes the data set's bar shadow colour, which is
                    // this grey by default.
                    mRenderPaint.setColor(Color.rgb(215, 215, 215));
                    canvas.drawRect(left, mContentRect.top, right, mContentRect.bottom, mRenderPaint);
                }
                float top;
                float[] vals = e.getYVals();
                if (vals == null) {
                    top = pixelY(Math.max(e.getY(), 0f), set.getAxisDependency());
                    float bottom = pixelY(Math.min(e.getY(), 0f), set.getAxisDependency());
                    mRenderPaint.setColor(set.getColor(j));
                    canvas.drawRect(left, top, right, bottom, mRenderPaint);
                } else {
                    float base = 0f;
                    // Segments stack by running sum whatever their sign; the library stacks
                    // negative values downwards from zero, apart from the positive ones.
                    for (float v : vals) {
                        mRenderPaint.setColor(set.getColor(segment++));
                        canvas.drawRect(left, pixelY(base + v, set.getAxisDependency()), right,
                                pixelY(base, set.getAxisDependency()), mRenderPaint);
                        base += v;
                    }
                    top = pixelY(base, set.getAxisDependency());
                }
                if (drawsValues(set)) {
                    float gap = Utils.convertDpToPixel(4f);
                    float y = drawValueAboveBar ? top - gap : top + set.getValueTextSize() + gap;
                    drawValue(canvas, set, e.getY(), j, (left + right) / 2f, y);
                }
            }
        }
    }

    /** Darkens the highlighted bar. */
    @Override
    protected void drawHighlight(Canvas canvas, Highlight highlight) {
        IBarDataSet set = mData.getDataSetByIndex(highlight.getDataSetIndex());
        if (set == null || !set.isHighlightEnabled()) {
            return;
        }
        float half = mData.getBarWidth() / 2f;
        mRenderPaint.setStyle(Paint.Style.FILL);
        // Fixed translucent black over 0..y; the library uses the set's highlight colour and
        // alpha, and for stacked bars marks only the touched segment.
        mRenderPaint.setColor(Color.argb(120, 0, 0, 0));
        float y = highlight.getY();
        canvas.drawRect(pixelX(highlight.getX() - half), pixelY(Math.max(y, 0f), set.getAxisDependency()),
                pixelX(highlight.getX() + half), pixelY(Math.min(y, 0f), set.getAxisDependency()), mRenderPaint);
    }
}
