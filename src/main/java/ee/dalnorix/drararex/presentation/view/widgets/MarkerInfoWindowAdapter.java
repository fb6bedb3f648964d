package ee.dalnorix.drararex.presentation.view.widgets;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.Marker;

import java.util.HashMap;

import app.data.RoutePoint;
import app.data.RouteSummary;
import app.format.FormatUtils;
import app.model.DistanceUnit;
import ee.dalnorix.drararex.R;

/**
 * Info windows of the map markers. An event marker shows its title and snippet, plus the
 * distance and duration of its route when it has one; the route point marker shows the time,
 * speed and elevation of its point. Other markers keep the map's default window.
 */
public final class MarkerInfoWindowAdapter implements GoogleMap.InfoWindowAdapter {

    public final Context context;
    public HashMap<Marker, MarkerInfo> markersMap = new HashMap<>();
    public Marker routePointMarker;

    public MarkerInfoWindowAdapter(Context context) {
        this.context = context;
    }

    public void setMarkersMap(HashMap<Marker, MarkerInfo> markersMap) {
        this.markersMap = markersMap;
    }

    public void setRoutePointMarker(Marker routePointMarker) {
        this.routePointMarker = routePointMarker;
    }

    /**
     * The frame stays the map's own; only the contents are replaced.
     */
    @Override
    public View getInfoWindow(Marker marker) {
        return null;
    }

    @Override
    public View getInfoContents(Marker marker) {
        if (marker.equals(routePointMarker) && marker.getTag() instanceof RoutePoint) {
            return getPointDetailsView((RoutePoint) marker.getTag());
        }
        MarkerInfo markerInfo = markersMap != null ? markersMap.get(marker) : null;
        if (markerInfo == null) {
            return null;
        }
        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.VERTICAL);
        TextView title = new TextView(context);
        title.setText(marker.getTitle());
        layout.addView(title);
        TextView snippet = new TextView(context);
        snippet.setText(marker.getSnippet());
        layout.addView(snippet);
        RouteSummary route = markerInfo.route;
        if (route != null) {
            TextView routeText = new TextView(context);
            DistanceUnit unit = route.getDistanceUnit();
            routeText.setText(FormatUtils.getDistanceString(context, unit.getFactoredAmountAsDouble(route.getDistance(), DistanceUnit.KM), unit)
                    + "; " + FormatUtils.getDurationString(route.getDuration()));
            layout.addView(routeText);
        }
        return layout;
    }

    /**
     * The time, speed and elevation of a route point, in the point's distance unit; speeds and
     * elevations are stored in km/h and metres.
     */
    public View getPointDetailsView(RoutePoint point) {
        View view = LayoutInflater.from(context).inflate(R.layout.frg_map_btm_sheet_graph_marker, null);
        TextView time = view.findViewById(R.id.id_marker_route_point_time);
        TextView speed = view.findViewById(R.id.id_marker_route_point_speed);
        TextView elevation = view.findViewById(R.id.id_marker_route_point_elevation);
        time.setText(FormatUtils.formatTimeWithSecondsInstance(point.timestamp));
        speed.setText(String.format("%s %s", point.distanceUnit.getFactoredAmount(point.speed, DistanceUnit.KM),
                context.getString(point.distanceUnit.getSpeedStringResourceId())));
        elevation.setText(String.format("%s %s", (int) point.distanceUnit.getFractionFactoredAmount(point.elevation, DistanceUnit.KM),
                context.getString(point.distanceUnit.getFractionAbbrStringResourceId())));
        return view;
    }
}
