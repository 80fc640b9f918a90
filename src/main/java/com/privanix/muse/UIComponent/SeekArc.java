/*
 * Draws a progress ring as a custom view. Each setter stores a value in a field or on one of the
 * three paints and calls invalidate, so the view repaints. On each draw, onDraw reads all of these
 * values again, fits the ring inside the padded area and puts the thumb where the done part ends.
 * Setters may be called in any order.
 */
package com.privanix.muse.UIComponent;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * Ring showing a progress from 0 to 100: a full circle in the arc colour, and over it, clockwise
 * from the top, the part done in the progress colour, with a round thumb at its end. Progress
 * above 100 is drawn as 100 and below 0 as 0.
 */
public class SeekArc extends View {

    /**
     * Progress is a share of this, so the sweep is 360 * progress / 100, and 25 gives 90 degrees.
     */
    private static final int MAX_PROGRESS = 100;
    /**
     * Canvas angles run clockwise from the right, so -90 degrees is the top of the ring.
     */
    private static final float START_ANGLE = -90f;

    private final Paint arcPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint progressPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint thumbPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF arcRect = new RectF();
    private int progress;
    private int thumbSize;

    public SeekArc(Context context) {
        this(context, null);
    }

    public SeekArc(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SeekArc(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Default widths are in dp and are turned into pixels here; at a density of 3 the ring is
        // 6 px wide and the done part 12 px.
        float density = context.getResources().getDisplayMetrics().density;
        arcPaint.setStyle(Paint.Style.STROKE);
        arcPaint.setColor(Color.LTGRAY);
        arcPaint.setStrokeWidth(2 * density);
        progressPaint.setStyle(Paint.Style.STROKE);
        progressPaint.setColor(Color.WHITE);
        progressPaint.setStrokeWidth(4 * density);
        thumbPaint.setStyle(Paint.Style.FILL);
        thumbPaint.setColor(Color.WHITE);
    }

    public void setProgress(int progress) {
        // Out-of-range values are clamped, so 150 becomes 100 and -5 becomes 0.
        this.progress = Math.max(0, Math.min(MAX_PROGRESS, progress));
        invalidate();
    }

    public void setArcColor(int color) {
        arcPaint.setColor(color);
        invalidate();
    }

    /**
     * Colour of the done part and of the thumb.
     */
    public void setProgressColor(int color) {
        progressPaint.setColor(color);
        thumbPaint.setColor(color);
        invalidate();
    }

    /**
     * Widths and the thumb size are in pixels.
     */
    public void setArcWidth(int width) {
        arcPaint.setStrokeWidth(width);
        invalidate();
    }

    public void setProgressWidth(int width) {
        progressPaint.setStrokeWidth(width);
        invalidate();
    }

    /**
     * Diameter of the thumb; 0 draws none.
     */
    public void setThumbSize(int size) {
        thumbSize = size;
        invalidate();
    }

    /**
     * Round or square ends for both the ring and the done part.
     */
    public void setRoundedEdges(boolean rounded) {
        // A ROUND cap extends each end by half the stroke width; BUTT ends exactly at the angle.
        Paint.Cap cap = rounded ? Paint.Cap.ROUND : Paint.Cap.BUTT;
        arcPaint.setStrokeCap(cap);
        progressPaint.setStrokeCap(cap);
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int width = getWidth() - getPaddingLeft() - getPaddingRight();
        int height = getHeight() - getPaddingTop() - getPaddingBottom();
        // The ring is centred in the largest square that fits; the widest stroke or the thumb
        // must stay inside it.
        float inset = Math.max(Math.max(arcPaint.getStrokeWidth(), progressPaint.getStrokeWidth()), thumbSize) / 2f;
        // Example: 200x100 content with strokes of 2 and 4 and a thumb of 12 gives an inset of 6
        // and a radius of 44.
        float radius = Math.min(width, height) / 2f - inset;
        // Nothing is drawn when the strokes or thumb leave no room for the ring.
        if (radius <= 0) {
            return;
        }
        float centerX = getPaddingLeft() + width / 2f;
        float centerY = getPaddingTop() + height / 2f;
        arcRect.set(centerX - radius, centerY - radius, centerX + radius, centerY + radius);

        canvas.drawArc(arcRect, START_ANGLE, 360f, false, arcPaint);
        float sweep = 360f * progress / MAX_PROGRESS;
        // At progress 0 the done part is skipped, but the thumb is still drawn at the top.
        if (sweep > 0) {
            canvas.drawArc(arcRect, START_ANGLE, sweep, false, progressPaint);
        }
        if (thumbSize > 0) {
            // Screen y grows downward, so this follows the clockwise arc; progress 25 gives angle
            // 0, which puts the thumb at the right of the centre.
            double angle = Math.toRadians(START_ANGLE + sweep);
            float thumbX = centerX + (float) (radius * Math.cos(angle));
            float thumbY = centerY + (float) (radius * Math.sin(angle));
            canvas.drawCircle(thumbX, thumbY, thumbSize / 2f, thumbPaint);
        }
    }
}
