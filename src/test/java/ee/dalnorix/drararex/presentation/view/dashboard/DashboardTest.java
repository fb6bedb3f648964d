/*
 * Starts the whole app under Robolectric and exercises the main screen's dashboard pages, the trip
 * form and the live recording panel, asserting on the texts the views end up showing. Trips and
 * fillups are seeded through MapperRegistry before startApp, at instants taken from the start of
 * today, this month and this year. After each step that triggers asynchronous work the test calls
 * settle, idle or idleFor so the views catch up. Recording tests build the RecordService by hand
 * from the intent the start button sends and then feed it GPS fixes. Every service built that way
 * is kept so its update thread can be shut down after the test.
 */
package ee.dalnorix.drararex.presentation.view.dashboard;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.Uri;
import android.os.Bundle;
import android.os.SystemClock;
import android.provider.Settings;
import android.view.Menu;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.PopupMenu;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.ListFragment;

import com.github.mikephil.charting.charts.LineChart;
import com.google.android.gms.maps.model.LatLng;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.function.Supplier;

import app.data.Car;
import app.data.Fillup;
import app.data.Trip;
import app.format.FormatUtils;
import app.mapping.BundleMappers;
import app.model.DistanceUnit;
import app.model.TripType;
import app.storage.MapperRegistry;
import app.usecase2.UseCaseFactory;
import ee.dalnorix.drararex.AppTestCase;
import ee.dalnorix.drararex.R;
import ee.dalnorix.drararex.domain.service.RecordService;
import ee.dalnorix.drararex.presentation.view.SubActivity;
import ee.dalnorix.drararex.presentation.view.TopActivity;
import ee.dalnorix.drararex.presentation.view.logpager.LogPagerFragment;
import ee.dalnorix.drararex.presentation.view.trips.TripFragment;
import ee.dalnorix.drararex.presentation.view.trips.TripsListFragment;
import ee.dalnorix.drararex.presentation.view.widgets.SlidingPanel;
import ee.dalnorix.drararex.presentation.view.widgets.TripMapFragment;
import recording.TripAction;

/**
 * The dashboard as a user reaches it from the app's start: its pies, charts and menus, its buttons, the trip form
 * with the start button, the panels shown while recording, and the vitals menu. Trips and fuellings are put in
 * beforehand through the app's own mappers; the car of the trip put in last is the one the dashboard shows.
 */
public class DashboardTest extends AppTestCase {

    /**
     * These are computed once when the class loads, from the local clock, so seeded entries fall
     * in a known period. When a test runs in January, YEAR equals MONTH and the year's entries
     * also count in this month; the YEAR == MONTH terms in the assertions allow for that.
     */
    private static final long DAY = startOf(Calendar.DAY_OF_MONTH);
    private static final long MONTH = startOf(Calendar.MONTH);
    private static final long YEAR = startOf(Calendar.YEAR);

    /**
     * Filled by startRecording, one entry per service it builds.
     */
    private final List<RecordService> services = new ArrayList<>();

    /** RecordService's update thread is process-wide: one test's recording must not reach the next. */
    @After
    public void endRecordings() {
        for (RecordService service : services) {
            service.locationUpdateThread.shutDownThread();
        }
    }

    @Test
    public void thePiesShowTheShownCarsTripsOfThePeriodPickedInTheMenu() throws Exception {
        // Car 1 already exists when the test starts. Its trip goes in first, so car 1 is not the
        // shown car and its 70 km count in neither pie.
        trip(MapperRegistry.getCarsMapper(context).find(1), TripType.PRIVATE, DAY, 70);
        Car van = van();
        trip(van, TripType.BUSINESS, YEAR, 100);
        trip(van, TripType.BUSINESS, DAY, 30);
        // This trip is inserted last, so the van becomes the car the dashboard shows.
        trip(van, TripType.PRIVATE, DAY + 60_000, 10);
        ActivityController<TopActivity> top = startApp();
        settle();
        DashboardTripPit pit = dashboard(top).getTripPitFragment();

        assertEquals(van.getName(), top.get().getTitle().toString());
        // This month gives business 30, plus the year's 100 when run in January, and private 10.
        assertPies(pit, R.string.str_period_this_month, 30 + (YEAR == MONTH ? 100 : 0), 10);
        pick((View) pit.views.periodLabel, () -> pit.popupMenu, R.id.menu_dashboard_year);
        // This year gives business 100 + 30 = 130, and private stays 10.
        assertPies(pit, R.string.str_period_this_year, 130, 10);
    }

