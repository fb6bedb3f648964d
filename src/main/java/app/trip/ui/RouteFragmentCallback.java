package app.trip.ui;

import app.data.RoutePoint;

/**
 * Told which route point the user picked on the route graph.
 */
public interface RouteFragmentCallback {

    void onPositionSelected(RoutePoint routePoint);
}
