/*
 * Drives the trips page of the log pager under Robolectric and supplies static helpers that
 * TripsEditorTest reuses. Tests store trips for the first stored car through insertTrip,
 * optionally with a two-point route and start and stop events, then open the page and wait for its
 * rows to load. The rows helper expands every group and lays out the window at a fixed 1080 by
 * 1920 size, so that the list creates its row views before they are read or clicked. Deletion, the
 * action mode bar, the map screen and merging are driven through the trip menu popup, long and
 * short clicks and the confirmation dialog. Outcomes are checked in the stored trips, routes and
 * events.
 */
package ee.dalnorix.drararex.presentation.view.trips;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Looper;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.google.android.gms.maps.model.LatLng;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import app.data.Car;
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
import ee.dalnorix.drararex.presentation.view.SubActivity;
import ee.dalnorix.drararex.presentation.view.TopActivity;
import ee.dalnorix.drararex.presentation.view.logpager.LogPagerFragment;

/** The trips page of the log pager (drawer entry 1): the list, its trip menu and its action mode. */
public class TripsListTest extends AppTestCase {

    /**
     * One hour in milliseconds, used to place trips in the past an hour apart.
     */
    private static final long HOUR = 3_600_000L;

    @Test
    public void theListShowsTheStoredTrips() {
        Car car = car();
        TripTemplate reason = reason();
        // The trip with a reason starts three hours ago and the reasonless one two hours ago; the
        // list shows the newer one first, so it is row 0.
        insertTrip(reason, now() - 3 * HOUR, 1000, 1010, false);
        insertTrip(new TripTemplate(""), now() - 2 * HOUR, 1010, 1020, false);

        TripsListFragment list = openTripsList(startApp());

        waitUntil(() -> rows(list).size() == 2);
        List<View> rows = rows(list);
        // Without a reason the row names the trip by its addresses.
        assertEquals(String.format(context.getString(R.string.str_trips_list_child_addresses_route), "A 1010.0", "A 1020.0"),
                text(rows.get(0), R.id.id_trip_purpose_txt));
        assertEquals(reason.getName(), text(rows.get(1), R.id.id_trip_purpose_txt));
        assertEquals(car.getName(), text(rows.get(1), R.id.id_trip_vehicle_txt));
    }

    @Test
    public void aTripIsDeletedFromItsMenu() {
        // Trips two hours and one hour ago; with newest first, row 1 is the older trip that gets
        // deleted and kept is row 0.
        insertTrip(reason(), now() - 2 * HOUR, 1000, 1010, false);
        Trip kept = insertTrip(reason(), now() - HOUR, 1010, 1020, false);
        TripsListFragment list = openTripsList(startApp());
        waitUntil(() -> rows(list).size() == 2);

        clickTripMenuItem(rows(list).get(1), R.id.menu_delete_item);
        confirm();

        waitUntil(() -> MapperRegistry.getTripsMapper(context).findAll().size() == 1);
        assertEquals(kept.getId(), MapperRegistry.getTripsMapper(context).findAll().get(0).getId());
        waitUntil(() -> rows(list).size() == 1);
    }

    @Test
    public void actionModeShowsTheSelectedTripsOnTheMapAndDeletesThem() {
        // Three trips three, two and one hour ago; rows 1 and 2 are the two older ones, so the
        // newest trip, kept, stays unselected.
        insertTrip(reason(), now() - 3 * HOUR, 1000, 1010, true);
        insertTrip(reason(), now() - 2 * HOUR, 1010, 1020, true);
        Trip kept = insertTrip(reason(), now() - HOUR, 1020, 1030, true);
        ActivityController<TopActivity> top = startApp();
        TripsListFragment list = openTripsList(top);
        waitUntil(() -> rows(list).size() == 3);

        // The long press starts the action mode with row 1 checked, and the plain click that
        // follows adds row 2, giving two checked trips.
        longClick(list, rows(list).get(1));
        click(list, rows(list).get(2));
        assertTrue(list.actionMode.isActive());
        assertEquals(2, list.expandableAdapter.getCheckedEntitiesCount());
        Menu menu = list.actionMode.actionMode.getMenu();
        // The bar offers only what this screen handles: no select all or select none.
        assertNull(menu.findItem(R.id.menu_select_all));
        assertNull(menu.findItem(R.id.menu_select_none));

        // Showing the selection on the map opens a route screen whose arguments carry the ids of
        // both checked trips.
        menu.performIdentifierAction(R.id.menu_show_on_map, 0);
        ActivityController<SubActivity> map = startNext(top, SubActivity.class);
        TripListRouteFragment shown = (TripListRouteFragment) map.get().getSupportFragmentManager().findFragmentByTag("trips_list_route_fragment");
        assertEquals(2, shown.requireArguments().getIntegerArrayList("trip_id_list").size());
        finish(map, top);

        menu.performIdentifierAction(R.id.menu_delete_item, 0);
        // The delete warning is formatted with the number of checked trips, here 2.
        assertEquals(String.format(context.getString(R.string.str_trip_delete_multiple_warning), 2), message(ShadowAlertDialog.getLatestAlertDialog()));
        confirm();
        waitUntil(() -> MapperRegistry.getTripsMapper(context).findAll().size() == 1);
        assertEquals(kept.getId(), MapperRegistry.getTripsMapper(context).findAll().get(0).getId());
    }