    @Test
    public void aTapOnTheTripChartMarksItsPeriodWithTheDistances() throws Exception {
        Car van = van();
        trip(van, TripType.BUSINESS, DAY, 30);
        trip(van, TripType.PRIVATE, DAY + 60_000, 10);
        ActivityController<TopActivity> top = startApp();
        settle();
        LineChart chart = dashboard(top).getTripTtcFragment().getViewHolder().chart;

        // The chart ends at this month.
        tap(chart, chart.getWidth() - 1, chart.getHeight() / 2f);
        // The tap highlights the last entry. The chart is then drawn into an off-screen bitmap so
        // the marker's text views get filled before they are read.
        chart.draw(new Canvas(Bitmap.createBitmap(chart.getWidth(), chart.getHeight(), Bitmap.Config.ARGB_8888)));

        MarkerTripTtc marker = (MarkerTripTtc) chart.getMarker();
        // For this month, bottomSpacer holds the total 30 + 10 = 40, marginView the business 30
        // and contentView the private 10.
        assertEquals(km(40), ((TextView) marker.tripViewHolder.bottomSpacer).getText().toString());
        assertEquals(km(30), ((TextView) marker.tripViewHolder.marginView).getText().toString());
        assertEquals(km(10), ((TextView) marker.tripViewHolder.contentView).getText().toString());
    }

    @Test
    public void theFuelPageShowsEachTankWithTheStatisticAndPeriodPickedInItsMenus() throws Exception {
        Car van = van();
        // Every fillup is a full tank on a numbered tank of the van, so consumption runs from one
        // full tank to the next of the same tank.
        fillup(van, 1, MONTH, 100, 40, 60);
        fillup(van, 1, DAY + 3_600_000, 600, 30, 48);
        fillup(van, 2, YEAR, 50, 10, 15);
        fillup(van, 2, MONTH + 60_000, 100, 20, 20);
        fillup(van, 2, DAY + 7_200_000, 600, 25, 30);
        ActivityController<TopActivity> top = startApp();
        settle();
        DashboardFragment dashboard = dashboard(top);
        // The toggle switches the dashboard from the trip page to the fuel page.
        dashboard.holder.toggle.performClick();
        settle();
        DashboardFuelPit fuel = dashboard.getFuelPitFragment();
        DashboardFuelTtc chart = dashboard.getFuelTtcFragment();

        assertEquals(View.VISIBLE, fuel.views.tanksLayout.getVisibility());
        // Tank 1: 30 l for the 500 km since the last full tank, at 48 for 30 l.
        assertFuel(fuel, "6.00", "1.600", 108);
        ((View) fuel.views.tankTwo).performClick();
        settle();
        // Tank 2 covers 600 - 100 = 500 km on 25 l, giving 5.00, and 30 / 25 gives 1.200. Its cost
        // this month is 20 + 30 = 50, plus the year's 15 when run in January.
        assertFuel(fuel, "5.00", "1.200", 50 + (YEAR == MONTH ? 15 : 0));

        pick(chart.viewHolder.label, () -> chart.popupMenu, R.id.menu_dashboard_fuel_cost);
        assertTrue(chart.viewHolder.label.getText().toString().startsWith(context.getString(R.string.str_dashboard_velmetro_type_cost)));
        // With tank two shown, the first limit line is labelled with the maximum: 50, or 15 + 20 +
        // 30 = 65 when all three fillups fall in January.
        assertEquals("Max " + FormatUtils.formatDouble(YEAR == MONTH ? 65 : 50, 2), chart.viewHolder.chart.getAxisLeft().getLimitLines().get(0).getLabel());

        pick((View) fuel.views.period, () -> fuel.popupMenu, R.id.menu_dashboard_year);
        assertEquals(context.getString(R.string.str_period_this_year), ((TextView) fuel.views.period).getText().toString());
        // Over the whole year, tank 2's costs add up to 15 + 20 + 30 = 65, whatever the month.
        assertTrue(((TextView) fuel.views.cost).getText().toString().startsWith(FormatUtils.formatDouble(65, 2)));
    }

