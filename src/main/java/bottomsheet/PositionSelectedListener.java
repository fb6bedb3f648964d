package bottomsheet;

import app.data.RoutePoint;
import app.trip.ui.RouteFragmentCallback;
import ee.dalnorix.drararex.presentation.view.BaseRouteFragment;

/**
 * Moves the route point marker of a route screen to the point picked on the graph. The graph
 * already highlights the picked point, so the highlight is not set again.
 */
public final class PositionSelectedListener implements RouteFragmentCallback {

    public final BaseRouteFragment fragment;

    public PositionSelectedListener(BaseRouteFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onPositionSelected(RoutePoint routePoint) {
        fragment.addOrMoveRoutePointMarker(routePoint, true, false);
    }
}
