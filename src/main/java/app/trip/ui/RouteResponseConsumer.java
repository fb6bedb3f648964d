/*
 * Routes one callback type to several map-screen reactions, picked by the mode fixed at
 * construction. A route summary starts an address lookup, and the lookup's response fills the
 * timeline bottom sheet. Bottom-sheet state changes reopen the timeline or graph sheet for the
 * route selected on the map. Instances chain: the default branch hands the view model a mode 0
 * instance, and case 1 gives the timeline sheet a mode 3 instance. Every branch acts on the same
 * fragment's selectedTrip, routeMetadataMap and view model.
 */
package app.trip.ui;

import androidx.core.util.Consumer;

import ee.dalnorix.drararex.domain.model.entities.RecordEvent;
import ee.dalnorix.drararex.presentation.view.trips.TripListRouteFragment;

import app.data.RouteSummary;
import app.resource.Resource;
import app.resource.ResponseStatus;
import com.google.android.gms.maps.model.Polyline;
import kotlin.jvm.internal.Intrinsics;

import java.util.List;

public final class RouteResponseConsumer implements Consumer {

    /**
     * Selects the branch of accept. Only 0, 1 and 2 have their own cases; every other value, such
     * as the 3 given to the timeline sheet, takes the default branch. The object passed to accept
     * must match the cast in that branch.
     */
    public final int mode;
    public final TripListRouteFragment fragment;

    public RouteResponseConsumer(TripListRouteFragment tripListRouteFragment, int mode) {
        this.mode = mode;
        fragment = tripListRouteFragment;
    }

    @Override
    public final void accept(Object object) {
        TripRoutesViewModel tripRoutesViewModel;
        TripListRouteFragment fragment = this.fragment;
        switch (this.mode) {
            default: {
                RouteSummary route = (RouteSummary) object;
                TripListRouteFragmentFactory tripListRouteFragmentFactory =
                        TripListRouteFragment.Companion;
                Intrinsics.checkNotNullParameter(route, "route");
                TripRoutesViewModel tripRoutesViewModel2 = fragment.viewModel;
                // When viewModel is unset, the Kotlin runtime helper throws, so findAddresses runs
                // only after the fragment has assigned it.
                if (tripRoutesViewModel2 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("viewModel");
                    tripRoutesViewModel = null;
                } else {
                    tripRoutesViewModel = tripRoutesViewModel2;
                }
                List<RecordEvent> list = route.getEvents();
                Intrinsics.checkNotNullExpressionValue(list, "getEvents(...)");
                // The lookup's response goes to a new mode 0 instance of this class, which handles
                // it in case 0 below.
                tripRoutesViewModel.findAddresses(list,
                        new RouteResponseConsumer(fragment, 0));
                break;
            }
            case 0: {
                Resource resource = (Resource) object;
                TripListRouteFragmentFactory tripListRouteFragmentFactory =
                        TripListRouteFragment.Companion;
                Intrinsics.checkNotNullParameter(resource, "response");
                // Non-success responses and a null payload are dropped without any action, so the
                // sheet keeps whatever addresses it showed before.
                if (resource.getStatus() == ResponseStatus.SUCCESS) {
                    List addresses = (List) resource.get();
                    if (addresses != null) {
                        fragment.updateTimelineBottomSheetAddresses(addresses);
                    }
                }
                break;
            }
            case 1: {
                int state = (Integer) object;
                TripListRouteFragmentFactory tripListRouteFragmentFactory =
                        TripListRouteFragment.Companion;
                // Only state value 4 acts. The listener is cleared first so it fires once, then
                // the timeline sheet is rebuilt for the selected route.
                if (state == 4) {
                    fragment.registerOneTimeTimelineBottomSheetStateListener(null);
                    Polyline routeKey = fragment.selectedTrip;
                    if (routeKey != null) {
                        Object object2 =
                                fragment.routeMetadataMap.get(routeKey);
                        // Throws if the selected polyline has no entry in routeMetadataMap, so
                        // every selectable polyline must have its summary stored there.
                        Intrinsics.checkNotNull(object2);
                        RouteSummary route2 = (RouteSummary) object2;
                        RouteResponseConsumer listener = new RouteResponseConsumer(fragment, 3);
                        fragment.showTimelineBottomSheet(route2, false, fragment.mapClickListener,
                                listener);
                    }
                }
                break;
            }
            case 2: {
                int state = (Integer) object;
                TripListRouteFragmentFactory tripListRouteFragmentFactory =
                        TripListRouteFragment.Companion;
                if (state == 4) {
                    fragment.registerOneTimeGraphBottomSheetStateListener(null);
                    // Same one-shot pattern as case 1, but the graph sheet is removed before the
                    // check. When canShowBottomSheetGraph returns false, the sheet therefore stays
                    // removed.
                    fragment.removeGraphBottomSheet();
                    if (fragment.canShowBottomSheetGraph()) {
                        Polyline routeKey = fragment.selectedTrip;
                        if (routeKey != null) {
                            Object object3 =
                                    fragment.routeMetadataMap.get(routeKey);
                            Intrinsics.checkNotNull(object3);
                            RouteSummary route3 = (RouteSummary) object3;
                            RouteResultConsumer listener2 = new RouteResultConsumer(0);
                            fragment.showGraphBottomSheet(route3, listener2);
                        }
                    }
                }
                break;
            }
        }

    }
}