    @Test
    public void aTapOnThePrivatePieListsThePrivateTripsOfThePeriod() throws Exception {
        Car van = van();
        trip(van, TripType.BUSINESS, DAY, 30);
        trip(van, TripType.PRIVATE, DAY + 60_000, 10);
        // Placed one day before this month starts, so it belongs to last month and must not be
        // listed.
        trip(van, TripType.PRIVATE, MONTH - 86_400_000L, 20);
        ActivityController<TopActivity> top = startApp();
        settle();
        View pie = (View) dashboard(top).getTripPitFragment().views.privateChart;

        // A down and an up at the pie's centre count as one tap on it.
        tap(pie, pie.getWidth() / 2f, pie.getHeight() / 2f);
        settle();

        // The tap shows the logs pager under this tag, and the assertion expects it on page 0.
        LogPagerFragment logs = (LogPagerFragment) top.get().getSupportFragmentManager().findFragmentByTag("trips_list_fragment");
        assertEquals(0, logs.viewPager.getCurrentItem());
        // f0 is the tag under which the pager's adapter adds the fragment of page 0.
        TripsListFragment list = (TripsListFragment) logs.getChildFragmentManager().findFragmentByTag("f0");
        List<String> shown = new ArrayList<>();
        // Every group and child is collected, so any business or earlier trip that slipped into
        // the list would show up in the result.
        for (int g = 0; g < list.expandableAdapter.getGroupCount(); g++) {
            for (int c = 0; c < list.expandableAdapter.getChildrenCount(g); c++) {
                Trip trip = (Trip) list.expandableAdapter.getChild(g, c);
                shown.add(trip.getType() + " " + trip.getDistance());
            }
        }
        assertEquals(List.of("PRIVATE 10.0"), shown);
    }

    @Test
    public void newAndMoreOpenTheEditorAndTheListOfEachPage() throws Exception {
        ActivityController<TopActivity> top = startApp();
        settle();
        // Each pair holds the editor fragment tag that New must request and the page index that
        // both the dashboard state and the logs pager must match.
        for (String[] page : new String[][]{{"trips_editor_fragment", "0"}, {"velmetro_editor_fragment", "1"}}) {
            DashboardFragment dashboard = dashboard(top);
            // Toggles only when the dashboard is on the other page, so the first round runs on
            // page 0 and the second on page 1.
            if (dashboard.getCurrentPageState().getState() != Integer.parseInt(page[1])) {
                dashboard.holder.toggle.performClick();
                settle();
            }
            dashboard.holder.tripNew.performClick();
            // New starts another activity and passes the fragment to host in its fragment_tag
            // extra.
            assertEquals(page[0], shadowOf(top.get()).getNextStartedActivity().getStringExtra("fragment_tag"));

            dashboard.holder.tripMore.performClick();
            settle();
            LogPagerFragment logs = (LogPagerFragment) top.get().getSupportFragmentManager().findFragmentByTag("trips_list_fragment");
            assertTrue(logs.isVisible());
            assertEquals(Integer.parseInt(page[1]), logs.viewPager.getCurrentItem());
            // Back returns from the logs to the dashboard so the next round finds it again.
            top.get().onBackPressed();
            settle();
        }
    }

