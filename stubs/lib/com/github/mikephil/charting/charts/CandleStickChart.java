// Stand-in for MPAndroidChart 3.x (com.github.mikephil.charting), written for this app: only the
// members the app calls, plus what the drawing needs. It is not the library.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;

import com.github.mikephil.charting.data.CandleData;
import com.github.mikephil.charting.data.CandleDataSet;
import com.github.mikephil.charting.data.CandleEntry;
import com.github.mikephil.charting.interfaces.datasets.ICandleDataSet;

/** One candle per entry: a shadow line from low to high and a body from open to close. */
public class CandleStickChart extends BarLineChartBase<CandleData> {
    /** Half the body width in x units. */
    private static final float BODY_HALF_WIDTH = 0.4f;

    public CandleStickChart(Context context) {
        super(context);
    }

    public CandleStickChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CandleStickChart(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected float getXPadding() {
        return 0.5f;
    }

    @Override
    protected void drawDataSets(Canvas canvas) {
        // Only data sets that are CandleDataSet instances are drawn here; the library's renderer
        // draws any visible ICandleDataSet.
        for (ICandleDataSet s : mData.getDataSets()) {
            if (!(s instanceof CandleDataSet)) {
                continue;
            }
            CandleDataSet set = (CandleDataSet) s;
            int drawn = drawnCount(set);
            for (int j = 0; j < drawn; j++) {
                CandleEntry e = set.getEntryForIndex(j);
                float x = pixelX(e.getX());
                mRenderPaint.setStyle(Paint.Style.STROKE);
                mRenderPaint.setStrokeWidth(set.getShadowWidth());
                mRenderPaint.setColor(set.getShadowColor(j));
                canvas.drawLine(x, pixelY(e.getHigh(), set.getAxisDependency()), x,
                        pixelY(e.getLow(), set.getAxisDependency()), mRenderPaint);

                float left = pixelX(e.getX() - BODY_HALF_WIDTH);
                float right = pixelX(e.getX() + BODY_HALF_WIDTH);
                float open = pixelY(e.getOpen(), set.getAxisDependency());
                float close = pixelY(e.getClose(), set.getAxisDependency());
                if (e.getOpen() > e.getClose()) {
                    mRenderPaint.setColor(set.getDecreasingColor(j));
                    mRenderPaint.setStyle(set.getDecreasingPaintStyle());
                    canvas.drawRect(left, open, right, close, mRenderPaint);
                } else if (e.getOpen() < e.getClose()) {
                    mRenderPaint.setColor(set.getIncreasingColor(j));
                    mRenderPaint.setStyle(set.getIncreasingPaintStyle());
                    canvas.drawRect(left, close, right, open, mRenderPaint);
                } else {
                    mRenderPaint.setColor(set.getNeutralColor(j));
                    mRenderPaint.setStyle(Paint.Style.STROKE);
                    canvas.drawLine(left, open, right, open, mRenderPaint);
                }
                if (drawsValues(set)) {
                    // The value text sits a fixed 8 pixels above the high, not scaled by screen
                    // density, whereas the library offsets it by a dp-based amount.
                    drawValue(canvas, set, e.getHigh(), j, x, pixelY(e.getHigh(), set.getAxisDependency()) - 8f);
                }
            }
        }
    }
}
