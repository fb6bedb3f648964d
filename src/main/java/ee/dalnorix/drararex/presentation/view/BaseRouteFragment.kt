/*
 * Gives map fragments that show a recorded trip shared tools: drawing the route polyline and its
 * start, pause and stop markers, keeping one movable route-point marker, and managing three bottom
 * sheets (address, timeline and graph). The timeline and graph sheets are added as fragments under
 * the same tag. These two sheets are created on first show and reused while added, and content
 * reaches a new sheet only once it reports ready. The route-point marker and the graph sheet's
 * highlight are kept in step. Subclasses decide how map clicks are handled and whether the graph
 * may be shown.
 */
package ee.dalnorix.drararex.presentation.view

import android.graphics.Bitmap
import android.os.Bundle
import android.view.MenuItem

import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.model.BitmapDescriptorFactory
import com.google.android.gms.maps.model.CameraPosition
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.Marker
import com.google.android.gms.maps.model.MarkerOptions
import com.google.android.gms.maps.model.Polyline
import com.google.android.gms.maps.model.PolylineOptions
import com.google.android.material.bottomsheet.BottomSheetBehavior.STATE_COLLAPSED
import com.google.android.material.bottomsheet.BottomSheetBehavior.STATE_EXPANDED

import ee.dalnorix.drararex.R
import ee.dalnorix.drararex.domain.model.entities.Address
import ee.dalnorix.drararex.domain.model.entities.RecordEvent
import ee.dalnorix.drararex.presentation.view.addresses.AddressMapBottomSheetFragment
import ee.dalnorix.drararex.presentation.view.trips.TripRouteGraphFragment
import ee.dalnorix.drararex.presentation.view.trips.TripRouteTimelineFragment
import ee.dalnorix.drararex.presentation.view.widgets.MarkerInfo
import ee.dalnorix.drararex.presentation.view.widgets.MarkerInfoWindowAdapter

import app.data.RoutePoint
import app.data.RouteSummary

import app.model.TripEventType

import app.format.FormatUtils
import app.format.TripGeoUtils

import map.bubble.MarkerBubble

import app.trip.ui.AddressFinder
import app.presenter.CallbackDispatcher
import app.trip.ui.TimelineListener as EventClickListener

import app.ui.BottomSheetReadyListener
import app.chart.TripDispatcher
import bottomsheet.PositionSelectedListener
import app.ui.RouteGraphSheetListener
import app.ui.RouteTimelineSheetListener

import app.resources.ColorResources

import androidx.core.util.Consumer as ValueConsumer

abstract class BaseRouteFragment : BaseMapFragment() {

    @JvmField var addressBottomSheet: AddressMapBottomSheetFragment? = null

    @JvmField var timelineBottomSheet: TripRouteTimelineFragment? = null

    @JvmField var graphBottomSheet: TripRouteGraphFragment? = null

    /**
     * These one-time listeners are only stored by the register methods; nothing in this class
     * invokes them.
     */
    @JvmField var oneTimeTimelineListener: ValueConsumer<RouteSummary>? = null

    @JvmField var oneTimeGraphListener: ValueConsumer<RouteSummary>? = null

    lateinit var markerInfoWindowAdapter: MarkerInfoWindowAdapter

    var currentMarker: Marker? = null

    /**
     * Holds at most one route-point marker, which is reused and moved rather than re-added. Null
     * means none is on the map.
     */
    @JvmField var routePointMarker: Marker? = null

    var lastTappedLatLng: LatLng? = null

    abstract fun canShowBottomSheetGraph(): Boolean

    abstract fun onMapClick(latLng: LatLng)

    private var markerIconFactory: MarkerBubble? = null

    private val addressSheetListener = PositionSelectedListener(this)

    private val timelineSheetStateListener = RouteTimelineSheetListener(this)

    /**
     * This listener is attached to the graph sheet on every show, both on creation and on reuse.
     */
    private val graphPositionListener = PositionSelectedListener(this)