    @Test
    public void theCarPickedInTheToolbarsSelectorDrivesTheDashboard() throws Exception {
        Car myCar = MapperRegistry.getCarsMapper(context).find(1);
        trip(myCar, TripType.BUSINESS, DAY, 30);
        // The van's trip goes in last, so the van is shown at start and the selector has to change
        // that.
        trip(van(), TripType.PRIVATE, DAY, 70);
        ActivityController<TopActivity> top = startApp();
        settle();

        top.get().findViewById(R.id.id_toolbar).performClick();
        // The toolbar click starts SubActivity, and startNext supplies the controller for that
        // started activity.
        ActivityController<SubActivity> selector = startNext(top, SubActivity.class);
        settle();
        ListView cars = ((ListFragment) selector.get().getSupportFragmentManager().findFragmentByTag("cars_selector_fragment")).getListView();
        for (int i = 0; i < cars.getCount(); i++) {
            // Only the row whose car has car 1's id is clicked, whatever its position in the list.
            if (((Car) cars.getItemAtPosition(i)).getId() == myCar.getId()) {
                cars.performItemClick(cars.getAdapter().getView(i, null, cars), i, cars.getItemIdAtPosition(i));
            }
        }
        settle();
        finish(selector, top);
        settle();

        assertEquals(myCar.getName(), top.get().getTitle().toString());
        DashboardTripPit pit = dashboard(top).getTripPitFragment();
        // Car 1 has 30 km of business and no private trip, both formatted in car 1's own distance
        // unit.
        assertEquals(FormatUtils.getDistanceSpannable(context, 30, myCar.getDistanceUnit()).toString(), ((TextView) pit.views.businessDistance).getText().toString());
        assertEquals(FormatUtils.getDistanceSpannable(context, 0, myCar.getDistanceUnit()).toString(), ((TextView) pit.views.privateDistance).getText().toString());
    }

    @Test
    public void theTripFormFilledBeforeStartIsTheRecordedTrip() throws Exception {
        ActivityController<TopActivity> top = startApp();
        settle();
        MainFragment main = main(top);
        TripFragment form = tripForm(top);
        // Picks the private type, raises the start odometer by one and opens the notes dialog.
        form.views.typePrivateLayout.performClick();
        form.views.odometerStartIncrease.performClick();
        form.views.notesLayout.performClick();
        AlertDialog notes = ShadowAlertDialog.getLatestAlertDialog();
        // The dialog's custom view holds the input layout as its second child, and the EditText is
        // the first child inside that layout.
        ViewGroup notesLayout = (ViewGroup) ((ViewGroup) shadowOf(notes).getView()).getChildAt(1);
        ((EditText) notesLayout.getChildAt(0)).setText("Client visit");
        notes.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        settle();

        startRecording(top);

        assertEquals(context.getString(R.string.str_trip_started), main.views.tripTitle.getText().toString());
        // The recording trip is read back through the use case. Its first emission is a Bundle,
        // which blockingFirst waits for before it is mapped to a Trip.
        Trip recorded = BundleMappers.mapTrip((Bundle) UseCaseFactory.getCrudRecordingTripUseCase(context).buildObservable(TripAction.FIND, null).blockingFirst());
        // The car's odometer stands at 0; the + button adds one.
        assertEquals("PRIVATE Client visit 1.0", recorded.getType() + " " + recorded.getNotes() + " " + recorded.getOdometerStart());
    }

    @Test
    public void aStartOdometerWithinAnEarlierTripGetsTheFormsMessage() throws Exception {
        // Car 1's trip runs from odometer 1000 to 1030.
        trip(MapperRegistry.getCarsMapper(context).find(1), TripType.BUSINESS, DAY, 30);
        ActivityController<TopActivity> top = startApp();
        settle();
        TripFragment form = tripForm(top);
        // The form starts where the last trip ended.
        assertEquals(FormatUtils.formatOdometer(1030), form.views.odometerStartInput.getText().toString());
        assertEquals("", form.views.odometerStartError.getText().toString());

        // One step down moves the start to just below 1030, inside the earlier trip's 1000 to 1030
        // range.
        form.views.odometerStartReduce.performClick();
        settle();

        assertEquals(context.getString(R.string.str_validation_odometer_overlapping), form.views.odometerStartError.getText().toString());
    }

    @Test
    public void whileRecordingTheLiveMapPanelOpensOnTheRecordedRoute() throws Exception {
        ActivityController<TopActivity> top = startApp();
        settle();
        MainFragment main = main(top);
        RecordService service = startRecording(top);
        // Sends three fixes, steps 0 to 2, which makes the map panel appear.
        drive(service, 0, 3);

        SlidingPanel panel = (SlidingPanel) main.mapPanel.panel;
        assertEquals(View.VISIBLE, panel.getVisibility());
        View handle = panel.getHandle();
        // A tap on the handle opens the panel, and idleFor lets the opening finish before isOpen
        // is checked.
        tap(handle, handle.getWidth() / 2f, handle.getHeight() / 2f);
        idleFor(2);
        assertTrue(panel.isOpen());
        drive(service, 3, 6);

        // After six fixes the route has several points and ends at step 5, 59.437 + 5 × 0.001 =
        // 59.442.
        List<LatLng> line = ((TripMapFragment) main.mapPanel.mapFragment).polyline.getPoints();
        assertTrue(line.size() > 1);
        assertEquals(59.442, line.get(line.size() - 1).latitude, 1e-4);
        // 10 m/s.
        assertEquals(String.valueOf((int) DistanceUnit.MIL.getFactoredAmountAsDouble(36, DistanceUnit.KM)), ((TextView) main.mapPanel.speedText).getText().toString());
    }

