/*
 * Stand-in for MPAndroidChart (com.github.mikephil.charting), which no package registry here serves.
 * Only the members the app calls, written from its callers; it holds the data and draws it plainly.
 */
package com.github.mikephil.charting.components;

/** A row of colour keys with the data set labels, drawn below the chart. */
public class Legend extends ComponentBase {
}
