package app.trip.ui;

import android.view.View;

/**
 * Views of the route timeline bottom sheet: a is the list of events and b the scrolling sheet
 * that holds it.
 */
public final class TimelineSheetViews {
    public View a;
    public View b;
}
