/*
 * Drives the trip editor under Robolectric, reusing TripsListTest's static helpers to open the
 * trips page and read its rows. Each test stores data through MapperRegistry, starts the app,
 * opens the editor from the add menu item or from a row click, then saves. Two helpers stand in
 * for user input: one picks a car or reason in a selector screen opened on top of the editor, the
 * other sets an odometer through the dialog's six digit wheels. Results are checked in the stored
 * trips and, once the editor has finished and the top activity is back in front, in the reloaded
 * list rows.
 */
package ee.dalnorix.drararex.presentation.view.trips;

import static ee.dalnorix.drararex.presentation.view.trips.TripsListTest.click;
import static ee.dalnorix.drararex.presentation.view.trips.TripsListTest.openTripsList;
import static ee.dalnorix.drararex.presentation.view.trips.TripsListTest.rows;
import static ee.dalnorix.drararex.presentation.view.trips.TripsListTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.View;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.android.controller.ActivityController;

import app.data.Car;
import app.data.Trip;
import app.data.TripTemplate;
import app.format.FormatUtils;
import app.model.DistanceUnit;
import app.model.TripType;
import app.storage.MapperRegistry;
import ee.dalnorix.drararex.AppTestCase;
import ee.dalnorix.drararex.R;
import ee.dalnorix.drararex.presentation.view.BaseListFragment;
import ee.dalnorix.drararex.presentation.view.SubActivity;
import ee.dalnorix.drararex.presentation.view.TopActivity;
import ee.dalnorix.drararex.presentation.view.widgets.NumberPicker;

/** The trip editor, opened from the trips page's add item or from a trip row. */
public class TripsEditorTest extends AppTestCase {

    @Test
    public void aTripIsAddedWithACarAndAReasonPickedInTheirSelectors() {
        // Stored before the app starts so the car and reason selectors can list them; their ids
        // are compared with the saved trip at the end.
        Car volvo = MapperRegistry.getCarsMapper(context).insert(new Car("Volvo").setOwnerType(TripType.BUSINESS).setDistanceUnit(DistanceUnit.KM));
        TripTemplate visit = MapperRegistry.getReasonsMapper(context).insert(new TripTemplate("Client visit"));
        ActivityController<TopActivity> top = startApp();
        TripsListFragment list = openTripsList(top);
        ActivityController<SubActivity> editor = openEditor(top);
        TripsEditorFragment form = form(editor);
        // The form fades in.
        waitUntil(() -> form.requireView().getAlpha() == 1);

        // Each pick opens a selector screen and finishes it before the next pick, so the editor is
        // the screen in front again when the second row is tapped.
        pick(editor, form.views.carRow, "cars_selector_fragment", "Volvo");
        pick(editor, form.views.reasonRow, "reasons_selector_fragment", "Client visit");
        assertEquals("Volvo", form.views.carInput.getText().toString());
        assertEquals("Client visit", form.views.reason.getText().toString());
        // Start 12000 and end 12045 make a 45 unit trip; the dialog takes 12000 as the wheel
        // digits 0,1,2,0,0,0.
        enterOdometer(editor, form.views.odometerStartFullRow, 12000);
        enterOdometer(editor, form.views.odometerEndFullRow, 12045);
        shadowOf(editor.get()).clickMenuItem(R.id.menu_save_item);

        // Saving finishes the editor; finish then hands control back to the top activity so the
        // list underneath can reload.
        waitUntil(() -> editor.get().isFinishing());
        finish(editor, top);
        Trip saved = MapperRegistry.getTripsMapper(context).findAll().get(0);
        // The four values are joined into one string so a failure shows all of them at once;
        // odometers are doubles, hence 12000.0 rather than 12000.
        assertEquals(volvo.getId() + "/" + visit.getId() + "/12000.0/12045.0",
                saved.getCar().getId() + "/" + saved.getReason().getId() + "/" + saved.getOdometerStart() + "/" + saved.getOdometerEnd());
        // The list reloads after the editor closes, so the test waits for the row before reading
        // its texts.
        waitUntil(() -> rows(list).size() == 1);
        assertEquals("Client visit", text(rows(list).get(0), R.id.id_trip_purpose_txt));
        assertEquals("Volvo", text(rows(list).get(0), R.id.id_trip_vehicle_txt));
    }

