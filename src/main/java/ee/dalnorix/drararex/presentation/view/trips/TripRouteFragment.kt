/*
 * Shows a recorded trip's route on a map, with a speed graph, a timeline sheet and export of the
 * route to KML or GPX. onViewCreated reads the trip from the fragment arguments and wires gesture
 * and touch handling. On first creation only, it also rebuilds the RouteSummary from compressed
 * byte arrays in the arguments and hands it to the view model's loadRoute. Once the map is ready,
 * showMap (or mapNotAvailable when there is no map) subscribes to the view model's routeResponse.
 * The shared route field gates the menu items, the graph, the timeline sheet, the exports and
 * map-click point lookup.
 */
package ee.dalnorix.drararex.presentation.view.trips

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.GestureDetector
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import androidx.lifecycle.ViewModelProvider
import androidx.core.util.Consumer
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.Marker
import ee.dalnorix.drararex.R
import ee.dalnorix.drararex.domain.model.entities.RecordEvent
import ee.dalnorix.drararex.presentation.view.BaseRouteFragment
import ee.dalnorix.drararex.presentation.view.CoordinateLayoutTouchableWrapper
import ee.dalnorix.drararex.presentation.view.widgets.MarkerInfo
import listeners.DoubleClickPreventer
import app.mapping.BundleMappers
import app.di2.ReportsView
import app.data.CompressedRoute
import app.data.RouteMetadata
import app.data.RoutePoint
import app.data.RouteSummary
import app.data.Trip
import app.trip.ui.RouteFileType as ExportFormat
import app.trip.ui.FunctionObserver
import app.trip.ui.RouteEventCallbacks
import app.trip.ui.RouteResultCallback
import app.trip.ui.SingleTapGestureListener
import app.trip.ui.TripRouteCallback
import app.trip.ui.TripRouteResultConsumer
import app.trip.ui.TripRouteViewModel
import app.trip.ui.TripRouteFragmentFactory
import app.model.MapType
import app.format.PolylineCodec

class TripRouteFragment : BaseRouteFragment(), ReportsView {

    lateinit var viewModelFactory: ViewModelProvider.Factory
    lateinit var viewModel: TripRouteViewModel

    @JvmField var gestureDetector: GestureDetector? = null
    @JvmField var route: RouteSummary? = null
    /**
     * Keyed by the map's own Marker objects, and the same instance is handed to the info window
     * adapter in showMap, so entries must be cleared whenever the map is cleared.
     */
    @JvmField val markersMap = HashMap<Marker, MarkerInfo>()

    private val timelineListener = RouteEventCallbacks(this)
    @JvmField val splitListener = TripRouteResultConsumer(this, 2)

    @JvmField var trip: Trip? = null

    @JvmField var openRouteItem: MenuItem? = null
    @JvmField var saveKmlItem: MenuItem? = null
    @JvmField var saveGpxItem: MenuItem? = null

    override fun canShowBottomSheetGraph(): Boolean {
        // A null route, null metadata or an empty speeds list all give a size of 0, so the graph
        // is offered only when at least one speed sample exists.
        return (route?.metadata?.speeds?.size ?: 0) > 0
    }

    private fun exportRoute(type: ExportFormat, callback: Consumer<*>) {
        // Silently does nothing until both the trip and its route are known, so menu clicks before
        // loading have no effect.
        if (trip != null && route != null) {
            viewModel.generateRouteFile(
                type,
                requireActivity(),
                route!!,
                trip!!,
                RouteResultCallback(this, callback, 0)
            )
        }
    }

    private fun observeRouteResponse() {
        viewModel.routeResponse.observe(
            viewLifecycleOwner,
            FunctionObserver (TripRouteCallback(this, 2))
        )
    }

