/*
 * Map fragment that draws a trip's track as a polyline and its start and pause events as markers,
 * and moves the camera toward the latest point. onCreateView wraps the map view in a
 * TripMapFragmentWrapper that reports touches to touchListener, while getView still returns the
 * inner map view. updateMap does the drawing once onMapReady has stored googleMap; before that it
 * only requests the map again. Shared state in lastEventCount, initialCameraDone and
 * followingLocation decides whether the next update redraws the track and how the camera moves.
 * moveCameraOnNextUpdate and clearMap reset that state.
 */
package ee.dalnorix.drararex.presentation.view.widgets;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.google.android.gms.maps.MapFragment;
import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MapStyleOptions;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.gms.maps.model.PolylineOptions;
import com.google.android.gms.maps.model.VisibleRegion;

import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.Polyline;
import org.gavaghan.geodesy.Ellipsoid;
import org.gavaghan.geodesy.GeodeticCalculator;
import org.gavaghan.geodesy.GlobalCoordinates;
import app.format.FormatUtils;
import app.format.TripGeoUtils;
import app.mapping.PermissionUtils;
import app.model.AppConfig;
import app.model.TripEventType;
import app.resources.ColorResources;
import ee.dalnorix.drararex.presentation.view.widgets.ScheduledAction;

import ee.dalnorix.drararex.R;
import ee.dalnorix.drararex.domain.model.entities.RecordEvent;

import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Objects;

/**
 * Encapsulates a Google map with current trip on it.
 */
public class TripMapFragment extends MapFragment implements OnMapReadyCallback
{
	public TripMapFragmentWrapper wrapper;
	public GoogleMap googleMap;

	public MarkerInfoWindowAdapter infoAdapter;
	public boolean initialCameraDone = false;
	public boolean followingLocation = false;
	public View mapView;

	public Polyline polyline;
	/**
	 * Holds the number of track points last drawn, not the number of events; 0 forces the next
	 * non-empty update to redraw.
	 */
	public int lastEventCount = 0;
	public MapPaddingRequester parent;

	/**
	 * Pairs each marker with its event. clearMap sets it to null, and updateMap creates it again
	 * when needed.
	 */
	public HashMap<Marker, MarkerInfo> markersMap = new HashMap<>();

	public final GeodeticCalculator geodesy = new GeodeticCalculator();
	public final MapCameraCallback cameraCallback = new MapCameraCallback(this);
	public final ScheduledAction mapTask = new ScheduledAction(21, this);
	public final MapUserInteractionListener touchListener = new MapUserInteractionListener(this);
	
	/**
	 * Does nothing without fine location permission. Callers must already have a non-null
	 * googleMap.
	 */
	public final void setLocationEnabled(boolean on)
	{
		if(!PermissionUtils.hasFineLocationPermission(getActivity()))
			return;
		
		googleMap.setMyLocationEnabled(on);
	}

    public void cancelFollowMyLocation()
    {
    	if(googleMap != null)
        {
            setLocationEnabled(false);
            followingLocation = false;
        }
    }

    public void clearMap()
    {
    	if(googleMap != null)
        {
            // clear() removes every drawn object. The removals and resets after it make the next
            // updateMap redraw the track and rebuild every marker from scratch.
            googleMap.clear();
            setLocationEnabled(false);
            followingLocation = false;
            if (polyline != null)
                polyline.remove();
            polyline = null;
            lastEventCount = 0;
            if (markersMap != null)
                for (Marker m : markersMap.keySet())
                    m.remove();
            markersMap = null;
        }
    }

    /**
     * Map view to be managed by a wrapper.
     */
    @Override
    public View getView()
    {
        // Returns the map view itself, while onCreateView hands the wrapper to the framework, so
        // callers get the inner view.
        return mapView;
    }