    @Test
    public void aStoredTripIsEditedFromTheList() {
        // Relies on a car and a reason already being stored when the test begins; get(0) throws if
        // either table is empty.
        Car car = MapperRegistry.getCarsMapper(context).findAll().get(0);
        TripTemplate reason = MapperRegistry.getReasonsMapper(context).findAll().get(0);
        // The trip began an hour ago and lasted ten minutes (600000 ms), so it is finished and
        // lies wholly in the past.
        long start = System.currentTimeMillis() - 3_600_000L;
        Trip trip = MapperRegistry.getTripsMapper(context).insert(new Trip(car, TripType.BUSINESS, start, 1000, reason)
                .setTimeEnd(start + 600_000L).setOdometerEnd(1010), null, null);
        ActivityController<TopActivity> top = startApp();
        TripsListFragment list = openTripsList(top);
        waitUntil(() -> rows(list).size() == 1);

        click(list, rows(list).get(0));
        ActivityController<SubActivity> editor = startNext(top, SubActivity.class);
        TripsEditorFragment form = form(editor);
        settle();
        // The editor was opened on the stored trip, so the start odometer shows the stored 1000 in
        // the app's odometer format.
        assertEquals(FormatUtils.formatOdometer(1000), form.views.odometerStartInput.getText().toString());
        // Switches the type from BUSINESS to PRIVATE; the only other change is the end odometer,
        // 1010 to 1025.
        form.views.typePrivateRow.performClick();
        enterOdometer(editor, form.views.odometerEndFullRow, 1025);
        shadowOf(editor.get()).clickMenuItem(R.id.menu_save_item);

        waitUntil(() -> editor.get().isFinishing());
        finish(editor, top);
        Trip saved = MapperRegistry.getTripsMapper(context).find(trip.getId());
        assertEquals("PRIVATE/1000.0/1025.0", saved.getType() + "/" + saved.getOdometerStart() + "/" + saved.getOdometerEnd());
        // The private-trip icon on the row shows only after the list has reloaded the edited trip.
        waitUntil(() -> rows(list).get(0).findViewById(R.id.id_trip_type_private_img).getVisibility() == View.VISIBLE);
    }

    @Test
    public void anEmptyEndOdometerAndAnOverlappingStartAreRefused() {
        Car car = MapperRegistry.getCarsMapper(context).findAll().get(0);
        long start = System.currentTimeMillis() - 3_600_000L;
        // A finished trip covering odometer 1000 to 1100, which the new trip later overlaps.
        MapperRegistry.getTripsMapper(context).insert(new Trip(car, TripType.BUSINESS, start, 1000, new TripTemplate(""))
                .setTimeEnd(start + 600_000L).setOdometerEnd(1100), null, null);
        ActivityController<TopActivity> top = startApp();
        openTripsList(top);
        ActivityController<SubActivity> editor = openEditor(top);
        TripsEditorFragment form = form(editor);

        // The new form is saved with no end odometer, which should put the required message on
        // that field and the form-level message in a snackbar.
        shadowOf(editor.get()).clickMenuItem(R.id.menu_save_item);
        waitUntil(() -> form.views.odometerEndError.getText().length() > 0);
        assertEquals(context.getString(R.string.str_validation_field_required), form.views.odometerEndError.getText().toString());
        assertEquals(context.getString(R.string.str_validation_errors_on_form), snackbarText(editor));

        // 1050 to 1150 overlaps the stored 1000 to 1100 between 1050 and 1100, so the start
        // odometer is refused.
        enterOdometer(editor, form.views.odometerStartFullRow, 1050);
        enterOdometer(editor, form.views.odometerEndFullRow, 1150);
        shadowOf(editor.get()).clickMenuItem(R.id.menu_save_item);
        waitUntil(() -> form.views.odometerStartError.getText().length() > 0);
        assertEquals(context.getString(R.string.str_validation_odometer_overlapping), form.views.odometerStartError.getText().toString());
        // Both refused saves leave the editor open and the one stored trip alone in the table.
        assertFalse(editor.get().isFinishing());
        assertEquals(1, MapperRegistry.getTripsMapper(context).findAll().size());
    }

