/*
 * Stand-in for MPAndroidChart (com.github.mikephil.charting), which no package registry here serves.
 * Only the members the app calls, written from its callers; it holds the data and draws it plainly.
 */
package com.github.mikephil.charting.components;

/** A vertical axis, on the left or the right of the chart. */
public class YAxis extends AxisBase {

    /** The axis a data set is scaled against. */
    public enum AxisDependency {
        LEFT,
        RIGHT
    }

    private final AxisDependency axisDependency;

    public YAxis(AxisDependency axisDependency) {
        this.axisDependency = axisDependency;
        setXOffset(10f);
        setYOffset(0f);
    }

    public AxisDependency getAxisDependency() {
        return axisDependency;
    }
}
