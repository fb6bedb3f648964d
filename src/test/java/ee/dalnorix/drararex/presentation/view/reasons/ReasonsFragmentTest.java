/*
 * Drives the reasons list screen as a user would, covering listing and search, adding and renaming
 * through the reason dialog, refusing an empty name, deleting with a guard for reasons a trip
 * still uses, and clearing a reason's template trip. Each test stores its data through the reasons
 * mapper first and opens the screen afterwards with openReasons. Every check on the list goes
 * through names, which reads the name text of each adapter row in order. The row helper finds a
 * reason by its index in that same list.
 */
package ee.dalnorix.drararex.presentation.view.reasons;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.DialogInterface;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import org.junit.Test;

import java.util.List;

import app.data.Car;
import app.data.Trip;
import app.data.TripTemplate;
import app.storage.MapperRegistry;
import app.storage.ReasonMapper;
import ee.dalnorix.drararex.R;
import ee.dalnorix.drararex.presentation.view.EntityListTestCase;

public class ReasonsFragmentTest extends EntityListTestCase {

    @Test
    public void theListShowsTheStoredReasonsAndTheSearchFiltersThem() {
        // Stored before the screen opens, this reason joins the two default reasons, which is why
        // the list holds 3 names.
        MapperRegistry.getReasonsMapper(context).insert(new TripTemplate("Delivery"));
        ReasonsFragment list = openReasons();
        List<String> all = names(list);
        assertEquals(3, all.size());
        assertTrue(all.containsAll(List.of(context.getString(R.string.str_default_reason_name1), context.getString(R.string.str_default_reason_name2), "Delivery")));

        MenuItem search = top.get().toolbar.getMenu().findItem(R.id.menu_search);
        search.expandActionView();
        // The query "DELIV" differs in case from "Delivery" and still matches it, so the filter
        // ignores case.
        list.searchView.setQuery("DELIV", false);
        assertEquals(List.of("Delivery"), names(list));
        // assertEquals compares the two lists in order, so collapsing the search must restore the
        // full list in its first order.
        search.collapseActionView();
        assertEquals(all, names(list));
    }

    @Test
    public void aReasonAddedInItsDialogCanBeRenamed() {
        ReasonsFragment list = openReasons();
        top.get().toolbar.getMenu().performIdentifierAction(R.id.menu_add_item, 0);
        ReasonDialog dialog = shownDialog(list);
        dialog.binding.reasonName.setText("Delivery");
        ok(dialog);
        assertTrue(names(list).contains("Delivery"));
        // The stored entry is looked up by name to get its id, so the rename can later be checked
        // against the same stored record.
        TripTemplate stored = find("Delivery");

        // The options button on the row opens the row's menu, and the edit item from that menu
        // reopens the dialog for this reason.
        pickFromRowMenu(row(list, "Delivery").findViewById(R.id.id_reason_options_btn), R.id.menu_edit_item);
        dialog = shownDialog(list);
        assertEquals("Delivery", dialog.binding.reasonName.getText().toString());
        dialog.binding.reasonName.setText("Deliveries");
        ok(dialog);

        // The same id now carries the new name, so saving from the edit dialog updates the
        // existing reason rather than adding a second one.
        assertEquals("Deliveries", MapperRegistry.getReasonsMapper(context).find(stored.getId()).getName());
        assertTrue(names(list).contains("Deliveries"));
    }

    @Test
    public void anEmptyNameIsRefusedWithTheDialogsMessage() {
        ReasonsFragment list = openReasons();
        // Taken before the dialog opens, so the final check can prove that the refused OK stored
        // nothing.
        int count = MapperRegistry.getReasonsMapper(context).findAll().size();
        top.get().toolbar.getMenu().performIdentifierAction(R.id.menu_add_item, 0);
        ReasonDialog dialog = shownDialog(list);
        // The name field is never filled, so OK is pressed with an empty name.
        ok(dialog);

        assertEquals(context.getString(R.string.str_validation_field_required), dialog.binding.reasonNameLayout.getError().toString());
        assertTrue(dialog.requireDialog().isShowing());
        assertEquals(count, MapperRegistry.getReasonsMapper(context).findAll().size());
    }

