/*
 * Drives the fuellings page, the log pager's second page, and the fuelling editor it opens, under
 * Robolectric. Tests store fillings for the first stored car through fill, then call
 * openFuellings, which starts the app and stores the top activity in a field that list, rows,
 * openEditor and save all read, so openFuellings must run first. The editor is filled with the
 * type helper and saved with save, which, when the editor finishes, returns control to the top
 * activity and lets the list reload. Checks cover the consumption figures on rows, unit choice,
 * filtering, editing, deleting and the location field filled from stored addresses, from a
 * reported position or from a map pick.
 */
package ee.dalnorix.drararex.presentation.view.velmetro;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.graphics.Point;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;

import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.model.LatLng;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowListPopupWindow;
import org.robolectric.shadows.ShadowPopupMenu;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import app.data.Car;
import app.data.Fillup;
import app.format.FormatUtils;
import app.model.ConsumptionType;
import app.storage.MapperRegistry;
import ee.dalnorix.drararex.AppTestCase;
import ee.dalnorix.drararex.R;
import ee.dalnorix.drararex.domain.model.entities.Address;
import ee.dalnorix.drararex.presentation.view.SubActivity;
import ee.dalnorix.drararex.presentation.view.addresses.AddressMapFragment;
import ee.dalnorix.drararex.presentation.view.TopActivity;
import ee.dalnorix.drararex.presentation.view.widgets.PagerSlidingTabStrip;
import location.LocationProvider;

/** Fuellings: the log pager's second page, reached from drawer entry 1, and the fuelling editor it opens. */
public class FuellingsTest extends AppTestCase {

    /**
     * One day in milliseconds, used to date fillings some days back.
     */
    private static final long DAY = 86_400_000L;

    /**
     * Set by openFuellings and read by every helper that reaches the list or starts the editor.
     */
    private ActivityController<TopActivity> top;

    @Test
    public void twoFullFillingsShowTheDistanceBetweenThemAndTheConsumptionOfTheSecond() {
        // Fillings three days and one day ago, both full tanks: 40 litres at 1000 and 30 litres at
        // 1500.
        fill(3, 1000, 40, 60, true);
        fill(1, 1500, 30, 45, true);
        openFuellings();

        List<View> rows = rows();
        assertEquals(2, rows.size());
        // 30 litres over the 500 miles since the last full tank: 6 l/100mi
        assertEquals(FormatUtils.formatDouble(6, 2), text(rows.get(0), R.id.id_velmetro_list_child_consumption));
        assertEquals(ConsumptionType.LITRES_PER_100_MIL.getUnitString(), text(rows.get(0), R.id.id_velmetro_list_child_consumption_unit));
        // 1500 minus 1000 gives the +500 shown on the newer row.
        assertEquals("+" + FormatUtils.formatOdometer(500), text(rows.get(0), R.id.id_velmetro_list_child_unit_distance));
        assertEquals(FormatUtils.formatDouble(30, 2), text(rows.get(0), R.id.id_velmetro_list_child_fuel_amount));
        // The older filling has no full tank before it, so instead of a consumption figure it is
        // labelled as the first full filling.
        assertEquals(context.getString(R.string.str_velmetro_list_first_full_fillup), text(rows.get(1), R.id.id_velmetro_list_child_filling_type));
        // An alpha of 0 shows the empty view is hidden while rows exist.
        assertEquals(0f, list().emptyView.getAlpha(), 0f);
    }

    @Test
    public void choosingAnotherConsumptionUnitStoresItForTheCarAndRecomputesTheList() {
        fill(3, 1000, 40, 60, true);
        fill(1, 1500, 30, 45, true);
        openFuellings();

        rows().get(0).findViewById(R.id.id_velmetro_list_child_consumption_la).performClick();
        // The popup offers l/100mi, mi/l and mpg for a car in miles that tanks litres.
        ShadowListPopupWindow.getLatestListPopupWindow().performItemClick(1);
        settle();

        // The choice is saved on the car as its first tank's consumption unit, not only shown on
        // the list.
        assertEquals(ConsumptionType.MIL_PER_LITRE, MapperRegistry.getCarsMapper(context).findAll().get(0).getTank1Consumption());
        assertEquals(FormatUtils.formatDouble(500 / 30.0, 2), text(rows().get(0), R.id.id_velmetro_list_child_consumption));
        assertEquals(ConsumptionType.MIL_PER_LITRE.getUnitString(), text(rows().get(0), R.id.id_velmetro_list_child_consumption_unit));
    }

