/*
 * Tests the cars list and the car editor. The list always starts with a default car row named by
 * str_default_car_name, so the stored cars begin at position 1. Each row's menu opens the editor,
 * deletes the car or shows its trips. The editor opens in a SubActivity and is saved from its
 * toolbar; its odometer and distance factor are set through their own dialogs. Helpers find the
 * editor by its tag and read or set its views by id, and the results are checked through names and
 * MapperRegistry.
 */
package ee.dalnorix.drararex.presentation.view.cars;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.widget.EditText;
import android.widget.NumberPicker;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import org.junit.Test;
import org.robolectric.android.controller.ActivityController;

import java.util.List;

import app.data.Car;
import app.data.Trip;
import app.storage.MapperRegistry;
import ee.dalnorix.drararex.R;
import ee.dalnorix.drararex.presentation.view.EntityListTestCase;
import ee.dalnorix.drararex.presentation.view.SubActivity;
import ee.dalnorix.drararex.presentation.view.trips.OdometerDialog;
import ee.dalnorix.drararex.presentation.view.trips.TripsListFragment;

public class CarsListFragmentTest extends EntityListTestCase {

    @Test
    public void theListShowsTheStoredCarsAndACarAddedInTheEditor() {
        storeCar("Volvo", 1000);
        CarsListFragment list = openCars();
        // The default car is listed before the stored Volvo.
        assertEquals(List.of(context.getString(R.string.str_default_car_name), "Volvo"), names(list));

        top.get().toolbar.getMenu().performIdentifierAction(R.id.menu_add_item, 0);
        ActivityController<SubActivity> editor = startNext(top, SubActivity.class);
        input(editor, R.id.name_input).setText("Audi");
        input(editor, R.id.regnr_input).setText("XYZ 1");
        save(editor);

        assertTrue(editor.get().isFinishing());
        finish(editor, top);
        assertEquals(List.of(context.getString(R.string.str_default_car_name), "Volvo", "Audi"), names(list));
        // Index 2 follows the default car and Volvo, so the car added in the editor is stored
        // last.
        assertEquals("XYZ 1", MapperRegistry.getCarsMapper(context).findAll().get(2).getRegistryNbr());
    }

    @Test
    public void aCarEditedFromItsMenuIsSavedAndListed() {
        Car volvo = storeCar("Volvo", 1000);
        CarsListFragment list = openCars();
        // Position 1 is Volvo, because position 0 holds the default car.
        ActivityController<SubActivity> editor = edit(list, 1);
        assertEquals("Volvo", input(editor, R.id.name_input).getText().toString());
        input(editor, R.id.name_input).setText("Volvo V70");
        save(editor);

        assertTrue(editor.get().isFinishing());
        finish(editor, top);
        assertEquals("Volvo V70", MapperRegistry.getCarsMapper(context).find(volvo.getId()).getName());
        assertEquals(List.of(context.getString(R.string.str_default_car_name), "Volvo V70"), names(list));
    }

    @Test
    public void anEmptyNameAndAnOdometerBelowTheCarsTripsAreRefused() {
        // The car's odometer starts at 0 while its trip ends at 4500, so any new odometer below
        // 4500 conflicts with that trip.
        Car volvo = storeCar("Volvo", 0);
        storeTrip(volvo, null, 4000, 4500, "Home", "Office");
        ActivityController<SubActivity> editor = edit(openCars(), 1);
        input(editor, R.id.name_input).setText("");
        // 4400 is below the trip's end of 4500, and the error is shown as soon as the dialog is
        // confirmed, before any save.
        enterOdometer(editor, 4400);
        assertEquals(context.getString(R.string.str_validation_higher_odometer_exists), text(editor, R.id.odometer_error));
        // With an empty name and a low odometer, saving leaves the editor open and the stored name
        // unchanged.
        save(editor);

        assertFalse(editor.get().isFinishing());
        assertEquals(context.getString(R.string.str_validation_field_required), text(editor, R.id.name_error));
        assertEquals("Volvo", MapperRegistry.getCarsMapper(context).find(volvo.getId()).getName());

        // 4600 is above the trip's end of 4500, so the odometer is accepted together with the new
        // name and the save finishes the editor.
        enterOdometer(editor, 4600);
        input(editor, R.id.name_input).setText("Volvo XC");
        save(editor);
        assertTrue(editor.get().isFinishing());
        assertEquals("Volvo XC", MapperRegistry.getCarsMapper(context).find(volvo.getId()).getName());
        assertEquals(4600, MapperRegistry.getCarsMapper(context).find(volvo.getId()).getOdometer(), 0);
    }

