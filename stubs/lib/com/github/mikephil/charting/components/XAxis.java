// Stand-in for MPAndroidChart 3.x (com.github.mikephil.charting), written for this app: only the
// members the app calls, plus what the drawing needs. It is not the library.
package com.github.mikephil.charting.components;

public class XAxis extends AxisBase {

    /** Where the labels go: over or under the chart. */
    public enum XAxisPosition {
        /**
         * Only TOP and BOTTOM here; the library's XAxisPosition also has BOTH_SIDED, TOP_INSIDE
         * and BOTTOM_INSIDE.
         */
        TOP,
        BOTTOM
    }

    private XAxisPosition position = XAxisPosition.TOP;
    private boolean avoidFirstLastClipping = false;

    public void setPosition(XAxisPosition position) {
        this.position = position;
    }

    public XAxisPosition getPosition() {
        return position;
    }

    /** Moves the first and last label inwards so they are not cut at the chart edges. */
    public void setAvoidFirstLastClipping(boolean enabled) {
        avoidFirstLastClipping = enabled;
    }

    public boolean isAvoidFirstLastClippingEnabled() {
        return avoidFirstLastClipping;
    }

    /**
     * As AxisBase.calculate, but a single x is widened by only half a unit on each side, so every
     * label position still truncates to that entry's index.
     */
    @Override
    public void calculate(float dataMin, float dataMax) {
        if (dataMax - dataMin <= 0f) {
            super.calculate(dataMin - 0.5f, dataMax + 0.5f);
        } else {
            super.calculate(dataMin, dataMax);
        }
    }
}