    @Test
    public void theFilterKeepsOnlyTheChosenFillingType() {
        fill(3, 1000, 40, 60, true);
        // One full and one partial filling; the filter should keep only the partial one.
        fill(1, 1200, 10, 15, false);
        openFuellings();

        list().requireView().findViewById(R.id.id_logs_list_filter_btn).performClick();
        settle();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        // Items: all, full, partial
        ((Spinner) dialog.findViewById(R.id.id_dlg_filter_filling_type_spinner)).setSelection(2);
        // Once a filter is applied the list offers a button to clear it.
        dialog.getButton(Dialog.BUTTON_POSITIVE).performClick();
        settle();

        List<View> rows = rows();
        assertEquals(1, rows.size());
        assertEquals(context.getString(R.string.str_velmetro_list_partial_fillup), text(rows.get(0), R.id.id_velmetro_list_child_filling_type));
        assertEquals(View.VISIBLE, list().requireView().findViewById(R.id.id_logs_list_filter_clear_btn).getVisibility());
    }

    @Test
    public void aNewFuellingKeepsItsAmountPriceAndTotalConsistentAndIsSaved() {
        openFuellings();
        ActivityController<SubActivity> editor = openEditor();

        // 40 litres at 1.5 each: the total field should show 60.
        type(editor, R.id.id_velmetro_editor_fuel_amount_inp, "40");
        type(editor, R.id.id_velmetro_editor_fuel_price_inp, "1.5");
        // The total follows from the amount and the price.
        assertEquals(FormatUtils.formatDouble(60, 2), text(editor.get().getWindow().getDecorView(), R.id.id_velmetro_editor_total_cost_inp));
        save(editor);

        List<Fillup> saved = MapperRegistry.getFuellingsMapper(context).findAll();
        assertEquals(1, saved.size());
        // Amount, unit cost and total are stored as entered or computed, with a tolerance of 1e-9
        // for doubles.
        assertEquals(40, saved.get(0).getAmount(), 1e-9);
        assertEquals(1.5, saved.get(0).getUnitCost(), 1e-9);
        assertEquals(60, saved.get(0).getTotalCost(), 1e-9);
        assertEquals(1, rows().size());
    }

    @Test
    public void anEditedFuellingIsStoredAndListedAsChanged() {
        fill(1, 1000, 40, 60, true);
        openFuellings();
        View row = rows().get(0);
        // Clicking the single row opens the editor on the stored filling.
        list().expandableList.performItemClick(row, list().expandableList.getPositionForView(row), 0);
        ActivityController<SubActivity> editor = startNext(top, SubActivity.class);
        settle();

        // Tapping the full-tank row toggles the stored full tank off, so the saved filling becomes
        // partial.
        editor.get().findViewById(R.id.id_velmetro_editor_full_tank_la).performClick();
        save(editor);

        assertFalse(MapperRegistry.getFuellingsMapper(context).findAll().get(0).isFullTank());
        assertEquals(context.getString(R.string.str_velmetro_list_partial_fillup), text(rows().get(0), R.id.id_velmetro_list_child_filling_type));
    }

    @Test
    public void aFuellingIsDeletedFromItsRowMenuAfterConfirmation() {
        // Row 0 is the newer filling at 1500; after deleting it only the filling at 1000 remains.
        fill(3, 1000, 40, 60, true);
        fill(1, 1500, 30, 45, true);
        openFuellings();

        rows().get(0).findViewById(R.id.id_velmetro_list_child_options_btn).performClick();
        ShadowPopupMenu.getLatestPopupMenu().getMenu().performIdentifierAction(R.id.menu_delete_item, 0);
        confirm();

        List<Fillup> left = MapperRegistry.getFuellingsMapper(context).findAll();
        assertEquals(1, left.size());
        assertEquals(1000, left.get(0).getOdometer(), 0);
        assertEquals(1, rows().size());
    }

    @Test
    public void severalFuellingsSelectedByLongClickAreDeletedTogether() {
        // Fillings at 1000, 1500 and 2000 dated five, three and one days ago; rows 0 and 1 are the
        // two newest.
        fill(5, 1000, 40, 60, true);
        fill(3, 1500, 30, 45, true);
        fill(1, 2000, 35, 50, true);
        openFuellings();

        ExpandableListView listView = list().expandableList;
        View first = rows().get(0);
        // The long click starts the action mode with row 0 checked and the plain click adds row 1,
        // so the delete removes 2000 and 1500 and keeps 1000.
        listView.getOnItemLongClickListener().onItemLongClick(listView, first, listView.getPositionForView(first), 0);
        View second = rows().get(1);
        listView.performItemClick(second, listView.getPositionForView(second), 0);
        list().actionMode.actionMode.getMenu().performIdentifierAction(R.id.menu_delete_item, 0);
        confirm();

        List<Fillup> left = MapperRegistry.getFuellingsMapper(context).findAll();
        assertEquals(1, left.size());
        assertEquals(1000, left.get(0).getOdometer(), 0);
        assertEquals(1, rows().size());
    }