    fun openTimelineSheet() {
        if (route != null) {
            // Splitting is allowed only when the arguments carry a trip id of 1 or more and the
            // allow-split flag; a missing id falls back to -1, which forces allowSplit to false
            // even if the flag is true.
            val hasTripId = requireArguments().getInt(KEY_TRIP_ID, -1) >= 1
            var allowSplit = requireArguments().getBoolean(KEY_ALLOW_SPLIT, false)
            if (!hasTripId) {
                allowSplit = false
            }
            showTimelineBottomSheet(route!!, allowSplit, timelineListener, TripRouteResultConsumer(this, 0))
        }
    }

    override fun mapNotAvailable() {
        observeRouteResponse()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        activity?.setTitle("")

        screenName = "Trip route fragment"
    }

    override fun onCreateMenu(menu: Menu, menuInflater: MenuInflater) {
        menuInflater.inflate(R.menu.menu_route, menu)

        openRouteItem = menu.findItem(R.id.menu_route_open)
        // Enabled state reflects whether a route exists at the moment the menu is inflated, and
        // references to the items are kept in fields.
        openRouteItem!!.isEnabled = route != null

        saveKmlItem = menu.findItem(R.id.menu_route_save_kml)
        saveKmlItem!!.isEnabled = route != null

        saveGpxItem = menu.findItem(R.id.menu_route_save_gpx)
        saveGpxItem!!.isEnabled = route != null

        this.menu = menu
        colouriseToolbar()
    }

    override fun onMapClick(position: LatLng) {
        removeAddressBottomSheet()
        showBottomSheetFabs(!isTimelineBottomSheetExpanded && !isGraphBottomSheetExpanded)

        val currentRoute = route
        // Returns the index of the route point nearest the tap, or -1 when there is no route or no
        // time shifts. The tolerance is the zoom step times the remaining zoom levels: at zoom 15
        // the step is 50, so with a maximum zoom of 21 it becomes 50 * (21 - 15) = 300.
        val touchedPointId = if (currentRoute != null && currentRoute.metadata.timeShifts.isNotEmpty()) {
            // the click tolerance shrinks as the camera zooms in
            val zoom = map.cameraPosition.zoom.toDouble()
            val stepTolerance = when {
                zoom >= 16.0 -> 20.0
                zoom >= 14.0 -> 50.0
                zoom >= 12.0 -> 100.0
                else -> 200.0
            }
            PolylineCodec.locationIndexOnPolyline(
                position,
                currentRoute.metadata.points,
                stepTolerance * (map.maxZoomLevel - map.cameraPosition.zoom)
            )
        } else {
            -1
        }

        // A tap away from the route clears any existing point marker instead of moving it.
        if (touchedPointId < 0) {
            removeRoutePointMarker()
            return
        }

        // The point's time is the first event's time plus the time shift in thousandths, e.g. a
        // shift of 12 adds 12000. The same index is read from points, smoothedElevations and
        // speeds, so these lists are expected to line up with timeShifts.
        val routePoint = RoutePoint(
            currentRoute!!.events[0].time + currentRoute.metadata.timeShifts[touchedPointId].toInt() * 1000,
            currentRoute.metadata.points[touchedPointId],
            currentRoute.metadata.smoothedElevations[touchedPointId],
            currentRoute.metadata.speeds[touchedPointId],
            touchedPointId,
            currentRoute.distanceUnit
        )

        addOrMoveRoutePointMarker(routePoint, false)
    }

    override fun onMenuItemSelected(menuItem: MenuItem): Boolean {
        when (menuItem.itemId) {
            // Open and Save KML both produce a KML file and differ only in the consumer that
            // receives the result.
            R.id.menu_route_open -> exportRoute(
                ExportFormat.KML,
                TripRouteResultConsumer(this, 3)
            )

            R.id.menu_route_save_kml -> exportRoute(
                ExportFormat.KML,
                TripRouteResultConsumer(this, 4)
            )

            R.id.menu_route_save_gpx -> exportRoute(
                ExportFormat.GPX,
                TripRouteResultConsumer(this, 4)
            )

            else -> return super.onMenuItemSelected(menuItem)
        }

        return true
    }

