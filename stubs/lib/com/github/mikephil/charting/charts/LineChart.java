// Stand-in for MPAndroidChart 3.x (com.github.mikephil.charting), written for this app: only the
// members the app calls, plus what the drawing needs. It is not the library.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;

import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;
import com.github.mikephil.charting.utils.Utils;

/** Lines through the entries in the order they were added, with optional circles and fill. */
public class LineChart extends BarLineChartBase<LineData> {
    /** Alpha of a fill drawn with the fill colour. */
    private static final int FILL_ALPHA = 85;

    public LineChart(Context context) {
        super(context);
    }

    public LineChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public LineChart(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void drawDataSets(Canvas canvas) {
        for (ILineDataSet s : mData.getDataSets()) {
            if (!(s instanceof LineDataSet)) {
                continue;
            }
            LineDataSet set = (LineDataSet) s;
            int n = drawnCount(set);
            if (n == 0) {
                continue;
            }
            float[] xs = new float[n];
            float[] ys = new float[n];
            for (int i = 0; i < n; i++) {
                Entry e = set.getEntryForIndex(i);
                xs[i] = pixelX(e.getX());
                ys[i] = pixelY(e.getY(), set.getAxisDependency());
            }
            Path line = linePath(set, xs, ys);
            // The fill always runs down to the bottom of the content area, whereas the library's
            // default fill formatter fills to the zero line when the data spans both signs.
            if (set.isDrawFilledEnabled() && n > 1) {
                drawFill(canvas, set, line, xs[0], xs[n - 1]);
            }
            mRenderPaint.setStyle(Paint.Style.STROKE);
            mRenderPaint.setStrokeWidth(set.getLineWidth());
            mRenderPaint.setColor(set.getColor());
            canvas.drawPath(line, mRenderPaint);
            if (set.isDrawCirclesEnabled()) {
                drawCircles(canvas, set, xs, ys);
            }
            if (drawsValues(set)) {
                float lift = (set.isDrawCirclesEnabled() ? set.getCircleRadius() : 0f) + Utils.convertDpToPixel(4f);
                for (int i = 0; i < n; i++) {
                    drawValue(canvas, set, set.getEntryForIndex(i).getY(), i, xs[i], ys[i] - lift);
                }
            }
        }
    }

    private static Path linePath(LineDataSet set, float[] xs, float[] ys) {
        Path path = new Path();
        int n = xs.length;
        path.moveTo(xs[0], ys[0]);
        float intensity = set.getCubicIntensity();
        for (int i = 1; i < n; i++) {
            int prev = i - 1;
            switch (set.getMode()) {
                case CUBIC_BEZIER: {
                    // control points follow the direction from the neighbour before to the one after
                    int before = Math.max(i - 2, 0);
                    int after = Math.min(i + 1, n - 1);
                    float c1x = xs[prev] + (xs[i] - xs[before]) * intensity;
                    float c1y = ys[prev] + (ys[i] - ys[before]) * intensity;
                    float c2x = xs[i] - (xs[after] - xs[prev]) * intensity;
                    float c2y = ys[i] - (ys[after] - ys[prev]) * intensity;
                    path.cubicTo(c1x, c1y, c2x, c2y, xs[i], ys[i]);
                    break;
                }
                case HORIZONTAL_BEZIER: {
                    float midX = (xs[prev] + xs[i]) / 2f;
                    path.cubicTo(midX, ys[prev], midX, ys[i], xs[i], ys[i]);
                    break;
                }
                // The STEPPED mode falls through to straight segments here, while the library
                // draws horizontal and vertical steps for it.
                default:
                    path.lineTo(xs[i], ys[i]);
                    break;
            }
        }
        return path;
    }

    private void drawFill(Canvas canvas, LineDataSet set, Path line, float firstX, float lastX) {
        Path fill = new Path(line);
        fill.lineTo(lastX, mContentRect.bottom);
        fill.lineTo(firstX, mContentRect.bottom);
        fill.close();
        Drawable drawable = set.getFillDrawable();
        if (drawable != null) {
            int saved = canvas.save();
            canvas.clipPath(fill);
            drawable.setBounds((int) mContentRect.left, (int) mContentRect.top, (int) mContentRect.right, (int) mContentRect.bottom);
            drawable.draw(canvas);
            canvas.restoreToCount(saved);
        } else {
            mRenderPaint.setStyle(Paint.Style.FILL);
            mRenderPaint.setColor(set.getFillColor());
            // The alpha is fixed at 85 here, whereas the library takes it from the data set's fill
            // alpha, which is 85 by default.
            mRenderPaint.setAlpha(FILL_ALPHA);
            canvas.drawPath(fill, mRenderPaint);
            mRenderPaint.setAlpha(255);
        }
    }

    private void drawCircles(Canvas canvas, LineDataSet set, float[] xs, float[] ys) {
        mRenderPaint.setStyle(Paint.Style.FILL);
        boolean hole = set.isDrawCircleHoleEnabled() && set.getCircleHoleRadius() < set.getCircleRadius();
        for (int i = 0; i < xs.length; i++) {
            mRenderPaint.setColor(set.getCircleColor());
            canvas.drawCircle(xs[i], ys[i], set.getCircleRadius(), mRenderPaint);
            if (hole) {
                mRenderPaint.setColor(set.getCircleHoleColor());
                canvas.drawCircle(xs[i], ys[i], set.getCircleHoleRadius(), mRenderPaint);
            }
        }
    }
}
