/*
 * Stand-in for MPAndroidChart (com.github.mikephil.charting), which no package registry here serves.
 * Only the members the app calls, written from its callers; it holds the data and draws it plainly.
 */
package com.github.mikephil.charting.formatter;

import java.text.DecimalFormat;

/** Turns axis and data values into label text; subclasses override getFormattedValue. */
public class ValueFormatter {
    private final DecimalFormat format = new DecimalFormat("#,##0.#");

    public String getFormattedValue(float value) {
        return format.format(value);
    }
}