    @Test
    public void eachVitalsEntryOpensItsSystemScreen() throws Exception {
        // Location is granted but notification permission is not, which is the state the
        // assertions below expect the vitals menu to reflect.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_BACKGROUND_LOCATION);
        Intent optimizer = new Intent(Settings.ACTION_REQUEST_IGNORE_BATTERY_OPTIMIZATIONS, Uri.parse("package:" + context.getPackageName()));
        ResolveInfo settings = new ResolveInfo();
        settings.activityInfo = new ActivityInfo();
        settings.activityInfo.packageName = "com.android.settings";
        settings.activityInfo.name = "Settings";
        // Registers a settings activity for the battery-optimization request so that intent
        // resolves in Robolectric's package manager.
        shadowOf(context.getPackageManager()).addResolveInfoForIntent(optimizer, settings);
        ActivityController<TopActivity> top = startApp();
        settle();
        Menu toolbar = ((Toolbar) top.get().findViewById(R.id.id_toolbar)).getMenu();
        // The high-alert toolbar item opens the vitals popup held by MainFragment's
        // vitalsMenuHelper.
        assertTrue(toolbar.findItem(R.id.menu_item_vitals_alert_high).isVisible());
        toolbar.performIdentifierAction(R.id.menu_item_vitals_alert_high, 0);
        Menu vitals = main(top).vitalsMenuHelper.getVitalsPopupMenu().getMenu();

        assertTrue(vitals.findItem(R.id.menu_vital_item_battery_alert_on).isVisible());
        vitals.performIdentifierAction(R.id.menu_vital_item_battery_alert_on, 0);
        // The battery entry asks first, and its positive button starts the request for this
        // package.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        assertEquals(Settings.ACTION_REQUEST_IGNORE_BATTERY_OPTIMIZATIONS, shadowOf(top.get()).getNextStartedActivity().getAction());
        // The location and notification entries start this app's details screen with no dialog in
        // between.
        for (int item : new int[]{R.id.menu_vital_item_location_alert_off, R.id.menu_vital_item_notifications_alert_off}) {
            assertTrue(vitals.findItem(item).isVisible());
            vitals.performIdentifierAction(item, 0);
            Intent screen = shadowOf(top.get()).getNextStartedActivity();
            assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, screen.getAction());
            assertEquals("package:" + context.getPackageName(), screen.getDataString());
        }
    }

    private Car van() {
        // Two tanks are needed for the fuel test's switch to tank two. KM keeps the van's
        // distances comparable with km().
        return MapperRegistry.getCarsMapper(context).insert(new Car("Van").setOwnerType(TripType.BUSINESS).setDistanceUnit(DistanceUnit.KM).setNbrOfTanks(2));
    }

    private void trip(Car car, TripType type, long start, double km) {
        // Every trip starts at odometer 1000 and ends at 1000 + km one minute later, using the
        // first stored reason.
        MapperRegistry.getTripsMapper(context).insert(new Trip(car, type, start, 1000, MapperRegistry.getReasonsMapper(context).findAll().get(0))
                .setTimeEnd(start + 60_000).setOdometerEnd(1000 + km), null, null);
    }

    private void fillup(Car car, int tank, long time, double odometer, double litres, double cost) {
        MapperRegistry.getFuellingsMapper(context).insert(new Fillup().setCar(car).setTankNumber(tank).setTime(time).setOdometer(odometer)
                .setAmountInLitres(litres).setTotalCost(cost).setFullTank(true));
    }

    private String km(double distance) {
        // Formats a distance the way the dashboard does for a KM car, so expected and shown texts
        // can be compared exactly.
        return FormatUtils.getDistanceSpannable(context, distance, DistanceUnit.KM).toString();
    }

    private void assertPies(DashboardTripPit pit, int period, double business, double personal) {
        assertEquals(context.getString(period), ((TextView) pit.views.periodLabel).getText().toString());
        assertEquals(km(business), ((TextView) pit.views.businessDistance).getText().toString());
        assertEquals(km(personal), ((TextView) pit.views.privateDistance).getText().toString());
    }

    private static void assertFuel(DashboardFuelPit fuel, String consumption, String price, double cost) {
        assertEquals(consumption, ((TextView) fuel.views.latestConsumption).getText().toString());
        assertEquals(price, ((TextView) fuel.views.latestPrice).getText().toString());
        // Only the start of the cost text is compared, so whatever follows the number is not
        // checked.
        assertTrue(((TextView) fuel.views.cost).getText().toString().startsWith(FormatUtils.formatDouble(cost, 2)));
    }

    private static MainFragment main(ActivityController<TopActivity> top) {
        return (MainFragment) top.get().getSupportFragmentManager().findFragmentByTag("main_fragment");
    }

    /** The trip form: the main screen's second page, a swipe away. */
    private static TripFragment tripForm(ActivityController<TopActivity> top) {
        // Passing false skips the scroll animation, and idle lets the page's fragment attach
        // before it is fetched.
        main(top).pagerController.viewPager.setCurrentItem(1, false);
        idle();
        return main(top).pagerController.getTripFragment();
    }

    private static DashboardFragment dashboard(ActivityController<TopActivity> top) {
        return main(top).pagerController.getDashboardFragment();
    }

    /** Taps the view that opens a popup menu, then the menu's item. */
    private static void pick(View opener, Supplier<PopupMenu> menu, int item) throws InterruptedException {
        opener.performClick();
        menu.get().getMenu().performIdentifierAction(item, 0);
        settle();
    }

    private static void tap(View view, float x, float y) {
        long time = SystemClock.uptimeMillis();
        // Both events share one down time and one point 50 ms apart, so the view receives one
        // complete tap.
        view.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_DOWN, x, y, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(time, time + 50, MotionEvent.ACTION_UP, x, y, 0));
    }

    /** Taps start as a user does (permissions given), runs the RecordService it started as the system would, and waits for the dashboard to show it. */
    private RecordService startRecording(ActivityController<TopActivity> top) throws InterruptedException {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION,
                Manifest.permission.ACCESS_BACKGROUND_LOCATION, Manifest.permission.POST_NOTIFICATIONS);
        // The content container acts as the start button.
        main(top).views.contentContainer.performClick();
        settle();
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        assertNotNull(intent);
        // Robolectric does not run a started service on its own, so the service is built from the
        // sent intent and given one start command with start id 1.
        RecordService service = Robolectric.buildService(RecordService.class, intent).create().startCommand(0, 1).get();
        // Kept so endRecordings can shut its thread down.
        services.add(service);
        // The dashboard reads the recording state once a second, in real time.
        for (long end = System.currentTimeMillis() + 10_000; main(top).requireArguments().getInt("key_recording_state") != 2; ) {
            assertTrue(System.currentTimeMillis() < end);
            settle();
            Thread.sleep(50);
        }
        return service;
    }

    /** GPS fixes northwards, one a second at 10 m/s, from step {@code from} to {@code to} (0.001° each). */
    private static void drive(RecordService service, int from, int to) throws InterruptedException {
        for (int i = from; i < to; i++) {
            // Longitude stays fixed while latitude rises by one step per fix.
            sendFix(service, 59.437 + i * 0.001, 24.7536);
            idleFor(1);
            settle();
        }
    }

    private static long startOf(int field) {
        // Uses the default time zone, so the boundaries are local midnights.
        Calendar calendar = Calendar.getInstance();
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        // The day of month is reset to 1 for the month and year starts, and the month is also set
        // to January for the year start.
        if (field != Calendar.DAY_OF_MONTH) {
            calendar.set(Calendar.DAY_OF_MONTH, 1);
        }
        if (field == Calendar.YEAR) {
            calendar.set(Calendar.MONTH, Calendar.JANUARY);
        }
        return calendar.getTimeInMillis();
    }
}