    @Test
    public void theDistanceFactorDialogSetsTheFactorThatIsSaved() {
        Car volvo = storeCar("Volvo", 1000);
        ActivityController<SubActivity> editor = edit(openCars(), 1);
        editorOf(editor).requireView().findViewById(R.id.distance_factor_layout).performClick();
        idle();
        DistanceFactorDialog dialog = (DistanceFactorDialog) editorOf(editor).getParentFragmentManager().findFragmentByTag("distance_factor_dialog_fragment");
        // 1.25 is above the factor's upper bound.
        dialog.binding.newFactorInput.setText("1.25");
        // The steps keep the factor within its bounds (0.8 to 1.2).
        dialog.binding.increaseFactorButton.performClick();
        // The increase step does not go past the upper bound and gives 1.2.
        assertEquals(DistanceFactorDialog.formatFactor(1.2), dialog.binding.newFactorInput.getText().toString());
        // One reduce step from 1.2 gives 1.199, so a step is 0.001, and OK copies that value into
        // the editor.
        dialog.binding.reduceFactorButton.performClick();
        ((AlertDialog) dialog.requireDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        assertEquals(DistanceFactorDialog.formatFactor(1.199), text(editor, R.id.distance_factor_input));
        save(editor);

        // The factor from the dialog is the one stored when the car is saved.
        assertEquals(1.199, MapperRegistry.getCarsMapper(context).find(volvo.getId()).getDistanceFactor(), 1e-9);
    }

    @Test
    public void deletingACarAsksFirstAndACarWithTripsGoesOnlyWhenForced() {
        Car volvo = storeCar("Volvo", 1000);
        Car audi = storeCar("Audi", 1000);
        storeTrip(audi, null, 1000, 1100, "Home", "Office");
        CarsListFragment list = openCars();

        // Position 1 is Volvo, which has no trips, so confirming the delete removes it.
        pickFromRowMenu(list.adapter.getView(1, null, list.listView).findViewById(R.id.id_car_options_btn), R.id.menu_delete_item);
        clickDialogButton(DialogInterface.BUTTON_POSITIVE);
        assertNull(MapperRegistry.getCarsMapper(context).find(volvo.getId()));
        assertEquals(List.of(context.getString(R.string.str_default_car_name), "Audi"), names(list));

        // Now Audi is at position 1; because it has a trip, the first OK leads to the
        // unable-to-delete dialog and the car stays stored.
        pickFromRowMenu(list.adapter.getView(1, null, list.listView).findViewById(R.id.id_car_options_btn), R.id.menu_delete_item);
        clickDialogButton(DialogInterface.BUTTON_POSITIVE);
        assertEquals(context.getString(R.string.str_title_dialog_unable_delete), latestDialogTitle());
        assertNotNull(MapperRegistry.getCarsMapper(context).find(audi.getId()));
        // OK on the unable-to-delete dialog forces the delete, which removes the car and its trip
        // together.
        clickDialogButton(DialogInterface.BUTTON_POSITIVE);
        assertNull(MapperRegistry.getCarsMapper(context).find(audi.getId()));
        assertTrue(MapperRegistry.getTripsMapper(context).findAll().isEmpty());
        assertEquals(List.of(context.getString(R.string.str_default_car_name)), names(list));
    }

    @Test
    public void showTripsOpensTheTripsListWithTheCarsTripsOnly() {
        Car volvo = storeCar("Volvo", 1000);
        Trip volvoTrip = storeTrip(volvo, null, 1000, 1100, "Home", "Office");
        storeTrip(storeCar("Audi", 1000), null, 1000, 1200, "Home", "Office");
        CarsListFragment list = openCars();
        // Show trips switches to the trips screen filtered to Volvo, even though a trip of Audi is
        // also stored.
        pickFromRowMenu(list.adapter.getView(1, null, list.listView).findViewById(R.id.id_car_options_btn), R.id.menu_show_trips_item);

        TripsListFragment trips = null;
        for (Fragment page : top.get().getSupportFragmentManager().findFragmentByTag("trips_list_fragment").getChildFragmentManager().getFragments()) {
            trips = page instanceof TripsListFragment ? (TripsListFragment) page : trips;
        }
        // The Volvo trip is the only group and the only row.
        assertEquals(1, trips.expandableAdapter.getGroupCount());
        assertEquals(1, trips.expandableAdapter.getChildrenCount(0));
        assertEquals(volvoTrip.getId(), ((Trip) trips.expandableAdapter.getChild(0, 0)).getId());
    }

    private CarsListFragment openCars() {
        return openDrawerScreen(3, "cars_list_fragment");
    }

    private static List<String> names(CarsListFragment list) {
        return rowTexts(list.adapter, list.listView, R.id.id_car_name_txt);
    }

    /** Opens the editor of the car at {@code position} from its row's menu. */
    private ActivityController<SubActivity> edit(CarsListFragment list, int position) {
        // The row's edit item starts the editor in a SubActivity, which startNext returns.
        pickFromRowMenu(list.adapter.getView(position, null, list.listView).findViewById(R.id.id_car_options_btn), R.id.menu_edit_item);
        return startNext(top, SubActivity.class);
    }

    private static CarsEditorFragment editorOf(ActivityController<SubActivity> editor) {
        return (CarsEditorFragment) editor.get().getSupportFragmentManager().findFragmentByTag("cars_editor_fragment");
    }

    private static EditText input(ActivityController<SubActivity> editor, int id) {
        return editorOf(editor).requireView().findViewById(id);
    }

    private static String text(ActivityController<SubActivity> editor, int id) {
        return ((TextView) editorOf(editor).requireView().findViewById(id)).getText().toString();
    }

    /** Taps the odometer, sets the dialog's six digit pickers to {@code value} and confirms. */
    private static void enterOdometer(ActivityController<SubActivity> editor, int value) {
        editorOf(editor).requireView().findViewById(R.id.odometer_layout).performClick();
        idle();
        OdometerDialog dialog = (OdometerDialog) editorOf(editor).getParentFragmentManager().findFragmentByTag("odometer_dialog_fragment");
        // The value is zero-padded to six digits, e.g. 4400 becomes "004400", and each character
        // minus '0' sets the picker at the same index to 0 through 9.
        String digits = String.format("%06d", value);
        for (int i = 0; i < 6; i++) {
            ((NumberPicker[]) dialog.viewHolder.panel)[i].setValue(digits.charAt(i) - '0');
        }
        ((AlertDialog) dialog.requireDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        settle();
    }

    private static void save(ActivityController<SubActivity> editor) {
        // Save is the editor's toolbar item; settle lets the result reach storage and the list
        // before the checks.
        editor.get().toolbar.getMenu().performIdentifierAction(R.id.menu_save_item, 0);
        settle();
    }
}
