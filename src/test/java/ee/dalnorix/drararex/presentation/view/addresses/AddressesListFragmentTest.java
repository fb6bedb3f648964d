/*
 * Tests that the trips filter takes addresses picked in the multi-select addresses list. The test
 * opens the trips screen from drawer position 1, finds the TripsListFragment among that screen's
 * child fragments, and opens its filter dialog. The dialog's address field starts the selector in
 * a SubActivity. One address is picked in multiple-selection mode and saved, which finishes the
 * sub, and the filter dialog then shows the pick.
 */
package ee.dalnorix.drararex.presentation.view.addresses;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.TextView;

import androidx.fragment.app.Fragment;

import org.junit.Test;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.List;

import ee.dalnorix.drararex.R;
import ee.dalnorix.drararex.domain.model.entities.Address;
import ee.dalnorix.drararex.presentation.view.EntityListTestCase;
import ee.dalnorix.drararex.presentation.view.SubActivity;
import ee.dalnorix.drararex.presentation.view.TopActivity;
import ee.dalnorix.drararex.presentation.view.trips.TripsFilterDialog;
import ee.dalnorix.drararex.presentation.view.trips.TripsListFragment;

public class AddressesListFragmentTest extends EntityListTestCase {

    @Test
    public void theTripsFilterTakesTheAddressesPickedInTheSelector() {
        // The only stored addresses are the trip's two end points, so these are the rows the
        // selector is expected to list.
        storeTrip(storeCar("Volvo", 1000), null, 1000, 1100, "Home street 1", "Office road 2");
        ActivityController<TopActivity> top = startApp();
        openDrawerEntry(top.get(), 1);
        settle();
        TripsListFragment trips = null;
        // The trips screen holds its lists as child fragments, and the loop keeps the last
        // TripsListFragment among them.
        for (Fragment page : top.get().getSupportFragmentManager().findFragmentByTag("trips_list_fragment").getChildFragmentManager().getFragments()) {
            trips = page instanceof TripsListFragment ? (TripsListFragment) page : trips;
        }
        trips.requireView().findViewById(R.id.id_logs_list_filter_btn).performClick();
        settle();
        TripsFilterDialog filter = (TripsFilterDialog) trips.getParentFragmentManager().findFragmentByTag("trips_filter_dialog_fragment");
        // Tapping the address field of the filter starts the selector, which startNext picks up as
        // a SubActivity.
        filter.requireDialog().findViewById(R.id.id_dlg_filter_address_layout).performClick();
        ActivityController<SubActivity> sub = startNext(top, SubActivity.class);
        settle();
        AddressesListFragment selector = (AddressesListFragment) sub.get().getSupportFragmentManager().findFragmentByTag("addresses_multi_selector_fragment");
        List<String> shown = new ArrayList<>();
        for (int i = 0; i < selector.adapter.getCount(); i++) {
            shown.add(((Address) selector.adapter.getItem(i)).getAddress());
        }
        // The selector lists the start address and then the end address.
        assertEquals(List.of("Home street 1", "Office road 2"), shown);

        // Selection mode has to be switched on before a row tap marks the row; the action mode's
        // save item then returns the picks.
        sub.get().toolbar.getMenu().performIdentifierAction(R.id.menu_select_multiple, 0);
        selector.listView.performItemClick(selector.adapter.getView(0, null, selector.listView), 0, 0);
        selector.actionMode.actionMode.getMenu().performIdentifierAction(R.id.menu_save_item, 0);
        settle();
        assertTrue(sub.get().isFinishing());
        finish(sub, top);

        // After the sub finishes, the filter dialog shows the picked address text in its value
        // field.
        assertEquals("Home street 1", ((TextView) filter.requireDialog().findViewById(R.id.id_dlg_filter_address_value)).getText().toString());
    }
}
