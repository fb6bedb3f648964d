/*
 * Shows the routes of several trips on one map and lets the user select a single route. On first
 * creation, it loads routes through a view model for the ids stored under "trip_id_list". showMap
 * resets the map and the three lookup maps, installs click, info-window and marker listeners, and
 * then observes the routes response for the view's lifetime. selectedTrip holds the selected
 * polyline: polylinesMap gives the markers drawn for each polyline, and routeMetadataMap gives the
 * summary used to decide whether a speed graph can be shown. Each map click undoes one level of
 * selection state.
 */
package ee.dalnorix.drararex.presentation.view.trips;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.os.Bundle;
import android.view.View;

import androidx.lifecycle.ViewModelProvider;

import routes.RoutesObserverOwner;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.Polyline;

import ee.dalnorix.drararex.presentation.view.BaseRouteFragment;
import ee.dalnorix.drararex.presentation.view.widgets.MarkerInfoWindowAdapter;

import app.data.RouteMetadata;
import app.data.RouteSummary;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import app.model.MapType;

import app.map.delegate.RouteMarkerDragAdapter;
import app.map.delegate.RoutePolylineClickAdapter;
import app.trip.ui.RouteMapClickListener;
import app.trip.ui.RouteResponseConsumer;
import app.trip.ui.RouteTimelineListener;
import app.trip.ui.TripListRouteFragmentFactory;
import app.trip.ui.TripRouteClickListener2;
import app.trip.ui.FunctionObserver2;
import app.trip.ui.TripRoutesViewModel;

import kotlin.jvm.internal.Intrinsics;

import app.di2.ReportsView;

public final class TripListRouteFragment extends BaseRouteFragment implements ReportsView {
    /**
     * The same map instance is handed to the info window adapter in showMap, so the adapter and
     * this fragment share its contents.
     */
    public final HashMap markersMap = new HashMap<>();
    public final HashMap<Polyline, List<Marker>> polylinesMap = new HashMap<>();
    public final HashMap<Polyline, RouteSummary> routeMetadataMap = new HashMap<>();
    public final RouteMapClickListener polylineClickListener = new RouteMapClickListener(this);
    public final RouteTimelineListener mapClickListener = new RouteTimelineListener(this);
    public static final TripListRouteFragmentFactory Companion = new TripListRouteFragmentFactory(null);
    public TripRoutesViewModel viewModel;
    public Polyline selectedTrip;
    public ViewModelProvider.Factory viewModelFactory;

    /**
     * Throws when no factory has been set, so the factory must be assigned before onViewCreated;
     * the return of null is never reached.
     */
    public final ViewModelProvider.Factory getViewModelFactory() {
        ViewModelProvider.Factory factory = viewModelFactory;
        if (factory != null) {
            return factory;
        }
        Intrinsics.throwUninitializedPropertyAccessException("viewModelFactory");
        return null;
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        Activity activity = getActivity();
        if (activity != null) {
            activity.setTitle("");
        }
        this.screenName = "Trip list route fragment";
    }

    @Override
    public void onViewCreated(View view, Bundle bundle) {
        Intrinsics.checkNotNullParameter(view, "view");
        super.onViewCreated(view, bundle);
        this.viewModel = (TripRoutesViewModel) new ViewModelProvider(this, getViewModelFactory()).get(TripRoutesViewModel.class);
        // A null saved state means this is the first creation, so routes are loaded only once.
        // After recreation, the retained view model already holds them.
        if (bundle == null) {
            ArrayList<Integer> integerArrayList = requireArguments().getIntegerArrayList("trip_id_list");
            // When no id list is stored, nothing is requested.
            if (integerArrayList != null) {
                TripRoutesViewModel tripRoutesViewModel = this.viewModel;
                if (tripRoutesViewModel == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("viewModel");
                    tripRoutesViewModel = null;
                }
                tripRoutesViewModel.loadRoutes(integerArrayList);
            }
        }
    }

