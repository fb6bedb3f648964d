/*
 * When a view is clicked, opens a bottom sheet for the route currently selected on the map. Mode 0
 * opens the graph sheet and every other mode opens the timeline sheet. The route's summary is
 * looked up in the fragment's routeMetadataMap by the selected polyline. A click with no selected
 * polyline does nothing.
 */
package app.trip.ui;

import android.view.View;

import ee.dalnorix.drararex.presentation.view.trips.TripListRouteFragment;

import app.data.RouteSummary;
import com.google.android.gms.maps.model.Polyline;
import kotlin.jvm.internal.Intrinsics;

public final class TripRouteClickListener2 implements View.OnClickListener {

    public final TripListRouteFragment fragment;
    /**
     * 0 chooses the graph sheet; any other value chooses the timeline sheet.
     */
    public final int mode;

    public TripRouteClickListener2(TripListRouteFragment tripListRouteFragment, int mode) {
        this.mode = mode;
        fragment = tripListRouteFragment;
    }

    @Override
    public final void onClick(View view) {

        TripListRouteFragment fragment = this.fragment;
        switch (mode) {
            default: {
                TripListRouteFragmentFactory tripListRouteFragmentFactory =
                        TripListRouteFragment.Companion;
                Polyline routeKey = fragment.selectedTrip;
                if (routeKey != null) {
                    Object object =
                            fragment.routeMetadataMap.get(routeKey);
                    // Throws if the selected polyline has no stored summary, instead of opening
                    // the sheet without data.
                    Intrinsics.checkNotNull(object);
                    RouteSummary route = (RouteSummary) object;
                    // The timeline sheet gets a mode 3 RouteResponseConsumer, which goes to that
                    // class's default branch.
                    RouteResponseConsumer listener = new RouteResponseConsumer(fragment, 3);
                    fragment.showTimelineBottomSheet(route, false, fragment.mapClickListener,
                            listener);
                }
                break;
            }
            case 0: {
                TripListRouteFragmentFactory tripListRouteFragmentFactory =
                        TripListRouteFragment.Companion;
                Polyline routeKey = fragment.selectedTrip;
                if (routeKey != null) {
                    Object object =
                            fragment.routeMetadataMap.get(routeKey);
                    Intrinsics.checkNotNull(object);
                    fragment.showGraphBottomSheet((RouteSummary) object, new RouteResultConsumer(0));
                }
                break;
            }
        }

    }
}
