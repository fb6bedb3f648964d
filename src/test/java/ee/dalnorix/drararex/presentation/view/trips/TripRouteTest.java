/*
 * Tests the route screens with trips written straight into storage. seedTrip stores a trip of
 * POINTS route points along a diagonal line given by point(i), with start, pause, resume and stop
 * events and named start and end addresses. openRoute starts the app, opens the trips list and
 * taps the first trip's route button. Tests then act on the map through tap, which projects a
 * LatLng to the screen and sends a down and an up. They read sheet contents with texts and views.
 */
package ee.dalnorix.drararex.presentation.view.trips;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Point;
import android.net.Uri;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.github.mikephil.charting.charts.LineChart;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;

import org.junit.Test;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

import java.io.File;

import java.util.ArrayList;
import java.util.List;

import javax.xml.parsers.DocumentBuilderFactory;

import app.data.Car;
import app.data.RoutePoint;
import app.data.RouteMetadata;
import app.data.Trip;
import app.data.TripTemplate;
import app.model.TripEventType;
import app.model.TripType;
import app.storage.MapperRegistry;
import ee.dalnorix.drararex.AppTestCase;
import ee.dalnorix.drararex.R;
import ee.dalnorix.drararex.domain.model.entities.Address;
import ee.dalnorix.drararex.domain.model.entities.RecordEvent;
import ee.dalnorix.drararex.presentation.view.BaseRouteFragment;
import ee.dalnorix.drararex.presentation.view.SubActivity;
import ee.dalnorix.drararex.presentation.view.TopActivity;
import ee.dalnorix.drararex.presentation.view.widgets.MarkerInfo;

/** Routes: a trip's route opened from the trips list (drawer entry 1), its sheets, files and the map of several trips. */
public class TripRouteTest extends AppTestCase {

    /**
     * Each seeded trip has this many points. The second trip in the multi-trip test starts at this
     * index, so the two lines share no point.
     */
    private static final int POINTS = 20;

    /**
     * Holds the top activity between starting and opening a sub screen, for startNext.
     */
    private ActivityController<TopActivity> top;

    @Test
    public void theRouteMapShowsTheTripsStartPauseAndFinishMarkersAndItsTimeline() {
        seedTrip(0);
        TripRouteFragment route = openRoute();

        List<String> titles = new ArrayList<>();
        // Four events are seeded, but only three types show up as markers, so resume gets no
        // marker of its own.
        for (MarkerInfo info : route.markersMap.values()) {
            titles.add(info.event.getType().name());
        }
        // Sorting removes the dependence on the map's iteration order.
        titles.sort(null);
        assertEquals(List.of("PAUSE", "START", "STOP"), titles);
        // The route's metadata must hold every seeded point.
        assertEquals(POINTS, route.route.getMetadata().getPoints().size());
        // No Google Play services here, so the timeline opens with the map.
        assertTrue(route.isTimelineBottomSheetExpanded());
        // The timeline must name both seeded addresses.
        List<String> texts = texts(route.timelineBottomSheet.requireView());
        assertTrue(texts.toString(), texts.contains("Start place"));
        assertTrue(texts.toString(), texts.contains("End place"));
    }

    @Test
    public void theGraphButtonOpensTheGraphOfTheRoutesSpeeds() {
        seedTrip(0);
        TripRouteFragment route = openRoute();
        // The timeline opens expanded with the map, so the sheets are collapsed before the graph
        // button is used.
        collapseSheets(route);

        route.views.primaryFab.performClick();
        settle();

        assertTrue(route.isGraphBottomSheetExpanded());
        LineChart chart = route.graphBottomSheet.requireView().findViewById(R.id.route_bottom_sheet_graph);
        // The chart's first data set has one entry per route point.
        assertEquals(POINTS, chart.getData().getDataSetByIndex(0).getEntryCount());
    }

    @Test
    public void tappingTheLineMarksThePointAndTappingAMarkerShowsItsPlace() {
        seedTrip(0);
        TripRouteFragment route = openRoute();
        collapseSheets(route);

        // point(5) lies on the drawn line, and the marker placed for the tap carries that
        // RoutePoint, whose sequence is its seeded index.
        tap(route, point(5));
        assertNotNull(route.routePointMarker);
        assertEquals(5, ((RoutePoint) route.routePointMarker.getTag()).sequence);

        Marker start = null;
        // The last START marker found is kept, and with one start event there is exactly one.
        for (Marker marker : route.markersMap.keySet()) {
            if (route.markersMap.get(marker).event.getType() == TripEventType.START) {
                start = marker;
            }
        }
        tap(route, start.getPosition());
        settle();
        assertEquals(start, route.getCurrentMarker());
        // Tapping the start marker opens the address sheet with the start place.
        assertTrue(texts(route.addressBottomSheet.requireView()).contains("Start place"));
    }