    @Test
    public void aReasonUsedByATripIsNotDeletedAnUnusedOneIsAfterConfirming() {
        Car car = storeCar("Volvo", 1000);
        TripTemplate used = MapperRegistry.getReasonsMapper(context).insert(new TripTemplate("Used"));
        TripTemplate unused = MapperRegistry.getReasonsMapper(context).insert(new TripTemplate("Unused"));
        storeTrip(car, used, 1000, 1100, "Home", "Office");
        ReasonsFragment list = openReasons();

        pickFromRowMenu(row(list, "Used").findViewById(R.id.id_reason_options_btn), R.id.menu_delete_item);
        // A reason that a trip uses gets the unable-to-delete dialog instead of a confirmation.
        // Its positive button just closes it, and the row stays.
        assertEquals(context.getString(R.string.str_title_dialog_unable_delete), latestDialogTitle());
        clickDialogButton(DialogInterface.BUTTON_POSITIVE);
        assertTrue(names(list).contains("Used"));

        pickFromRowMenu(row(list, "Unused").findViewById(R.id.id_reason_options_btn), R.id.menu_delete_item);
        assertEquals(context.getString(R.string.str_title_dialog_delete), latestDialogTitle());
        clickDialogButton(DialogInterface.BUTTON_POSITIVE);
        assertFalse(names(list).contains("Unused"));
        // After the delete, find on the old id returns an entry whose id is -1 rather than null,
        // so the id is what gets checked.
        assertEquals(-1, MapperRegistry.getReasonsMapper(context).find(unused.getId()).getId());
    }

    @Test
    public void theTemplateTripOfAReasonCanBeCleared() {
        Car car = storeCar("Volvo", 1000);
        ReasonMapper reasons = MapperRegistry.getReasonsMapper(context);
        TripTemplate reason = reasons.insert(new TripTemplate("Commute"));
        Trip trip = storeTrip(car, reason, 1000, 1100, "Home", "Office");
        // The reason is pointed at the stored trip before the screen opens, so its row shows the
        // template-trip text and the expand image.
        reasons.update(reason.setTemplateTripId(trip.getId()));
        reasons.updateRelations(reason.getId());
        ReasonsFragment list = openReasons();
        View row = row(list, "Commute");
        assertEquals(context.getString(R.string.str_reason_template_trip_txt), ((TextView) row.findViewById(R.id.id_reason_trip_relation_text)).getText().toString());
        assertEquals(View.VISIBLE, row.findViewById(R.id.id_reason_expand_img).getVisibility());
        // The remove button asks for confirmation first, and the positive button clears the link.
        row.findViewById(R.id.id_reason_trip_template_remove).performClick();
        clickDialogButton(DialogInterface.BUTTON_POSITIVE);

        // A cleared template trip reads back as 0.
        assertEquals(0, reasons.find(reason.getId()).getTemplateTripId());
        // The row is built again from the adapter because the view taken earlier does not reflect
        // the change. The image becomes INVISIBLE, not GONE.
        assertEquals(View.INVISIBLE, row(list, "Commute").findViewById(R.id.id_reason_expand_img).getVisibility());
    }

    /**
     * Scans every stored reason and returns the first one whose name equals the argument exactly,
     * or null when none does.
     */
    private TripTemplate find(String name) {
        for (TripTemplate reason : MapperRegistry.getReasonsMapper(context).findAll()) {
            if (reason.getName().equals(name)) {
                return reason;
            }
        }
        return null;
    }

    private ReasonsFragment openReasons() {
        // Drawer entry 4 is the reasons screen, and the fragment is found by this tag.
        return openDrawerScreen(4, "reasons_list_fragment");
    }

    private static View row(ReasonsFragment list, String name) {
        // The position is the index of the name in names(list), so the name must be on the list. A
        // null convertView makes the adapter build a fresh row each time.
        return list.adapter.getView(names(list).indexOf(name), null, list.listView);
    }

    private static ReasonDialog shownDialog(ReasonsFragment list) {
        return shownDialog(list, "reason_dialog_fragment");
    }

    private static List<String> names(ReasonsFragment list) {
        // Reads the name text view of every row, in adapter order.
        return rowTexts(list.adapter, list.listView, R.id.id_purpose_name_txt);
    }
}
