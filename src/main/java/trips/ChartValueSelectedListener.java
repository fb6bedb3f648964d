package trips;

import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.listener.OnChartValueSelectedListener;

import app.data.RouteMetadata;
import app.data.RoutePoint;
import app.data.RouteSummary;
import app.trip.ui.RouteFragmentCallback;
import ee.dalnorix.drararex.presentation.view.trips.TripRouteGraphFragment;

/**
 * Turns a value picked on the route graph into the route point at that sample index and hands it
 * to the graph's position listener.
 */
public final class ChartValueSelectedListener implements OnChartValueSelectedListener {

    public final RouteSummary route;
    public final TripRouteGraphFragment fragment;

    public ChartValueSelectedListener(RouteSummary route, TripRouteGraphFragment fragment) {
        this.route = route;
        this.fragment = fragment;
    }

    @Override
    public void onValueSelected(Entry entry, Highlight highlight) {
        RouteFragmentCallback listener = fragment.positionSelectedListener;
        if (listener == null || entry == null) {
            return;
        }
        // Entries use the sample index as x; shifts count seconds from the first event.
        int index = (int) entry.getX();
        RouteMetadata metadata = route.getMetadata();
        RoutePoint point = new RoutePoint(
                route.getEvents().get(0).getTime() + metadata.getTimeShifts().get(index) * 1000L,
                metadata.getPoints().get(index),
                metadata.getSmoothedElevations().get(index),
                metadata.getSpeeds().get(index),
                index,
                route.getDistanceUnit());
        listener.onPositionSelected(point);
    }

    @Override
    public void onNothingSelected() {
    }
}
