// Stand-in for MPAndroidChart 3.x (com.github.mikephil.charting), written for this app: only the
// members the app calls, plus what the drawing needs. It is not the library.
package com.github.mikephil.charting.data;

import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.interfaces.datasets.IDataSet;

import java.util.ArrayList;
import java.util.List;

/** The data sets of one chart and their combined extremes. */
public abstract class ChartData<T extends IDataSet<? extends Entry>> {
    protected List<T> mDataSets;
    private float xMin;
    private float xMax;
    private float leftYMin;
    private float leftYMax;
    private float rightYMin;
    private float rightYMax;

    public ChartData() {
        this(new ArrayList<T>());
    }

    public ChartData(List<T> dataSets) {
        mDataSets = dataSets != null ? dataSets : new ArrayList<T>();
        notifyDataChanged();
    }

    /** Call after the entries of a data set were changed, so the extremes are recomputed. */
    public void notifyDataChanged() {
        xMin = Float.MAX_VALUE;
        xMax = -Float.MAX_VALUE;
        leftYMin = Float.MAX_VALUE;
        leftYMax = -Float.MAX_VALUE;
        rightYMin = Float.MAX_VALUE;
        rightYMax = -Float.MAX_VALUE;
        for (T set : mDataSets) {
            set.calcMinMax();
            include(set);
        }
    }

    private void include(T set) {
        if (set.getEntryCount() == 0) {
            return;
        }
        xMin = Math.min(xMin, set.getXMin());
        xMax = Math.max(xMax, set.getXMax());
        if (set.getAxisDependency() == YAxis.AxisDependency.LEFT) {
            leftYMin = Math.min(leftYMin, set.getYMin());
            leftYMax = Math.max(leftYMax, set.getYMax());
        } else {
            rightYMin = Math.min(rightYMin, set.getYMin());
            rightYMax = Math.max(rightYMax, set.getYMax());
        }
    }

    public int getDataSetCount() {
        return mDataSets.size();
    }

    /** The data set at index, or null when there is none there. */
    public T getDataSetByIndex(int index) {
        if (index < 0 || index >= mDataSets.size()) {
            return null;
        }
        return mDataSets.get(index);
    }

    public List<T> getDataSets() {
        return mDataSets;
    }

    public void addDataSet(T dataSet) {
        if (dataSet == null) {
            return;
        }
        mDataSets.add(dataSet);
        include(dataSet);
    }

    /** Appends e to the data set at dataSetIndex; an index without a data set is ignored. */
    @SuppressWarnings({"unchecked", "rawtypes"})
    public void addEntry(Entry e, int dataSetIndex) {
        T set = getDataSetByIndex(dataSetIndex);
        if (set == null || e == null) {
            return;
        }
        ((IDataSet) set).addEntry(e);
        include(set);
    }

    /** Number of entries over all data sets. */
    public int getEntryCount() {
        int count = 0;
        for (T set : mDataSets) {
            count += set.getEntryCount();
        }
        return count;
    }

    public void setDrawValues(boolean enabled) {
        for (T set : mDataSets) {
            set.setDrawValues(enabled);
        }
    }

    /** Size in dp, for all data sets. */
    public void setValueTextSize(float size) {
        for (T set : mDataSets) {
            set.setValueTextSize(size);
        }
    }

    public void setHighlightEnabled(boolean enabled) {
        for (T set : mDataSets) {
            set.setHighlightEnabled(enabled);
        }
    }

    /** Smallest x of all entries (Float.MAX_VALUE when there are none). */
    public float getXMin() {
        return xMin;
    }

    public float getXMax() {
        return xMax;
    }

    /** Smallest y of the data sets drawn against the given axis (Float.MAX_VALUE when none). */
    public float getYMin(YAxis.AxisDependency axis) {
        // Unlike MPAndroidChart, whose ChartData falls back to the other axis's minimum when no
        // data set uses the asked one, this returns Float.MAX_VALUE then.
        return axis == YAxis.AxisDependency.LEFT ? leftYMin : rightYMin;
    }

    public float getYMax(YAxis.AxisDependency axis) {
        // Likewise no fallback: with no data set on that axis this gives -Float.MAX_VALUE, where
        // the library gives the other axis's maximum.
        return axis == YAxis.AxisDependency.LEFT ? leftYMax : rightYMax;
    }
}