    @Test
    public void splittingAtThePauseMakesTwoTripsOfOne() {
        seedTrip(0);
        TripRouteFragment route = openRoute();

        View split = null;
        // The last visible split button in the timeline is used.
        for (View view : views(route.timelineBottomSheet.requireView(), R.id.id_bottom_sheet_route_split)) {
            if (view.getVisibility() == View.VISIBLE) {
                split = view;
            }
        }
        // The click shows a confirmation AlertDialog, whose positive button is pressed next.
        split.performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(Dialog.BUTTON_POSITIVE).performClick();
        settle();

        // After the split the screen closes and storage holds two trips in place of one.
        assertTrue(route.requireActivity().isFinishing());
        List<Trip> trips = MapperRegistry.getTripsMapper(context).findAll();
        assertEquals(2, trips.size());
    }

    @Test
    public void theKmlAndGpxFilesHoldEveryPointOfTheRoute() throws Exception {
        seedTrip(0);
        TripRouteFragment route = openRoute();

        Document kml = export(route, R.id.menu_route_save_kml);
        Element line = (Element) kml.getElementsByTagName("LineString").item(0);
        // KML coordinates are whitespace separated tuples with longitude before latitude, so tuple
        // 3 splits into point(3)'s longitude and latitude.
        String coordinates = line.getElementsByTagName("coordinates").item(0).getTextContent().trim();
        String[] tuples = coordinates.split("\\s+");
        assertEquals(POINTS, tuples.length);
        assertEquals(point(3).longitude, Double.parseDouble(tuples[3].split(",")[0]), 1e-6);
        assertEquals(point(3).latitude, Double.parseDouble(tuples[3].split(",")[1]), 1e-6);

        Document gpx = export(route, R.id.menu_route_save_gpx);
        // GPX track points hold latitude and longitude as lat and lon attributes, one trkpt per
        // route point.
        NodeList points = gpx.getElementsByTagName("trkpt");
        assertEquals(POINTS, points.getLength());
        assertEquals(point(7).latitude, Double.parseDouble(((Element) points.item(7)).getAttribute("lat")), 1e-6);
        assertEquals(point(7).longitude, Double.parseDouble(((Element) points.item(7)).getAttribute("lon")), 1e-6);
    }

    @Test
    @Config(qualifiers = "w640dp-h940dp") // room for two routes, so a tap meets a line and no marker
    public void severalTripsAreDrawnOnOneMapAndATapSelectsOne() {
        seedTrip(0);
        // The second trip begins at point(20), right after the first trip's last point, point(19).
        seedTrip(POINTS);
        top = startApp();
        openDrawerEntry(top.get(), 1);
        settle();
        // The list is a child fragment of the trips list fragment, tagged f0.
        TripsListFragment list = (TripsListFragment) top.get().getSupportFragmentManager().findFragmentByTag("trips_list_fragment")
                .getChildFragmentManager().findFragmentByTag("f0");
        // Select both trips, then show them on the map.
        ExpandableListView listView = list.expandableList;
        // Measure and layout make the ExpandableListView create its row views.
        listView.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        listView.layout(0, 0, 1080, 1920);
        List<View> rows = views(listView, R.id.id_trip_main_lla);
        // The parent of each main layout is the row view that getPositionForView accepts.
        View first = (View) rows.get(0).getParent();
        // A long click on the first row starts selection; a plain click then adds the second trip.
        listView.getOnItemLongClickListener().onItemLongClick(listView, first, listView.getPositionForView(first), 0);
        View second = (View) rows.get(1).getParent();
        listView.performItemClick(second, listView.getPositionForView(second), 0);
        // The show on map item of the action mode opens the map of the selected trips.
        list.actionMode.actionMode.getMenu().performIdentifierAction(R.id.menu_show_on_map, 0);
        ActivityController<SubActivity> screen = startNext(top, SubActivity.class);
        settle();
        TripListRouteFragment map = (TripListRouteFragment) screen.get().getSupportFragmentManager().findFragmentByTag("trips_list_route_fragment");

        assertEquals(2, map.routeMetadataMap.size());
        // point(5) lies only on the first trip's line, so the selected trip has POINTS points.
        tap(map, point(5));
        settle();
        assertNotNull(map.selectedTrip);
        assertEquals(POINTS, map.routeMetadataMap.get(map.selectedTrip).getMetadata().getPoints().size());

        // With the first trip's timeline open, a tap on the other trip opens the timeline of that one.
        map.views.secondaryFab.performClick();
        settle();
        assertTrue(map.isTimelineBottomSheetExpanded());
        tap(map, point(POINTS + 5));
        settle();
        // The selected route now starts at point(20), so the tap selected the second trip.
        assertEquals(point(POINTS).latitude, map.routeMetadataMap.get(map.selectedTrip).getMetadata().getPoints().get(0).latitude, 1e-9);
        assertTrue(map.isTimelineBottomSheetExpanded());
    }

