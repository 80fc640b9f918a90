// Stand-in for MPAndroidChart 3.x (com.github.mikephil.charting), written for this app: only the
// members the app calls, plus what the drawing needs. It is not the library.
package com.github.mikephil.charting.data;

import android.content.Context;
import android.graphics.Color;

import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.interfaces.datasets.IDataSet;
import com.github.mikephil.charting.utils.Utils;

import java.util.ArrayList;
import java.util.List;

/** Label, colours and value-text settings shared by all data sets. */
public abstract class BaseDataSet<T extends Entry> implements IDataSet<T> {
    /** The colours, used in turn: entry (or bar segment) i gets mColors.get(i % size). */
    protected List<Integer> mColors;
    private final String label;
    private YAxis.AxisDependency axisDependency = YAxis.AxisDependency.LEFT;
    private boolean drawValues = true;
    private boolean highlightEnabled = true;
    private float valueTextSize = Utils.convertDpToPixel(9f);

    public BaseDataSet(String label) {
        this.label = label;
        mColors = new ArrayList<>();
        // This default colour differs from MPAndroidChart, whose BaseDataSet starts with rgb(140,
        // 234, 255).
        mColors.add(Color.rgb(80, 160, 220));
    }

    /** Uses these colour values in turn. */
    public void setColors(int... colors) {
        mColors = new ArrayList<>();
        for (int color : colors) {
            mColors.add(color);
        }
    }

    /** Uses the colours of these colour resources in turn. */
    @SuppressWarnings("deprecation")
    public void setColors(int[] colors, Context c) {
        List<Integer> resolved = new ArrayList<>();
        for (int res : colors) {
            resolved.add(c.getResources().getColor(res));
        }
        mColors = resolved;
    }

    /** Uses this one colour for everything. */
    public void setColor(int color) {
        mColors = new ArrayList<>();
        mColors.add(color);
    }

    @Override
    public int getColor() {
        return mColors.get(0);
    }

    @Override
    public int getColor(int index) {
        return mColors.get(index % mColors.size());
    }

    @Override
    public String getLabel() {
        return label;
    }

    public void setAxisDependency(YAxis.AxisDependency dependency) {
        axisDependency = dependency;
    }

    @Override
    public YAxis.AxisDependency getAxisDependency() {
        return axisDependency;
    }

    @Override
    public void setDrawValues(boolean enabled) {
        drawValues = enabled;
    }

    @Override
    public boolean isDrawValuesEnabled() {
        return drawValues;
    }

    /** Size in dp of the value texts drawn next to the entries. */
    @Override
    public void setValueTextSize(float size) {
        valueTextSize = Utils.convertDpToPixel(size);
    }

    @Override
    public float getValueTextSize() {
        return valueTextSize;
    }

    @Override
    public void setHighlightEnabled(boolean enabled) {
        highlightEnabled = enabled;
    }

    @Override
    public boolean isHighlightEnabled() {
        return highlightEnabled;
    }
}
