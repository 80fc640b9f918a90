/*
 * Custom view that fills its whole canvas with one colour, except for an upward-pointing notch cut
 * into the centre of the bottom edge. The notch depth comes from the _29sdp dimension.
 */
package com.privanix.muse.UIComponent;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;

import com.privanix.muse.R;

public class DrawHomeFragmentShap extends View {
    public DrawHomeFragmentShap(Context context) {
        super(context);
    }

    public DrawHomeFragmentShap(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public DrawHomeFragmentShap(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public DrawHomeFragmentShap(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // A Paint starts with the FILL style, so the closed path is filled rather than outlined.
        Paint myPaint = new Paint();
        myPaint.setColor(Color.parseColor("#02b59b"));
        // The origin is fixed at (0, 0), so the bounds are simply the canvas width and height.
        int[] coords = new int[2];
        coords[0] = 0;
        coords[1] = 0;
        int xMin = coords[0];
        int xMax = coords[0] + canvas.getWidth();
        int yMin = coords[1];
        int yMax = coords[1] + canvas.getHeight();
        Path myPath = new Path();
        myPath.moveTo(xMin, yMin);
        myPath.lineTo(xMax, yMin);
        myPath.lineTo(xMax, yMax);
        // For a 400 by 200 canvas, the path runs to the apex (200, 200 - d), where d is the _29sdp
        // size in pixels, and then back to the bottom-left corner. The bottom edge becomes an
        // inverted V.
        myPath.lineTo(xMax / 2, yMax - getContext().getResources().getDimension(R.dimen._29sdp));
        myPath.lineTo(xMin, yMax);
        myPath.lineTo(xMin, yMin);

        myPath.close();
        canvas.drawPath(myPath, myPaint);
    }
}