    @Test
    public void savingAnEmptyFormShowsTheFieldErrorsAndSavesNothing() {
        openFuellings();
        ActivityController<SubActivity> editor = openEditor();

        // An empty form fails validation, so save sees the editor still open and does not finish
        // it.
        save(editor);

        View form = editor.get().getWindow().getDecorView();
        assertEquals(context.getString(R.string.str_validation_field_required), text(form, R.id.id_velmetro_editor_fuel_amount_error));
        assertEquals(context.getString(R.string.str_validation_errors_on_form), text(form, com.google.android.material.R.id.snackbar_text));
        assertFalse(editor.get().isFinishing());
        assertTrue(MapperRegistry.getFuellingsMapper(context).findAll().isEmpty());
    }

    @Test
    public void findLocationFillsInTheNearestStoredAddressEachTimeItIsTapped() {
        // Two stored addresses; each reported position lies within about 0.00001 degrees of one of
        // them.
        address("Fuel station", 59.4370, 24.7535);
        address("Harbour station", 59.4500, 24.8000);
        // The location lookup needs the fine location permission granted to the application.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        openFuellings();
        ActivityController<SubActivity> editor = openEditor();
        TextView location = editor.get().findViewById(R.id.id_velmetro_editor_location_inp);

        // The position is reported before the tap, so the lookup can find it straight away.
        sendFix(editor.get(), 59.43701, 24.75351);
        editor.get().findViewById(R.id.id_velmetro_editor_location_find).performClick();
        settle();
        assertEquals("Fuel station", location.getText().toString());

        // Driven on, the user asks again.
        sendFix(editor.get(), 59.45001, 24.80001);
        editor.get().findViewById(R.id.id_velmetro_editor_location_find).performClick();
        settle();
        assertEquals("Harbour station", location.getText().toString());
    }

    @Test
    public void findLocationWithoutAFixGivesUpWithTheGpsErrorAndCanBeAskedAgain() {
        address("Fuel station", 59.4370, 24.7535);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        openFuellings();
        ActivityController<SubActivity> editor = openEditor();
        View find = editor.get().findViewById(R.id.id_velmetro_editor_location_find);

        // Left for the home screen while it waits and back, the editor takes the tap again.
        find.performClick();
        editor.pause().stop().restart().start().resume();
        find.performClick();
        // Waits the location timeout converted from milliseconds to whole seconds, plus one, so
        // the wait runs past the timeout and the GPS error toast appears.
        idleFor(LocationProvider.LAST_LOCATION_TIMEOUT_MS / 1000 + 1);
        assertEquals(context.getString(R.string.str_provider_gps_error), ShadowToast.getTextOfLatestToast());

        // After the error a reported position and a third tap still fill in the nearest address.
        sendFix(editor.get(), 59.43701, 24.75351);
        find.performClick();
        settle();
        assertEquals("Fuel station", text(editor.get().getWindow().getDecorView(), R.id.id_velmetro_editor_location_inp));
    }

    @Test
    public void theMapVariantReturnsThePointPickedOnTheMap() {
        address("Harbour station", 59.44, 24.75);
        openFuellings();
        ActivityController<SubActivity> editor = openEditor();

        editor.get().findViewById(R.id.id_velmetro_editor_location_la).performClick();
        ActivityController<SubActivity> mapScreen = startNext(editor, SubActivity.class);
        settle();
        AddressMapFragment map = (AddressMapFragment) mapScreen.get().getSupportFragmentManager().findFragmentByTag("address_map_fragment");
        LatLng picked = new LatLng(59.44, 24.75);
        // Centres the map on the point at zoom 15 so the projection gives it an on-screen pixel to
        // press.
        map.map.moveCamera(CameraUpdateFactory.newLatLngZoom(picked, 15));
        Point point = map.map.getProjection().toScreenLocation(picked);
        // The long press on that pixel picks the point on the map, and the save button sends it
        // back to the editor.
        longPress(map.views.mapFragment.requireView(), point.x, point.y);
        settle();
        mapScreen.get().findViewById(R.id.id_save_btn).performClick();
        settle();
        finish(mapScreen, editor);
        settle();

        assertEquals("Harbour station", text(editor.get().getWindow().getDecorView(), R.id.id_velmetro_editor_location_inp));
        type(editor, R.id.id_velmetro_editor_fuel_amount_inp, "40");
        type(editor, R.id.id_velmetro_editor_fuel_price_inp, "1.5");
        // Amount and price are filled in so the form passes validation and the picked coordinates
        // are saved.
        save(editor);
        Fillup saved = MapperRegistry.getFuellingsMapper(context).findAll().get(0);
        assertEquals(59.44, saved.getLatitude(), 1e-9);
        assertEquals(24.75, saved.getLongitude(), 1e-9);
    }

