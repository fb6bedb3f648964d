/*
 * Implements three trip-route callbacks as one Kotlin Function1, chosen by kind. Kind 0 turns a
 * tap into a map coordinate and stores it as the last tapped point, and kind 1 feeds touch events
 * to the fragment's gesture detector. Any other kind handles the route load result. A successful
 * result draws the route and markers, fits the camera to the points, may open the timeline sheet,
 * wires the graph and timeline buttons and enables the export menu items. Every branch returns
 * Unit.
 */
package app.trip.ui;

import android.graphics.Point;
import android.os.Bundle;
import android.view.GestureDetector;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.widget.Toast;

import com.google.android.gms.maps.CameraUpdate;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.Projection;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;

import ee.dalnorix.drararex.presentation.view.BaseActivity;
import ee.dalnorix.drararex.presentation.view.trips.TripRouteFragment;

import app.data.RouteSummary;
import app.resource.Resource;
import app.resource.ResponseStatus;
import app.ui.LayoutUtils;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

public final class TripRouteCallback implements Function1 {

    public final int kind;
    public final TripRouteFragment fragment;

    public TripRouteCallback(TripRouteFragment fragment, int kind) {
        this.kind = kind;
        this.fragment = fragment;
    }

    @Override
    public final Object invoke(Object obj) {
        LatLng lastTappedLatLng;
        Projection projection;
        Unit unit = Unit.INSTANCE;
        TripRouteFragment fragment = this.fragment;
        switch (this.kind) {
            case 0: {
                MotionEvent it = (MotionEvent) obj;
                TripRouteFragmentFactory tripRouteFragmentFactory = TripRouteFragment.Companion;
                Intrinsics.checkNotNullParameter(it, "e");
                GoogleMap googleMap = fragment.map;
                // Without a map or a projection, the stored point becomes null, which clears any
                // earlier tap.
                if (googleMap == null || (projection = googleMap.getProjection()) == null) {
                    lastTappedLatLng = null;
                } else {
                    // The touch y is shifted down by the toolbar height before projection, so
                    // event coordinates are treated as relative to an area below the toolbar. For
                    // example, y 300 with a 56 px toolbar projects screen y 356.
                    lastTappedLatLng = projection.fromScreenLocation(new Point((int) it.getX(), ((int) it.getY()) + LayoutUtils.getToolbarHeight(fragment.getBaseActivity())));
                }
                fragment.setLastTappedLatLng(lastTappedLatLng);
                return unit;
            }
            case 1: {
                MotionEvent event = (MotionEvent) obj;
                TripRouteFragmentFactory tripRouteFragmentFactory = TripRouteFragment.Companion;
                Intrinsics.checkNotNullParameter(event, "it");
                GestureDetector gestureDetector = fragment.gestureDetector;
                // Touches that arrive before the detector exists are dropped.
                if (gestureDetector != null) {
                    gestureDetector.onTouchEvent(event);
                }
                return unit;
            }
            default: {
                Resource response = (Resource) obj;
                TripRouteFragmentFactory tripRouteFragmentFactory = TripRouteFragment.Companion;
                // A null response, or a failed one without an error, is ignored silently.
                if (response != null) {
                    if (response.getStatus() == ResponseStatus.SUCCESS) {
                        RouteSummary trip = (RouteSummary) response.get();
                        // Drawing needs a ready map. A success that arrives before the map exists,
                        // or that carries no route, changes nothing.
                        if (fragment.map != null && trip != null) {
                            // The route is stored before drawing so that later fragment code sees
                            // the current trip.
                            fragment.route = trip;
                            fragment.drawPolyLine(trip, 8.0f, false);
                            fragment.drawMarkers(trip, fragment.markersMap);
                            int toolbarHeight = LayoutUtils.getToolbarHeight(fragment.getBaseActivity());
                            BaseActivity baseActivity = fragment.getBaseActivity();
                            Intrinsics.checkNotNullExpressionValue(baseActivity, "getBaseActivity(...)");
                            // The bounds padding is the status bar height plus the toolbar height,
                            // in pixels, and newLatLngBounds applies it on every side.
                            int statusBarHeight = LayoutUtils.getStatusBarHeight(baseActivity) + toolbarHeight;
                            LatLngBounds.Builder builder = new LatLngBounds.Builder();
                            boolean hasPoints = false;
                            for (LatLng latLng : trip.getMetadata().getPoints()) {
                                builder.include(latLng);
                                hasPoints = true;
                            }
                            // LatLngBounds.Builder.build throws IllegalStateException when no
                            // point was included, so the camera is moved only when points exist.
                            if (hasPoints) {
                                CameraUpdate restrainedUpdate = CameraUpdateFactory.newLatLngBounds(builder.build(), statusBarHeight);
                                Intrinsics.checkNotNullExpressionValue(restrainedUpdate, "newLatLngBounds(...)");
                                fragment.map.moveCamera(restrainedUpdate);
                            }
                            RouteSummary route2 = fragment.route;
                            if (route2 != null) {
                                Bundle bundle2 = fragment.requireArguments();
                                Intrinsics.checkNotNullExpressionValue(bundle2, "requireArguments(...)");
                                boolean showBottomSheet = bundle2.getBoolean("key_show_bottom_sheet", false);
                                boolean showTimeline = bundle2.getBoolean("key_show_timeline", false);
                                // The timeline sheet opens only when the route has events and the
                                // arguments asked for either the bottom sheet or the timeline.
                                // Both flags default to false.
                                if (route2.getEvents() != null && (showBottomSheet || showTimeline)) {
                                    fragment.openTimelineSheet();
                                }
                            }
                            // The graph and timeline buttons and the three export items are wired
                            // and enabled only here, after a successful draw.
                            fragment.setGraphFabListener(new TripRouteClickListener(fragment, 0));
                            fragment.setTimelineFabListener(new TripRouteClickListener(fragment, 1));
                            MenuItem menuItem = fragment.openRouteItem;
                            if (menuItem != null) {
                                menuItem.setEnabled(true);
                            }
                            MenuItem menuItem2 = fragment.saveGpxItem;
                            if (menuItem2 != null) {
                                menuItem2.setEnabled(true);
                            }
                            MenuItem menuItem3 = fragment.saveKmlItem;
                            if (menuItem3 != null) {
                                menuItem3.setEnabled(true);
                            }
                            // The floating buttons show only while neither the timeline sheet nor
                            // the graph sheet is expanded.
                            fragment.showBottomSheetFabs(!fragment.isTimelineBottomSheetExpanded() && !fragment.isGraphBottomSheetExpanded());
                        }
                    } else {
                        Throwable error = response.getError();
                        if (error != null) {
                            // 1 is Toast.LENGTH_LONG. The text is the throwable's toString, which
                            // includes its class name.
                            Toast.makeText(fragment.requireContext(), error.toString(), 1).show();
                        }
                    }
                }
                return unit;
            }
        }
    }
}