    private val graphSheetStateListener = RouteGraphSheetListener(this)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The adapter is created here, so this lateinit field is ready before any marker or
        // route-point bitmap uses it.
        markerInfoWindowAdapter = MarkerInfoWindowAdapter(activity)
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)

        // An added address sheet is removed whenever state is saved. The timeline and graph sheets
        // are left in place.
        if (addressBottomSheet != null && addressBottomSheet!!.isAdded) {
            removeFragment(addressBottomSheet)
        }
    }

    override fun onMenuItemSelected(menuItem: MenuItem): Boolean {
        return when (menuItem.itemId) {
            // Home collapses only the first expanded sheet, checked in the order address,
            // timeline, graph, and consumes the event. For example, if both timeline and graph are
            // expanded, only the timeline collapses; a second press then collapses the graph.
            android.R.id.home -> when {
                addressBottomSheet?.isExpanded == true -> {
                    addressBottomSheet?.collapse()
                    true
                }
                timelineBottomSheet?.isExpanded == true -> {
                    timelineBottomSheet?.collapse()
                    true
                }
                graphBottomSheet?.isExpanded == true -> {
                    graphBottomSheet?.collapse()
                    true
                }
                else -> super.onMenuItemSelected(menuItem)
            }
            else -> super.onMenuItemSelected(menuItem)
        }
    }

    /**
     * Clearing the marker and the graph highlight together keeps them in step. The field is nulled
     * so the next addOrMoveRoutePointMarker creates a fresh marker.
     */
    fun removeRoutePointMarker() {
        routePointMarker?.remove()
        routePointMarker = null
        graphBottomSheet?.removeHighlight()
    }

    abstract fun shouldRemoveRoutePointMarkerAfterGraphBottomSheetClosure(): Boolean

    fun showTimelineBottomSheet(
        route: RouteSummary,
        isEditable: Boolean,
        eventClickListener: EventClickListener,
        timelineBottomSheetAddedListener: ValueConsumer<in RouteSummary>
    ) {
        // A sheet that is already added gets the route and is expanded at once, and the listener
        // is called immediately. A ready listener is also set, so the same route and listener run
        // again when the sheet next reports ready.
        if (timelineBottomSheet != null && timelineBottomSheet!!.isAdded) {
            timelineBottomSheet?.setRoute(route, isEditable)
            timelineBottomSheet?.state = STATE_EXPANDED
            timelineBottomSheetAddedListener.accept(route)
            timelineBottomSheet?.setBottomSheetReadyListener(
                BottomSheetReadyListener {
                    timelineBottomSheet?.setRoute(route, isEditable)
                    timelineBottomSheetAddedListener.accept(route)
                }, views.rootLayout
            )
        } else {
            // A new sheet receives nothing until its ready callback fires. The state and
            // event-click listeners are attached only here, so a reused sheet keeps the
            // eventClickListener from the call that created it.
            timelineBottomSheet = TripRouteTimelineFragment.newInstance()
            addFragment(
                timelineBottomSheet,
                "bottom_sheet_tag",
                0L
            )
            timelineBottomSheet?.setBottomSheetReadyListener(
                BottomSheetReadyListener {
                    // A new sheet still lies below the screen: it is brought in and expanded, as
                    // the graph sheet is when it is ready.
                    timelineBottomSheet?.showBottomSheetPeek(true, this, true, false)
                    timelineBottomSheet?.setRoute(route, isEditable)
                    timelineBottomSheet?.state = STATE_EXPANDED
                    timelineBottomSheetAddedListener.accept(route)
                }, views.rootLayout
            )
            timelineBottomSheet?.setStateListener(timelineSheetStateListener)
            timelineBottomSheet?.setOnEventClickListener(eventClickListener)
        }
    }

    fun showGraphBottomSheet(
        route: RouteSummary,
        graphBottomSheetAddedListener: ValueConsumer<RouteSummary>
    ) {
        // For an added sheet, the new ready listener is fired by hand right away, so the new route
        // applies without waiting for a callback.
        if (isGraphBottomSheetAdded()) {
            graphBottomSheet?.setOnPositionSelectedListener(graphPositionListener)
            graphBottomSheet?.setBottomSheetReadyListener(
                TripDispatcher(this, route, graphBottomSheetAddedListener, 0), views.rootLayout
            )
            graphBottomSheet?.bottomSheetReadyListener?.bottomSheetReady()
        } else {
            // The position listener is set before the fragment is added. The state listener is
            // attached only on creation.
            graphBottomSheet = TripRouteGraphFragment.newInstance()
            graphBottomSheet?.setOnPositionSelectedListener(graphPositionListener)
            addFragment(graphBottomSheet, "bottom_sheet_tag", 0L)
            graphBottomSheet?.setBottomSheetReadyListener(
                TripDispatcher(this, route, graphBottomSheetAddedListener, 0),
                views.rootLayout
            )
            graphBottomSheet?.setStateListener(graphSheetStateListener)
        }
    }

    fun moveCamera(latitude: Double, longitude: Double) {
        // The current zoom is kept and only the centre changes, animated over 700 ms with no
        // completion callback.
        val cameraPosition = CameraPosition.fromLatLngZoom(
            LatLng(latitude, longitude),
            map.cameraPosition.zoom
        )

        val cu = CameraUpdateFactory.newCameraPosition(cameraPosition)

        map?.animateCamera(
            cu,
            700,
            null
        )
    }

    fun removeGraphBottomSheet() {
        // The highlight is cleared only while the sheet is expanded. After removal the field is
        // nulled, so isGraphBottomSheetAdded is false and the next show creates a new sheet.
        if (isGraphBottomSheetExpanded) {
            graphBottomSheet?.removeHighlight()
        }

        removeFragment(graphBottomSheet)
        graphBottomSheet = null
    }

    fun removeAddressBottomSheet() {
        if (addressBottomSheet != null && addressBottomSheet!!.isAdded) {
            // The address sheet is not removed but hidden through showBottomSheetPeek(false, …),
            // and the field keeps its reference.
            addressBottomSheet?.showBottomSheetPeek(false, this, true, true)
        }
    }

    fun showBottomSheetFabs(toShow: Boolean) {
        super.showBottomSheetFabs(toShow, canShowBottomSheetGraph())
    }

    fun drawMarkers(
        route: RouteSummary,
        markerEvents: HashMap<Marker, MarkerInfo>
    ): List<Marker> {
        val addedMarkers = ArrayList<Marker>()
        var marker: Marker?

        for (event in route.events) {
            // Resetting to null for each event stops an earlier event's marker from being paired
            // with an event that gets no marker. Only START, PAUSE and STOP get one; for events
            // START, another type, STOP, two markers are returned and markerEvents gains two
            // entries.
            marker = null

            if (event.type == TripEventType.START) {
                marker =
                    addEventMarker(event, R.string.str_map_marker_start, R.drawable.ic_marker_start)
                if (marker != null) {
                    addedMarkers.add(marker)
                }
            }

            if (event.type == TripEventType.PAUSE) {
                marker =
                    addEventMarker(event, R.string.str_map_marker_pause, R.drawable.ic_marker_pause)
                if (marker != null) {
                    addedMarkers.add(marker)
                }
            }

            if (event.type == TripEventType.STOP) {
                marker =
                    addEventMarker(event, R.string.str_map_marker_finish, R.drawable.ic_marker_stop)
                if (marker != null) {
                    addedMarkers.add(marker)
                }
            }

            if (marker != null) {
                markerEvents[marker] = MarkerInfo(event, route)
            }
        }

        return addedMarkers
    }

    fun drawPolyLine(
        route: RouteSummary,
        width: Float,
        isClickable: Boolean
    ): Polyline {
        return map.addPolyline(
            PolylineOptions()
                .addAll(route.metadata.points)
                .width(width)
                .color(ColorResources.getColor(requireActivity(), R.color.clr_map_polyline))
                .geodesic(true)
                .clickable(isClickable)
        )
    }

    /**
     * Add map marker for event (start, record pause, trip end)
     */
    private fun addEventMarker(event: RecordEvent, titleResId: Int, drawableResId: Int): Marker? {
        // The title comes from the given string resource and the snippet is the event's formatted
        // time. At 0.9 alpha the route shows faintly through the marker.
        return map.addMarker(
            MarkerOptions()
                .title(getString(titleResId))
                .snippet(FormatUtils.formatDateTimeInstance(event.time))
                .position(LatLng(event.latitude, event.longitude))
                .icon(BitmapDescriptorFactory.fromResource(drawableResId))
                .alpha(0.9f)
        )
    }

    /**
     * Each call replaces the previous listener, and passing null clears it.
     */
    fun registerOneTimeTimelineBottomSheetStateListener(listener: ValueConsumer<RouteSummary>?) {
        this.oneTimeTimelineListener = listener
    }

    fun registerOneTimeGraphBottomSheetStateListener(listener: ValueConsumer<RouteSummary>?) {
        this.oneTimeGraphListener = listener
    }

    fun collapseGraphBottomSheet() {
        graphBottomSheet?.setState(STATE_COLLAPSED)
    }

    fun collapseTimelineBottomSheet() {
        timelineBottomSheet?.setState(STATE_COLLAPSED)
    }

    fun addOrMoveRoutePointMarker(
        routePoint: RoutePoint,
        moveCamera: Boolean = true,
        setGraphHighlight: Boolean = true
    ) {
        // On first use the marker is created at zIndex 1 so it draws above the event markers, and
        // it is handed to the info-window adapter. Later calls move it and rebuild its icon only
        // if TripGeoUtils reports a different position; otherwise the tag and icon stay as they
        // were.
        if (routePointMarker == null) {
            routePointMarker = map.addMarker(
                MarkerOptions()
                    .position(routePoint.position)
                    .icon(
                        BitmapDescriptorFactory.fromBitmap(createRoutePointBitmap(routePoint))
                    )
                    .zIndex(1f)
            )

            markerInfoWindowAdapter.setRoutePointMarker(routePointMarker)
            routePointMarker?.tag = routePoint
        } else {
            if (!TripGeoUtils.doesPointsMatch(routePointMarker!!.position, routePoint.position)) {
                routePointMarker?.tag = routePoint
                routePointMarker?.position = routePoint.position
                routePointMarker?.setIcon(BitmapDescriptorFactory.fromBitmap(createRoutePointBitmap(routePoint)))
            }
        }

        // The camera move and the graph highlight below still run even when the marker did not
        // move.
        if (moveCamera) {
            val cu = CameraUpdateFactory.newCameraPosition(
                CameraPosition.fromLatLngZoom(routePoint.position, map.cameraPosition.zoom)
            )

            map?.animateCamera(cu)
        }

        // The graph is highlighted by the point's sequence, and only when the graph sheet is
        // expanded and the caller allows it.
        if (isGraphBottomSheetExpanded && setGraphHighlight) {
            graphBottomSheet?.setHighlight(routePoint.sequence)
        }
    }

    fun resolveMarkerClickListener(addressAware: AddressFinder): GoogleMap.OnMarkerClickListener {
        // A tap on an event marker opens the address sheet for its position, once any expanded
        // sheet has collapsed; a tap on the route-point marker replays the last map tap.
        return CallbackDispatcher(0, this, addressAware)
    }

    fun isGraphBottomSheetAdded(): Boolean {
        return graphBottomSheet != null && graphBottomSheet!!.isAdded
    }

    val isTimelineBottomSheetExpanded: Boolean
        get() {
            // A sheet that is not added never counts as expanded, even if a reference is still
            // held.
            return (timelineBottomSheet != null && timelineBottomSheet!!.isAdded && timelineBottomSheet!!.isExpanded)
        }

    val isGraphBottomSheetExpanded: Boolean
        get() {
            return isGraphBottomSheetAdded() && graphBottomSheet!!.isExpanded
        }

    private fun createRoutePointBitmap(point: RoutePoint): Bitmap {
        // One MarkerBubble is created lazily and reused. Each call resets its content view and
        // colour before makeIcon, so nothing from the previous point carries over.
        if (markerIconFactory == null) {
            markerIconFactory = MarkerBubble(requireContext())
        }

        markerIconFactory!!.setContentView(markerInfoWindowAdapter.getPointDetailsView(point))

        val color = ColorResources.getColor(requireContext(), R.color.clr_graph_marker_background)

        markerIconFactory!!.setColor(color)

        return markerIconFactory!!.makeIcon()
    }

    fun updateTimelineBottomSheetAddresses(addresses: List<Address>) {
        timelineBottomSheet?.setAddresses(addresses)
    }

    // Keeps the top padding and sets only the bottom padding of the map
    fun setMapPadding(bottomPadding: Int) {
        // Left and right padding are always set to 0.
        map?.setPadding(0, paddingTop, 0, bottomPadding)
    }
}
