package app.chart;

import android.view.View;
import android.widget.TextView;

/**
 * The trip pit card's views: the total ring and the business and private rings, their detail
 * rows and distances, and the period label. Fields stay null until DashboardTripPit binds them.
 */
public final class TripPitViews {
    public View businessDetail;
    public View privateDetail;
    public Object totalChart;
    public Object businessChart;
    public Object privateChart;
    public Object periodLabel;
    public TextView businessDistance;
    public TextView privateDistance;
}