    override fun onResume() {
        super.onResume()

        if (route != null) {
            // Restores the floating buttons only when neither bottom sheet is expanded, mirroring
            // what onMapClick does.
            showBottomSheetFabs(!isTimelineBottomSheetExpanded && !isGraphBottomSheetExpanded)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // ViewModelProvider keeps this view model across configuration changes, which is why the
        // route is loaded only when there is no saved state.
        viewModel = ViewModelProvider(this, viewModelFactory).get(TripRouteViewModel::class.java)

        trip = BundleMappers.mapTrip(requireArguments())

        gestureDetector = GestureDetector(context, SingleTapGestureListener(TripRouteCallback(this, 0)))

        view.findViewById<CoordinateLayoutTouchableWrapper>(R.id.id_base_map_fragment)!!
            .setOnTouch(TripRouteCallback(this, 1))

        // Decoding the route and calling loadRoute happen only on first creation; after recreation
        // the existing view model state is relied on.
        if (savedInstanceState == null) {
            val args = requireArguments()
            val routeBytes = args!!.getByteArray(KEY_TRIP_ROUTE)
            var routeSummary: RouteSummary? = null

            // Without route bytes, loadRoute receives a null summary; otherwise the route, time
            // shift, speed and elevation arrays are decompressed together into one RouteMetadata.
            if (routeBytes != null) {
                val events = args
                    .getParcelableArrayList<RecordEvent>(KEY_TRIP_ROUTE_EVENTS)

                val metadata = RouteMetadata.compressor.deserialize(
                    CompressedRoute(
                        routeBytes,
                        args.getByteArray(KEY_TRIP_ROUTE_TIME_SHIFTS),
                        args.getByteArray(KEY_TRIP_ROUTE_SPEEDS),
                        args.getByteArray(KEY_TRIP_ROUTE_ELEVATIONS)
                    )
                )

                // The distance unit comes from the trip's car, so the trip must already have been
                // mapped above.
                val distanceUnit = trip!!.car.distanceUnit
                routeSummary = RouteSummary(events, metadata, distanceUnit)
            }

            viewModel.loadRoute(trip!!, routeSummary)
        }
    }

    @SuppressLint("PotentialBehaviorOverride")
    override fun showMap() {
        val args = requireArguments()
        // Falls back to the normal map type when the arguments carry none.
        mapType = MapType.get(args.getInt(KEY_MAP_TYPE, MapType.NORMAL.id))
        map.setMapType(mapType.typeConstantId);

        // The map and markersMap are cleared together so the info window adapter never looks up
        // markers that no longer exist.
        map.clear()
        markersMap.clear()

        map.setOnMapClickListener (DoubleClickPreventer(9, this))
        map.setOnMarkerClickListener(resolveMarkerClickListener(viewModel))

        val infoWindowAdapter = markerInfoWindowAdapter
        infoWindowAdapter.setMarkersMap(markersMap)
        map.setInfoWindowAdapter(infoWindowAdapter)

        // The observer is registered here and not in onViewCreated, so route results are only
        // drawn onto a prepared map.
        observeRouteResponse()
    }

    override fun shouldRemoveRoutePointMarkerAfterGraphBottomSheetClosure(): Boolean {
        // Keeps the selected route point marker on the map after the graph sheet is closed.
        return false
    }

    /**
     * Argument bundle keys; the route travels as separate compressed byte arrays plus a parcelable
     * event list.
     */
    companion object : TripRouteFragmentFactory(null) {
        const val KEY_TRIP_ID = "trip_id"
        const val KEY_ALLOW_SPLIT = "key_allow_split"
        const val KEY_TRIP_ROUTE = "trip_route"
        const val KEY_TRIP_ROUTE_EVENTS = "trip_route_events"
        const val KEY_TRIP_ROUTE_TIME_SHIFTS = "trip_route_time_shifts"
        const val KEY_TRIP_ROUTE_SPEEDS = "trip_route_speeds"
        const val KEY_TRIP_ROUTE_ELEVATIONS = "trip_route_elevations"
        const val KEY_MAP_TYPE = "key_map_type"
    }

}
