/*
 * Stand-in for MPAndroidChart (com.github.mikephil.charting), which no package registry here serves.
 * Only the members the app calls, written from its callers; it holds the data and draws it plainly.
 */
package com.github.mikephil.charting.components;

/** A text drawn in the bottom right corner of the chart. */
public class Description extends ComponentBase {
    private String text = "Description Label";

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }
}