    @Override
    @SuppressLint({"PotentialBehaviorOverride"})
    public void showMap() {
        TripRoutesViewModel tripRoutesViewModel;
        Bundle requireArguments = requireArguments();
        Intrinsics.checkNotNullExpressionValue(requireArguments, "requireArguments(...)");
        // Falls back to MapType.NORMAL's id when no map type is stored.
        this.mapType = MapType.get(requireArguments.getInt("key_map_type", MapType.NORMAL.getId()));
        this.map.setMapType(this.mapType.getTypeConstantId());
        // The map and all three lookup maps are cleared together, so no polyline or marker entry
        // outlives the shapes drawn for it.
        this.map.clear();
        this.polylinesMap.clear();
        this.routeMetadataMap.clear();
        this.markersMap.clear();
        // The graph button gets listener mode 0 and the timeline button mode 1.
        setGraphFabListener(new TripRouteClickListener2(this, 0));
        setTimelineFabListener(new TripRouteClickListener2(this, 1));
        this.map.setOnMapClickListener(new RouteMapClickListener(this));
        this.map.setOnPolylineClickListener(new RoutePolylineClickAdapter(this.polylineClickListener));
        MarkerInfoWindowAdapter markerInfoWindowAdapter = getMarkerInfoWindowAdapter();
        markerInfoWindowAdapter.setMarkersMap(this.markersMap);
        this.map.setInfoWindowAdapter(markerInfoWindowAdapter);
        this.map.setOnInfoWindowCloseListener(new RouteMarkerDragAdapter(new RouteMapClickListener(this)));
        GoogleMap mapWrapper = this.map;
        TripRoutesViewModel tripRoutesViewModel2 = this.viewModel;
        if (tripRoutesViewModel2 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("viewModel");
            tripRoutesViewModel = null;
        } else {
            tripRoutesViewModel = tripRoutesViewModel2;
        }
        mapWrapper.setOnMarkerClickListener(resolveMarkerClickListener(tripRoutesViewModel));
        TripRoutesViewModel tripRoutesViewModel3 = this.viewModel;
        if (tripRoutesViewModel3 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("viewModel");
            tripRoutesViewModel3 = null;
        }
        // Observing with the view lifecycle owner ties route updates to the view, so updates stop
        // when the view is destroyed.
        tripRoutesViewModel3.getRoutesResponse().observe(getViewLifecycleOwner(),
                new FunctionObserver2(new RoutesObserverOwner(2, this)));
    }

    @Override
    public void mapNotAvailable() {
    }

    @Override
    public boolean canShowBottomSheetGraph() {
        // With no selection, get(null) finds no entry and the result is false. The graph is
        // allowed only when the selected route's metadata has a non-empty speeds list.
        RouteSummary routeSummary = this.routeMetadataMap.get(this.selectedTrip);
        RouteMetadata metadata = routeSummary != null ? routeSummary.getMetadata() : null;
        return (metadata != null ? metadata.getSpeeds() : null) != null && metadata.getSpeeds().size() > 0;
    }

    public final void refreshBottomSheets() {
        if (this.selectedTrip != null) {
            // The bottom-sheet buttons are shown only when neither sheet is expanded.
            showBottomSheetFabs(!isTimelineBottomSheetExpanded() && !isGraphBottomSheetExpanded());
            if (isTimelineBottomSheetExpanded()) {
                // The one-time listener is registered before the collapse so that it sees the
                // resulting state change.
                registerOneTimeTimelineBottomSheetStateListener(new RouteResponseConsumer(this, 1));
                collapseTimelineBottomSheet();
            }
            if (isGraphBottomSheetExpanded()) {
                registerOneTimeGraphBottomSheetStateListener(new RouteResponseConsumer(this, 2));
                collapseGraphBottomSheet();
            } else if (isGraphBottomSheetAdded()) {
                removeGraphBottomSheet();
            }
        }
    }

    @Override
    public boolean shouldRemoveRoutePointMarkerAfterGraphBottomSheetClosure() {
        return true;
    }

    @Override
    public void onMapClick(LatLng latLng) {
        Intrinsics.checkNotNullParameter(latLng, "position");
        // Each click removes one level, in this order: the current marker, then an expanded
        // timeline sheet, then an expanded graph sheet with its route point marker, and finally
        // the route selection itself.
        if (getCurrentMarker() != null) {
            setCurrentMarker(null);
            refreshBottomSheets();
        } else if (isTimelineBottomSheetExpanded()) {
            collapseTimelineBottomSheet();
        } else if (isGraphBottomSheetExpanded()) {
            collapseGraphBottomSheet();
            removeRoutePointMarker();
        } else {
            Set<Map.Entry<Polyline, List<Marker>>> entrySet = this.polylinesMap.entrySet();
            for (Map.Entry<Polyline, List<Marker>> entry : entrySet) {
                // Resets each polyline to width 8.0f and makes every marker visible again, undoing
                // any per-selection styling.
                if (entry.getKey().getWidth() != 8.0f) {
                    entry.getKey().setWidth(8.0f);
                }
                for (Marker marker : entry.getValue()) {
                    marker.setVisible(true);
                }
            }
            showBottomSheetFabs(false);
            // Clearing the selection makes canShowBottomSheetGraph return false and makes
            // refreshBottomSheets do nothing.
            this.selectedTrip = null;
            removeRoutePointMarker();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Without a selection, the bottom-sheet buttons are hidden again on resume.
        if (this.selectedTrip == null) {
            showBottomSheetFabs(false);
        }
    }
}