    public void moveCameraOnNextUpdate()
    {
        // A zero count and cleared flags make the next update with points redraw the track and run
        // the initial camera animation.
        lastEventCount = 0;
        followingLocation = false;
        initialCameraDone = false;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState)
    {
        super.onActivityCreated(savedInstanceState);
        // The adapter is created before the async request so that it exists by the time updateMap
        // builds markers.
        infoAdapter = new MarkerInfoWindowAdapter(getActivity());

        // Get the map, and then the map will be ready when we have it.
        getMapAsync(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {

        mapView = super.onCreateView(inflater, container, savedInstanceState);
        // Insert wrapper above map for receiving touch events
        wrapper = new TripMapFragmentWrapper(getActivity());
        wrapper.userListener = touchListener;
        wrapper.addView(mapView);
        
        return wrapper;
    }

    @Override
    public void onMapReady(GoogleMap map)
    {
        // Stored first because setLocationEnabled below uses it, and setMapPadding returns early
        // while it is null.
        googleMap = map;
        Activity activity = getActivity();

        // Night style theme
        if (activity != null && AppConfig.nightMode.isNightMode(activity))
            map.setMapStyle(MapStyleOptions.loadRawResourceStyle(activity, R.raw.mapstyle_night));

        googleMap.getUiSettings().setMapToolbarEnabled(false);
        googleMap.getUiSettings().setCompassEnabled(true);
        googleMap.getUiSettings().setZoomControlsEnabled(true);

        setLocationEnabled(false);

        // The parent is asked for padding again, since setMapPadding calls made before the map
        // existed were dropped.
        if (parent != null)
            parent.requestMapPadding();

        moveCameraOnNextUpdate();
    }

    public void setMapPadding(int left, int top, int right, int bottom)
    {
        if (googleMap == null) return;
        googleMap.setPadding(left, top, right, bottom);
    }

    public void setParent(MapPaddingRequester parent)
    {
        this.parent = parent;
    }
    
	/**
	 * Updates the map with the current trip.
	 * @param points track points of the trip
	 * @param lastBearing bearing used when following the location
	 * @param events trip events shown as markers
	 * @param followMyLocation whether to enable the my-location layer
	 */
    public void updateMap(List<LatLng> points, float lastBearing, List<RecordEvent> events, boolean followMyLocation)
    {
        // Without a map, this call's data is dropped, and the caller has to call again after
        // onMapReady.
        if (googleMap == null)
        {
            getMapAsync(this);
            return;
        }

        // Turns the my-location layer on but never off here; cancelFollowMyLocation and clearMap
        // turn it off.
        if (!googleMap.isMyLocationEnabled() && followMyLocation)
            setLocationEnabled(true);

        if (points == null)
            return;

        // Only redraw the track when the number of points has changed
        int size = points.size();
        // A list with the same length as last time is not redrawn, and neither is an empty one.
        if (size != lastEventCount && size > 0)
        {
            // Animate towards latest point
            LatLng lastPoint = points.get(size - 1);

            // On the first draw, the camera flies to the last point at zoom 15 and tilt 40 over
            // 2000 ms, reporting to cameraCallback. followingLocation is cleared here, and no code
            // in this class sets it to true.
            if (!initialCameraDone)
            {
                followingLocation = false;
                googleMap.animateCamera(CameraUpdateFactory.newCameraPosition(new CameraPosition.Builder()
                        .target(lastPoint)
                        .zoom(15.0f)
                        .tilt(40f)
                        .build()), 2000, cameraCallback);
                initialCameraDone = true;
            } 
            else if (followingLocation)
            {
                // Get and preserve zoom, tilt
                CameraPosition oldPosition = googleMap.getCameraPosition();
                float zoom = oldPosition.zoom;
                float tilt = oldPosition.tilt;
                // Calculate offsets for current bearing and distance
                GlobalCoordinates start = new GlobalCoordinates(lastPoint.latitude, lastPoint.longitude);
                // The distance is a quarter of the visible left edge, measured from nearLeft to
                // farLeft, so the target sits ahead of the last point along lastBearing. For
                // example, a 2000 m edge moves the target 500 m ahead, and the camera turns to
                // that bearing while keeping its zoom and tilt.
                VisibleRegion region = googleMap.getProjection().getVisibleRegion();
                double distance = TripGeoUtils.getDistanceByGoogle(region.nearLeft.latitude, region.nearLeft.longitude,
                        region.farLeft.latitude, region.farLeft.longitude) / 4;

                GlobalCoordinates destination = geodesy.calculateEndingGlobalCoordinates(Ellipsoid.WGS84,
                        start, lastBearing, distance);

                // Pan towards last point keeping zoom and tilt
                googleMap.animateCamera(CameraUpdateFactory.newCameraPosition(new CameraPosition.Builder()
                        .target(new LatLng(destination.getLatitude(), destination.getLongitude()))
                        .zoom(zoom)
                        .tilt(tilt)
                        .bearing(lastBearing)
                        .build()), 600, null);
            }

            // Draw the track, or update the existing one
            if (polyline == null)
            {
                // Make a line a draw it on the map
            	PolylineOptions options;
                // Created once as a 4 px geodesic line in the polyline colour. getActivity must be
                // non-null here, or requireNonNull throws.
                options = new PolylineOptions();
                options.addAll(points);
                options.width(4.0f);
                options.color(ColorResources.getColor(Objects.requireNonNull(getActivity()), R.color.clr_map_polyline));
                options.geodesic(true);
                polyline = googleMap.addPolyline(options);
            } 
            else
            {
                // A hidden polyline is made visible again before its points are replaced.
                if (!polyline.isVisible())
                    polyline.setVisible(true);
                // Update polygon on the map
                polyline.setPoints(points);
            }
            lastEventCount = size;
        }

        // Remove all markers?
        if (events != null && events.size() != 0 && googleMap != null)
        {
            // Markers are rebuilt from scratch whenever the number of events differs from the
            // number of stored markers.
            if (markersMap == null) markersMap = new HashMap<>();
            if (events.size() != markersMap.size())
            {
                for (Marker m : markersMap.keySet())
                    m.remove();
                markersMap.clear();

                Marker m;
                // Make marker, and store the id
                for (RecordEvent e: events)
                {
                    // Only START and PAUSE events get markers; other types are skipped. Pause
                    // snippets also carry the pause duration.
                    if (e.getType() == TripEventType.START)
                    {
                        m = googleMap.addMarker(new MarkerOptions()
                                .title(getString(R.string.str_map_marker_start))
                                .position(new LatLng(e.getLatitude(), e.getLongitude()))
                                .snippet(FormatUtils.formatDateTimeInstance(e.getTime()))
                                .icon(BitmapDescriptorFactory.fromResource(R.drawable.marker_trip_start)));
                        markersMap.put(m, new MarkerInfo(e, null));
                    }
                    if (e.getType() == TripEventType.PAUSE)
                    {
                        m = googleMap.addMarker(new MarkerOptions()
                                .title(getString(R.string.str_map_marker_pause))
                                .position(new LatLng(e.getLatitude(), e.getLongitude()))
                                .snippet(FormatUtils.formatDateTimeInstance(e.getTime()) + "; "
                                        + FormatUtils.getDurationString(e.getDuration()))
                                .icon(BitmapDescriptorFactory.fromResource(R.drawable.marker_trip_pause)));
                        markersMap.put(m, new MarkerInfo(e, null));
                    }
                }
            } else
                // Only update pause duration data
                for (Iterator<Map.Entry<Marker, MarkerInfo>> itr = markersMap.entrySet().iterator(); itr.hasNext();)
                {
                    // With an equal count the markers stay, and only pause snippets are refreshed
                    // from the events they already hold, so a changed duration shows without a
                    // rebuild.
                    Map.Entry<Marker, MarkerInfo> map = itr.next();
                    MarkerInfo markerInfo = map.getValue();
                    if (markerInfo.event.getType() != TripEventType.PAUSE) continue;
                    Marker m = map.getKey();
                    RecordEvent e = markerInfo.event;
                    m.setSnippet(FormatUtils.formatDateTimeInstance(e.getTime()) + "; "
                            + FormatUtils.getDurationString(e.getDuration()));
                }

            // The adapter gets the current map on every update with events, including after a
            // rebuild.
            infoAdapter.setMarkersMap(markersMap);
            googleMap.setInfoWindowAdapter(infoAdapter);
        }
    }
}