    private static String snackbarText(ActivityController<SubActivity> editor) {
        // Searches the whole window, since the snackbar is not inside the form fragment's own
        // view.
        TextView text = editor.get().getWindow().getDecorView().findViewById(com.google.android.material.R.id.snackbar_text);
        return text.getText().toString();
    }

    private static ActivityController<SubActivity> openEditor(ActivityController<TopActivity> top) {
        // Adds a new trip from the top activity's menu; the wait below returns only once the form
        // has filled in its car field, so callers get a loaded form.
        shadowOf(top.get()).clickMenuItem(R.id.menu_add_item);
        ActivityController<SubActivity> editor = startNext(top, SubActivity.class);
        waitUntil(() -> form(editor).views.carInput.getText().length() > 0);
        return editor;
    }

    private static TripsEditorFragment form(ActivityController<SubActivity> editor) {
        // The editor fragment is found by the tag it was added under; null if the activity shows
        // something else.
        return (TripsEditorFragment) editor.get().getSupportFragmentManager().findFragmentByTag("trips_editor_fragment");
    }

    /** Taps {@code row}, then the entry named {@code name} in the selector screen that opens; the selector goes back and the form takes the pick. */
    private static void pick(ActivityController<SubActivity> editor, View row, String tag, String name) {
        row.performClick();
        ActivityController<SubActivity> selector = startNext(editor, SubActivity.class);
        BaseListFragment<?, ?> list = (BaseListFragment<?, ?>) selector.get().getSupportFragmentManager().findFragmentByTag(tag);
        // The selector loads its entries after it opens, so this waits until the named one appears
        // in the adapter.
        waitUntil(() -> position(list, name) >= 0);
        // Clicks by adapter position with no row view, so the entry does not have to be laid out
        // on screen.
        list.listView.performItemClick(null, position(list, name), 0);
        idle();
        // Ends the selector and brings the editor back to the front before the form is read.
        finish(selector, editor);
        settle();
    }

    private static int position(BaseListFragment<?, ?> list, String name) {
        for (int i = 0; i < list.adapter.getCount(); i++) {
            Object item = list.adapter.getItem(i);
            // Selector items are either cars or reasons; anything that is not a Car is cast to
            // TripTemplate. Returns -1 when no name matches.
            if (name.equals(item instanceof Car ? ((Car) item).getName() : ((TripTemplate) item).getName())) {
                return i;
            }
        }
        return -1;
    }

    /** Taps an odometer row, turns the dialog's six digit wheels to {@code value} and presses OK. */
    private static void enterOdometer(ActivityController<SubActivity> editor, View row, int value) {
        row.performClick();
        idle();
        OdometerDialog dialog = (OdometerDialog) editor.get().getSupportFragmentManager().findFragmentByTag("odometer_dialog_fragment");
        // Zero-pads to six digits for the six wheels, e.g. 12045 becomes "012045"; each character
        // minus '0' is that wheel's digit. Values above 999999 give seven digits, of which only
        // the first six are used.
        String digits = String.format("%06d", value);
        for (int i = 0; i < 6; i++) {
            ((NumberPicker[]) dialog.viewHolder.panel)[i].setValue(digits.charAt(i) - '0');
        }
        ((AlertDialog) dialog.requireDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
    }
}
