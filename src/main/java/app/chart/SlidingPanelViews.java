package app.chart;

import android.view.View;
import android.widget.TextView;

/**
 * Views of the main screen's sliding dashboard panel: the panel itself, the status bar spacer,
 * the figures table with its speed, duration, distance, odometer and clock texts. Fields stay
 * null until MainFragment inflates the panel.
 */
public final class SlidingPanelViews {
    public Object panel;
    public View statusBarBack;
    public View dashboardTable;
    public View speedLabel;
    public Object speedText;
    public Object speedUnitText;
    public Object durationText;
    public TextView distanceText;
    public TextView distanceUnitText;
    public TextView odometerEndText;
    public TextView clockText;
}
