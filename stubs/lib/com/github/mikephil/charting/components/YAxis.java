// Stand-in for MPAndroidChart 3.x (com.github.mikephil.charting), written for this app: only the
// members the app calls, plus what the drawing needs. It is not the library.
package com.github.mikephil.charting.components;

/** A value axis at the left or right side; data sets say which one they are drawn against. */
public class YAxis extends AxisBase {

    public enum AxisDependency {
        LEFT,
        RIGHT
    }

    /** Share of the data range added above and below the data when the ends are not fixed. */
    private static final float SPACE = 0.1f;

    private final AxisDependency axisDependency;

    public YAxis(AxisDependency position) {
        this.axisDependency = position;
    }

    public AxisDependency getAxisDependency() {
        return axisDependency;
    }

    /**
     * As AxisBase.calculate, plus 10 % of the range as room above and below the data; data that
     * starts at 0 (bars) keeps 0 as the bottom.
     */
    @Override
    public void calculate(float dataMin, float dataMax) {
        float range = Math.abs(dataMax - dataMin);
        if (range == 0f) {
            range = Math.abs(dataMax) > 0f ? Math.abs(dataMax) : 1f;
        }
        // A minimum of exactly 0 gets no room here; MPAndroidChart's YAxis subtracts bottom space
        // from every minimum not set by hand.
        float min = isAxisMinCustom() || dataMin == 0f ? dataMin : dataMin - range * SPACE;
        float max = isAxisMaxCustom() ? dataMax : dataMax + range * SPACE;
        super.calculate(min, max);
    }
}
