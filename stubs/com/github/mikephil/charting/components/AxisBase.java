/*
 * Stand-in for MPAndroidChart (com.github.mikephil.charting), which no package registry here serves.
 * Only the members the app calls, written from its callers; it holds the data and draws it plainly.
 */
package com.github.mikephil.charting.components;

import android.graphics.Color;

import com.github.mikephil.charting.formatter.ValueFormatter;

import java.util.ArrayList;
import java.util.List;

/** An axis: its line, labels, grid, label formatter, fixed minimum and limit lines. */
public abstract class AxisBase extends ComponentBase {
    private boolean drawGridLines = true;
    private boolean drawAxisLine = true;
    private boolean drawLabels = true;
    private int axisLineColor = Color.GRAY;
    private int gridColor = Color.GRAY;
    private int labelCount = 6;
    private ValueFormatter valueFormatter;
    private boolean axisMinCustom;
    private float axisMinimum;
    private final List<LimitLine> limitLines = new ArrayList<>();

    public boolean isDrawGridLinesEnabled() {
        return drawGridLines;
    }

    public void setDrawGridLines(boolean enabled) {
        this.drawGridLines = enabled;
    }

    public boolean isDrawAxisLineEnabled() {
        return drawAxisLine;
    }

    public void setDrawAxisLine(boolean enabled) {
        this.drawAxisLine = enabled;
    }

    public boolean isDrawLabelsEnabled() {
        return drawLabels;
    }

    public void setDrawLabels(boolean enabled) {
        this.drawLabels = enabled;
    }

    public int getAxisLineColor() {
        return axisLineColor;
    }

    public void setAxisLineColor(int color) {
        this.axisLineColor = color;
    }

    public int getGridColor() {
        return gridColor;
    }

    public int getLabelCount() {
        return labelCount;
    }

    /** Number of labels, kept between 2 and 25. */
    public void setLabelCount(int count) {
        this.labelCount = Math.max(2, Math.min(25, count));
    }

    public ValueFormatter getValueFormatter() {
        return valueFormatter;
    }

    /** Null goes back to the plain number format. */
    public void setValueFormatter(ValueFormatter formatter) {
        this.valueFormatter = formatter;
    }

    /** The label text of a value, through the formatter when one is set. */
    public String getFormattedLabel(float value) {
        if (valueFormatter == null) {
            return DEFAULT_FORMATTER.getFormattedValue(value);
        }
        return valueFormatter.getFormattedValue(value);
    }

    private static final ValueFormatter DEFAULT_FORMATTER = new ValueFormatter();

    public boolean isAxisMinCustom() {
        return axisMinCustom;
    }

    public float getAxisMinimum() {
        return axisMinimum;
    }

    /** Fixes the lowest value of the axis instead of taking it from the data. */
    public void setAxisMinimum(float min) {
        this.axisMinCustom = true;
        this.axisMinimum = min;
    }

    /** The lowest value comes from the data again. */
    public void resetAxisMinimum() {
        this.axisMinCustom = false;
    }

    public void addLimitLine(LimitLine line) {
        limitLines.add(line);
    }

    public void removeAllLimitLines() {
        limitLines.clear();
    }

    public List<LimitLine> getLimitLines() {
        return limitLines;
    }
}
