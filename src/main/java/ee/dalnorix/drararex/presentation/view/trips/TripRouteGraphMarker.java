/*
 * Shows a popup on a route chart with the time, speed and elevation of the highlighted sample. The
 * entry's x value is cast to int and used as one index into three parallel lists of the route's
 * metadata: time shifts, speeds and smoothed elevations. setRoute must be called before a point is
 * highlighted; until then the text views keep their old content.
 */
package ee.dalnorix.drararex.presentation.view.trips;

import android.annotation.SuppressLint;
import android.content.Context;
import android.widget.TextView;

import com.github.mikephil.charting.components.MarkerView;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.utils.MPPointF;

import ee.dalnorix.drararex.R;

import app.data.RouteSummary;

import app.model.DistanceUnit;

import app.format.FormatUtils;

import app.trip.ui.RecordViewHolder;

@SuppressLint("ViewConstructor")
public final class TripRouteGraphMarker extends MarkerView {

    public final RecordViewHolder graphViews = new RecordViewHolder();
    public RouteSummary route;

    public TripRouteGraphMarker(Context context, int layoutResource) {
        super(context, layoutResource);
        this.graphViews.setTime(findViewById(R.id.id_marker_route_point_time));
        this.graphViews.setSpeed(findViewById(R.id.id_marker_route_point_speed));
        this.graphViews.setElevation(findViewById(R.id.id_marker_route_point_elevation));
    }

    @Override
    public MPPointF getOffset() {
        // Shifts the popup 10 px right and up by three of its own heights, so a marker 40 px tall
        // is drawn 120 px above the touched point.
        return new MPPointF(10, -3 * getHeight());
    }

    @Override
    public void refreshContent(Entry entry, Highlight highlight) {
        if (route != null && entry != null) {
            // The first event's time is the base that each sample's time shift is added to.
            long startTime = route.getEvents().get(0).getTime();
            // A fractional x is truncated, so x 12.7 reads index 12; each list needs at least that
            // many items.
            short speedKmH = route.getMetadata().getSpeeds().get((int) entry.getX()).shortValue();
            short elevationMeters = route.getMetadata().getSmoothedElevations().get((int) entry.getX()).shortValue();
            TextView timeValue = graphViews.getTime();
            if (timeValue != null) {
                // The shift is multiplied by 1000 before it is added, so a shift of 15 adds 15000
                // to the start time.
                timeValue.setText(FormatUtils.formatTimeWithSecondsInstance(startTime + 1000 * route.getMetadata().getTimeShifts().get((int) entry.getX())));
            }
            TextView speed = graphViews.getSpeed();
            if (speed != null) {
                // Speed is stored in KM units and converted to the route's own distance unit
                // before it is shown next to that unit's label.
                Integer amount = route.getDistanceUnit().getFactoredAmount(speedKmH, DistanceUnit.KM);
                speed.setText(String.format("%s %s", amount, getContext().getString(route.getDistanceUnit().getSpeedStringResourceId())));
            }
            TextView elevationValue = graphViews.getElevation();
            if (elevationValue != null) {
                // The fractional result is truncated to a whole number, so 120.9 shows as 120.
                Integer amount = (int) route.getDistanceUnit().getFractionFactoredAmount(elevationMeters, DistanceUnit.KM);
                elevationValue.setText(String.format("%s %s", amount, getContext().getString(route.getDistanceUnit().getFractionAbbrStringResourceId())));
            }
        }
        // Runs even when route or entry is null, so the marker is still laid out.
        super.refreshContent(entry, highlight);
    }

    public void setRoute(RouteSummary route) {
        this.route = route;
    }

}
