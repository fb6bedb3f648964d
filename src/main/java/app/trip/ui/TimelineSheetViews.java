package app.trip.ui;

import android.view.View;

/**
 * Views of the route timeline bottom sheet: the list of events and the scrolling sheet that holds
 * it.
 */
public final class TimelineSheetViews {
    public View eventsList;
    public View sheet;
}