    /** A trip along points {@code first} to {@code first + POINTS - 1}. */
    private Trip seedTrip(int first) {
        // The first stored car is used, so at least one car must exist before seeding.
        Car car = MapperRegistry.getCarsMapper(context).findAll().get(0);
        TripTemplate reason = MapperRegistry.getReasonsMapper(context).insert(new TripTemplate("Meeting"));
        // The trip starts a day ago. It pauses after 300000 ms at point first + 10 and resumes 20
        // seconds later there. It stops after 570000 ms at the last point.
        long start = System.currentTimeMillis() - 86_400_000L;
        RouteMetadata route = new RouteMetadata();
        for (int i = 0; i < POINTS; i++) {
            // Point i gets offset i * 30 and two short values that rise by one per point.
            route.add(point(first + i), i * 30, (short) (40 + i), (short) (10 + i));
        }
        List<RecordEvent> events = new ArrayList<>();
        events.add(event(TripEventType.START, start, first));
        events.add(event(TripEventType.PAUSE, start + 300_000, first + 10));
        events.add(event(TripEventType.RESUME, start + 320_000, first + 10));
        events.add(event(TripEventType.STOP, start + 570_000, first + POINTS - 1));
        // The odometer goes from 1000 to 1003, and the addresses sit on the first and last route
        // points.
        Trip trip = new Trip(car, TripType.BUSINESS, start, 1000, reason).setTimeEnd(start + 570_000).setOdometerEnd(1003)
                .setAddressStart(new Address("Start place", "Street 1").setLatitude(point(first).latitude).setLongitude(point(first).longitude))
                .setAddressEnd(new Address("End place", "Street 2").setLatitude(point(first + POINTS - 1).latitude).setLongitude(point(first + POINTS - 1).longitude));
        return MapperRegistry.getTripsMapper(context).insert(trip, events, route);
    }

    private static LatLng point(int i) {
        // Each step moves 0.001 degrees in latitude and in longitude; point(5) is 59.435, 24.755.
        return new LatLng(59.43 + i * 0.001, 24.75 + i * 0.001);
    }

    private static RecordEvent event(TripEventType type, long time, int at) {
        return new RecordEvent(type, time).setLatitude(point(at).latitude).setLongitude(point(at).longitude);
    }

    /** The trips list, then the route button of its first trip. */
    private TripRouteFragment openRoute() {
        top = startApp();
        openDrawerEntry(top.get(), 1);
        settle();
        // findViewById returns the first route button in the view tree, which belongs to the first
        // listed trip.
        top.get().findViewById(R.id.id_trip_route_btn).performClick();
        ActivityController<SubActivity> screen = startNext(top, SubActivity.class);
        settle();
        return (TripRouteFragment) screen.get().getSupportFragmentManager().findFragmentByTag("trip_route_fragment");
    }

    /** Home collapses the open sheet, as the toolbar's up button does. */
    private static void collapseSheets(TripRouteFragment route) {
        // The home item is clicked through the activity's shadow menu.
        shadowOf(route.requireActivity()).clickMenuItem(android.R.id.home);
        settle();
    }

    /** A tap on the map where {@code position} is drawn. */
    private static void tap(BaseRouteFragment route, LatLng position) {
        // The map's projection gives the pixel where the position is drawn, and both events hit
        // that pixel, 50 ms apart.
        Point at = route.map.getProjection().toScreenLocation(position);
        View map = route.views.mapFragment.requireView();
        long down = SystemClock.uptimeMillis();
        map.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, at.x, at.y, 0));
        map.dispatchTouchEvent(MotionEvent.obtain(down, down + 50, MotionEvent.ACTION_UP, at.x, at.y, 0));
        idle();
    }

    /** Picks the route menu's export item and reads the file handed to the share chooser. */
    private Document export(TripRouteFragment route, int item) throws Exception {
        ((Toolbar) route.requireActivity().findViewById(R.id.id_toolbar)).getMenu().performIdentifierAction(item, 0);
        settle();
        // The chooser wraps the send intent as EXTRA_INTENT, and that intent's EXTRA_STREAM is the
        // shared file's uri.
        Intent chooser = shadowOf(route.requireActivity()).getNextStartedActivity();
        Uri shared = ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getParcelableExtra(Intent.EXTRA_STREAM);
        // res/xml's file provider paths: "app_files" is the external files folder.
        File file = new File(context.getExternalFilesDir(null), shared.getPath().substring("/app_files/".length()));
        // The uri path minus the prefix is resolved under the external files folder; for
        // /app_files/x.gpx that is x.gpx there, parsed as XML.
        return DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(file);
    }

    private static List<View> views(View view, int id) {
        // Every view in the subtree with this id is collected, depth first, the root included.
        List<View> found = new ArrayList<>();
        if (view.getId() == id) {
            found.add(view);
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                found.addAll(views(((ViewGroup) view).getChildAt(i), id));
            }
        }
        return found;
    }

    private static List<String> texts(View view) {
        List<String> texts = new ArrayList<>();
        // TextView subclasses such as buttons are counted too, and their text is taken without
        // looking deeper.
        if (view instanceof TextView) {
            texts.add(((TextView) view).getText().toString());
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                texts.addAll(texts(((ViewGroup) view).getChildAt(i)));
            }
        }
        return texts;
    }
}