    private Fillup fill(int daysAgo, double odometer, double litres, double totalCost, boolean fullTank) {
        Car car = MapperRegistry.getCarsMapper(context).findAll().get(0);
        // daysAgo times DAY is computed as a long, e.g. 3 days is 259200000 ms before now. Every
        // filling goes to tank 1 of the first stored car.
        Fillup fillup = new Fillup().setCar(car).setTankNumber(1).setTime(System.currentTimeMillis() - daysAgo * DAY)
                .setOdometer(odometer).setAmount(litres).setTotalCost(totalCost).setFullTank(fullTank);
        // The unit cost is derived from the total, e.g. 60 / 40 = 1.5; litres of zero would give
        // infinity.
        fillup.setUnitCost(totalCost / litres);
        return MapperRegistry.getFuellingsMapper(context).insert(fillup);
    }

    /** Drawer entry 1, then the pager's second tab. */
    private void openFuellings() {
        top = startApp();
        openDrawerEntry(top.get(), 1);
        ((PagerSlidingTabStrip) top.get().findViewById(R.id.id_logs_pager_tabs)).tabsContainer.getChildAt(1).performClick();
        settle();
    }

    private void address(String name, double latitude, double longitude) {
        MapperRegistry.getTripsMapper(context);
        MapperRegistry.getAddressMapper(context).insert(new Address(name, name).setLatitude(latitude).setLongitude(longitude));
    }

    private static void longPress(View view, float x, float y) {
        long down = SystemClock.uptimeMillis();
        // Both events share the same down time; idling a second in between makes the touch last
        // long enough to count as a long press.
        view.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, x, y, 0));
        idleFor(1);
        view.dispatchTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, x, y, 0));
    }

    private ActivityController<SubActivity> openEditor() {
        clickMenu(top.get(), R.id.menu_add_item);
        ActivityController<SubActivity> editor = startNext(top, SubActivity.class);
        settle();
        return editor;
    }

    /** Types into a cost field as a user does: the field takes the focus first (Robolectric keeps the activity's own record of it). */
    private static void type(ActivityController<SubActivity> editor, int id, String text) {
        EditText field = editor.get().findViewById(id);
        field.requestFocus();
        shadowOf(editor.get()).setCurrentFocus(field);
        field.setText(text);
    }

    /** Taps Save; a saved form closes its screen and the list under it reloads once it is back. */
    private void save(ActivityController<SubActivity> editor) {
        clickMenu(editor.get(), R.id.menu_save_item);
        settle();
        // Only a saved form finishes the editor; when validation fails the editor stays in front
        // for the test to inspect.
        if (editor.get().isFinishing()) {
            finish(editor, top);
            // The extra second lets the list finish reloading after the editor is gone.
            idleFor(1);
            settle();
        }
    }

    private static void clickMenu(Activity activity, int id) {
        ((Toolbar) activity.findViewById(R.id.id_toolbar)).getMenu().performIdentifierAction(id, 0);
    }

    private static void confirm() {
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(Dialog.BUTTON_POSITIVE).performClick();
        settle();
    }

    private FuellingsListFragment list() {
        Fragment pager = top.get().getSupportFragmentManager().findFragmentByTag("trips_list_fragment");
        // The fuellings page is the pager's second child, tagged "f1".
        return (FuellingsListFragment) pager.getChildFragmentManager().findFragmentByTag("f1");
    }

    /** The fuelling rows on screen, newest first. */
    private List<View> rows() {
        ViewGroup listView = list().expandableList;
        // Measuring and laying out the list itself at 1080 by 1920 creates its row views; rows
        // beyond that height are not returned.
        listView.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        listView.layout(0, 0, 1080, 1920);
        List<View> rows = new ArrayList<>();
        for (int i = 0; i < listView.getChildCount(); i++) {
            // Fuelling rows are told apart from group headers by their root layout id.
            if (listView.getChildAt(i).getId() == R.id.id_velmetro_list_child_root_layout) {
                rows.add(listView.getChildAt(i));
            }
        }
        return rows;
    }

    private static String text(View row, int id) {
        // Throws if the view has no TextView with that id.
        return ((TextView) row.findViewById(id)).getText().toString();
    }
}