    @Test
    public void twoTripsAreMergedWithTheirRoutesAndEvents() throws Exception {
        // Each trip has a two-point route and a start and a stop event, which lets the merged
        // route and events be counted.
        Trip first = insertTrip(reason(), now() - 3 * HOUR, 1000, 1010, true);
        insertTrip(reason(), now() - 2 * HOUR, 1010, 1020, true);
        TripsListFragment list = openTripsList(startApp());
        waitUntil(() -> rows(list).size() == 2);

        // Merging from row 0, the newer trip, joins it with the earlier one.
        clickTripMenuItem(rows(list).get(0), R.id.menu_merge_trips);
        waitUntil(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(context.getString(R.string.str_title_trips_merge), ((TextView) dialog.findViewById(R.id.dialog_title)).getText().toString());
        confirm();

        waitUntil(() -> MapperRegistry.getTripsMapper(context).findAll().size() == 1);
        Trip merged = MapperRegistry.getTripsMapper(context).findAll().get(0);
        // The merged trip keeps the first trip's start time and runs from its start odometer 1000
        // to the second trip's end 1020.
        assertEquals(first.getTimeStart() + "/1000.0/1020.0", merged.getTimeStart() + "/" + merged.getOdometerStart() + "/" + merged.getOdometerEnd());
        // Two points from each trip's route give four; the two trips' START, STOP and START, STOP
        // events come back as START, PAUSE, STOP.
        assertEquals(4, MapperRegistry.getRoutesMapper(context).find(merged.getRouteId()).getRouteMetadata().getPoints().size());
        List<RecordEvent> events = MapperRegistry.getEventsMapper(context).find(merged.getRouteId());
        assertEquals("[START, PAUSE, STOP]", events.stream().map(RecordEvent::getType).toList().toString());
    }

    private static Car car() {
        // Relies on a car already being stored before the test; get(0) throws if there is none.
        return MapperRegistry.getCarsMapper(RuntimeEnvironment.getApplication()).findAll().get(0);
    }

    private static TripTemplate reason() {
        return MapperRegistry.getReasonsMapper(RuntimeEnvironment.getApplication()).findAll().get(0);
    }

    private static long now() {
        return System.currentTimeMillis();
    }

    /** A trip of the first car; with a route, its two points and its start and stop events lie at its odometers. */
    private Trip insertTrip(TripTemplate reason, long start, double odometerStart, double odometerEnd, boolean withRoute) {
        // Latitude grows with the odometer, e.g. 1000 gives 59.41 and 1010 gives 59.4101, so a
        // trip ending at 1010 ends where the next one starting at 1010 begins.
        Address from = new Address("A " + odometerStart).setLatitude(59.4 + odometerStart / 1e5).setLongitude(24.7);
        Address to = new Address("A " + odometerEnd).setLatitude(59.4 + odometerEnd / 1e5).setLongitude(24.7);
        // Every trip lasts ten minutes (600000 ms) and is a BUSINESS trip of the first stored car.
        Trip trip = new Trip(car(), TripType.BUSINESS, start, odometerStart, reason).setTimeEnd(start + 600_000L).setOdometerEnd(odometerEnd)
                .setAddressStart(from).setAddressEnd(to);
        // Without a route the trip is stored with no events and no route metadata.
        if (!withRoute) {
            return MapperRegistry.getTripsMapper(context).insert(trip, null, null);
        }
        RouteMetadata route = new RouteMetadata();
        // One route point at each address, at the start and at the end of the trip.
        route.add(new LatLng(from.getLatitude(), 24.7), 0, (short) 30, (short) 10);
        route.add(new LatLng(to.getLatitude(), 24.7), 600, (short) 40, (short) 12);
        List<RecordEvent> events = List.of(new RecordEvent(TripEventType.START, start).setLatitude(from.getLatitude()).setLongitude(24.7),
                new RecordEvent(TripEventType.STOP, start + 600_000L).setLatitude(to.getLatitude()).setLongitude(24.7).setDistance(odometerEnd - odometerStart));
        return MapperRegistry.getTripsMapper(context).insert(trip, events, route);
    }

    static TripsListFragment openTripsList(ActivityController<TopActivity> top) {
        // The trips page is the pager's first page; the pager fragment is added under the tag
        // "trips_list_fragment" and its first child page under "f0".
        openDrawerEntry(top.get(), 1);
        LogPagerFragment pager = (LogPagerFragment) top.get().getSupportFragmentManager().findFragmentByTag("trips_list_fragment");
        TripsListFragment list = (TripsListFragment) pager.getChildFragmentManager().findFragmentByTag("f0");
        assertNotNull(list);
        return list;
    }

    /** The trip rows on screen, top to bottom, every group opened as a user opens it. */
    static List<View> rows(TripsListFragment list) {
        // Groups are expanded because trip rows are the groups' children; collapsed groups would
        // create no trip rows.
        ExpandableListView view = list.expandableList;
        for (int i = 0; i < list.expandableAdapter.getGroupCount(); i++) {
            view.expandGroup(i);
        }
        // Without a measure and layout pass the list has no child views to read.
        layout(view);
        List<View> rows = new ArrayList<>();
        for (int i = 0; i < view.getChildCount(); i++) {
            // Only trip rows contain the main trip layout, which leaves group headers out; rows
            // beyond the 1920 pixel height are never created and so are not returned.
            if (view.getChildAt(i).findViewById(R.id.id_trip_main_lla) != null) {
                rows.add(view.getChildAt(i));
            }
        }
        return rows;
    }

    /** A long press on a trip row, as the list hands it on. */
    static void longClick(TripsListFragment list, View row) {
        ExpandableListView view = list.expandableList;
        int position = view.getPositionForView(row);
        // Calls the list's long click listener directly with the row's position and id, which is
        // what a long press on the row would reach.
        view.getOnItemLongClickListener().onItemLongClick(view, row, position, view.getItemIdAtPosition(position));
        idle();
    }

    static void click(TripsListFragment list, View row) {
        ExpandableListView view = list.expandableList;
        int position = view.getPositionForView(row);
        // The row's position in the expanded list is used, so group headers count toward it.
        view.performItemClick(row, position, view.getItemIdAtPosition(position));
        idle();
    }

    static String message(AlertDialog dialog) {
        // Reads the body text of an app dialog; throws if the dialog has no such view.
        return ((TextView) dialog.findViewById(R.id.id_dialog_content)).getText().toString();
    }

    static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    /** Opens a trip row's own menu (its options button) and picks {@code itemId}. */
    static void clickTripMenuItem(View row, int itemId) {
        row.findViewById(R.id.id_trip_options_btn).performClick();
        idle();
        // The row menu opens as a popup window; its item list sits somewhere inside the popup's
        // content view.
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        ListView items = findListView(popup.getContentView());
        for (int i = 0; i < items.getAdapter().getCount(); i++) {
            // Each adapter item is a MenuItem, matched by id; throws AssertionError when the menu
            // has no such item.
            if (((MenuItem) items.getAdapter().getItem(i)).getItemId() == itemId) {
                items.performItemClick(null, i, i);
                idle();
                return;
            }
        }
        throw new AssertionError("no item " + itemId);
    }

    private static ListView findListView(View view) {
        // Depth-first search of the view tree for the first ListView; returns null if there is
        // none.
        if (view instanceof ListView) {
            return (ListView) view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            ListView found = findListView(((ViewGroup) view).getChildAt(i));
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** Presses the positive button of the dialog on screen. */
    static void confirm() {
        // Takes the most recently shown alert dialog and asserts it is still showing before
        // pressing its positive button.
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(dialog.isShowing());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
    }

    static void layout(View view) {
        // Measures and lays out the whole window at a fixed 1080 by 1920 size, so row visibility
        // depends on that height.
        View root = view.getRootView();
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 1080, 1920);
    }
}
