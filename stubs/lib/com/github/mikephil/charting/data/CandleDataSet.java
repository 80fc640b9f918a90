// Stand-in for MPAndroidChart 3.x (com.github.mikephil.charting), written for this app: only the
// members the app calls, plus what the drawing needs. It is not the library.
package com.github.mikephil.charting.data;

import android.graphics.Paint;

import com.github.mikephil.charting.interfaces.datasets.ICandleDataSet;
import com.github.mikephil.charting.utils.Utils;

import java.util.List;

/**
 * Candles: a shadow line from low to high and a body from open to close, coloured by whether the
 * value went down (open above close), up (close above open) or stayed (open equals close).
 */
public class CandleDataSet extends LineScatterCandleRadarDataSet<CandleEntry> implements ICandleDataSet {
    // A colour left null was not set: the data set's own colour is used then.
    private Integer shadowColor;
    private float shadowWidth = Utils.convertDpToPixel(3f);
    private Integer decreasingColor;
    private Integer increasingColor;
    private Integer neutralColor;
    private Paint.Style decreasingPaintStyle = Paint.Style.FILL;
    private Paint.Style increasingPaintStyle = Paint.Style.STROKE;

    public CandleDataSet(List<CandleEntry> yVals, String label) {
        super(yVals, label);
    }

    @Override
    protected float entryLow(CandleEntry e) {
        return e.getLow();
    }

    @Override
    protected float entryHigh(CandleEntry e) {
        return e.getHigh();
    }

    public void setShadowColor(int color) {
        shadowColor = color;
    }

    /** The shadow colour, or the data set's colour for entry index when none was set. */
    public int getShadowColor(int index) {
        return shadowColor == null ? getColor(index) : shadowColor;
    }

    /** Width in dp. */
    public void setShadowWidth(float width) {
        shadowWidth = Utils.convertDpToPixel(width);
    }

    /** In pixels. */
    public float getShadowWidth() {
        return shadowWidth;
    }

    public void setDecreasingColor(int color) {
        decreasingColor = color;
    }

    public int getDecreasingColor(int index) {
        return decreasingColor == null ? getColor(index) : decreasingColor;
    }

    public void setIncreasingColor(int color) {
        increasingColor = color;
    }

    public int getIncreasingColor(int index) {
        return increasingColor == null ? getColor(index) : increasingColor;
    }

    public void setNeutralColor(int color) {
        neutralColor = color;
    }

    public int getNeutralColor(int index) {
        return neutralColor == null ? getColor(index) : neutralColor;
    }

    public void setDecreasingPaintStyle(Paint.Style style) {
        decreasingPaintStyle = style;
    }

    public Paint.Style getDecreasingPaintStyle() {
        return decreasingPaintStyle;
    }

    public void setIncreasingPaintStyle(Paint.Style style) {
        increasingPaintStyle = style;
    }

    public Paint.Style getIncreasingPaintStyle() {
        return increasingPaintStyle;
    }
}
