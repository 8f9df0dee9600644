// Stand-in for MPAndroidChart v3.1 (com.github.mikephil.charting): the x axis.
package com.github.mikephil.charting.components;

/**
 * Holds the x-axis label position, TOP by default.
 */
public class XAxis extends AxisBase {
    public enum XAxisPosition {
        TOP, BOTTOM, BOTH_SIDED, TOP_INSIDE, BOTTOM_INSIDE
    }

    private XAxisPosition mPosition = XAxisPosition.TOP;

    public void setPosition(XAxisPosition pos) {
        mPosition = pos;
    }

    public XAxisPosition getPosition() {
        return mPosition;
    }
}
