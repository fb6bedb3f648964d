/*
 * Tests the addresses screen, an expandable list of stored addresses grouped by whether trips use
 * them. Data goes in through MapperRegistry and storeTrip, and the screen is driven through the
 * toolbar's add and search items, row taps and row menus, and the address dialog. texts flattens
 * the adapter into group titles, each followed by its rows as "name/address", so a single list
 * comparison checks both the grouping and the order. Storage is read back after each save or
 * delete.
 */
package ee.dalnorix.drararex.presentation.view.addresses;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.DialogInterface;
import android.location.Location;
import android.location.LocationManager;
import android.os.SystemClock;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.TextView;

import org.junit.Test;

import java.util.ArrayList;
import java.util.List;

import app.format.FormatUtils;
import app.model.AddressUsage;
import app.storage.MapperRegistry;
import ee.dalnorix.drararex.R;
import ee.dalnorix.drararex.domain.model.entities.Address;
import ee.dalnorix.drararex.presentation.view.EntityListTestCase;

public class AddressesExpListFragmentTest extends EntityListTestCase {

    @Test
    public void theListGroupsTheStoredAddressesByUseAndTheSearchFiltersThem() {
        // The trip stores its two end addresses without names, which puts them in the used group
        // as "/Home street 1" and "/Office road 2".
        storeTrip(storeCar("Volvo", 1000), null, 1000, 1100, "Home street 1", "Office road 2");
        MapperRegistry.getAddressMapper(context).insert(new Address("Shop", "Market square 3"));
        AddressesExpListFragment list = openAddresses();
        // Expected layout: the used group first, then the group of addresses no trip uses, each
        // title followed by its rows.
        List<String> all = List.of(context.getString(AddressUsage.USED_IN_TRIPS.getStringResId()), "/Home street 1", "/Office road 2",
                context.getString(AddressUsage.NOT_USED_IN_TRIPS.getStringResId()), "Shop/Market square 3");
        assertEquals(all, texts(list));

        MenuItem search = top.get().toolbar.getMenu().findItem(R.id.menu_search);
        search.expandActionView();
        // The query is in capitals and still matches "Shop", so the filter ignores case; it hides
        // the used group when none of its rows match.
        list.searchView.setQuery("SHOP", false);
        assertEquals(List.of(context.getString(AddressUsage.NOT_USED_IN_TRIPS.getStringResId()), "Shop/Market square 3"), texts(list));
        // Collapsing the search view brings back the whole list.
        search.collapseActionView();
        assertEquals(all, texts(list));
    }

    @Test
    public void anAddressAddedInItsDialogCanBeEditedByTappingIt() {
        AddressesExpListFragment list = openAddresses();
        top.get().toolbar.getMenu().performIdentifierAction(R.id.menu_add_item, 0);
        AddressDialog dialog = shownDialog(list);
        dialog.views.nameText.setText("Shop");
        dialog.views.addressText.setText("Market square 3");
        // A new address that no trip uses is listed in the not-used group, which is then the only
        // group.
        ok(dialog);
        assertEquals(List.of(context.getString(AddressUsage.NOT_USED_IN_TRIPS.getStringResId()), "Shop/Market square 3"), texts(list));
        // The id is kept to prove later that the edit changed this row and did not add a second
        // one.
        int id = MapperRegistry.getAddressMapper(context).find("Market square 3").getId();

        // performItemClick takes a flat position, so group 0, child 0 is turned into a packed
        // position and then into the list's flat index.
        int flat = list.expandableList.getFlatListPosition(ExpandableListView.getPackedPositionForChild(0, 0));
        list.expandableList.performItemClick(list.adapter.getChildView(0, 0, true, null, list.expandableList), flat, 0);
        dialog = shownDialog(list);
        assertEquals("Shop", dialog.views.nameText.getText().toString());
        dialog.views.nameText.setText("Corner shop");
        ok(dialog);

        // The rename is stored under the same id, and the list shows the new name in the same
        // group.
        assertEquals("Corner shop", MapperRegistry.getAddressMapper(context).find(id).getName());
        assertEquals(List.of(context.getString(AddressUsage.NOT_USED_IN_TRIPS.getStringResId()), "Corner shop/Market square 3"), texts(list));
    }

    @Test
    public void anAddressWithNeitherNameNorTextIsRefusedWithTheDialogsMessage() {
        AddressesExpListFragment list = openAddresses();
        top.get().toolbar.getMenu().performIdentifierAction(R.id.menu_add_item, 0);
        AddressDialog dialog = shownDialog(list);
        // Pressing OK with both fields empty is refused.
        ok(dialog);

        // The required-field message is shown on the name field, the dialog stays open and nothing
        // is stored.
        assertEquals(context.getString(R.string.str_validation_field_required), dialog.views.nameLayout.getError().toString());
        assertTrue(dialog.requireDialog().isShowing());
        assertTrue(MapperRegistry.getAddressMapper(context).findAll().isEmpty());
    }

    @Test
    public void theLocationIconFillsInTheStoredAddressWhereTheDeviceIs() {
        MapperRegistry.getAddressMapper(context).insert(new Address("Home", "Home street 1").setLatitude(59.437).setLongitude(24.7536));
        AddressesExpListFragment list = openAddresses();
        top.get().toolbar.getMenu().performIdentifierAction(R.id.menu_add_item, 0);
        AddressDialog dialog = shownDialog(list);
        // The device location 59.43705, 24.75365 is about 0.00005 degrees from the stored Home at
        // 59.437, 24.7536, and the test expects that to be close enough to match.
        shadowOf((Application) context).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        LocationManager locations = dialog.requireContext().getSystemService(LocationManager.class);
        shadowOf(locations).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        shadowOf(locations).setProviderEnabled(LocationManager.NETWORK_PROVIDER, true);
        Location here = new Location(LocationManager.GPS_PROVIDER);
        here.setLatitude(59.43705);
        here.setLongitude(24.75365);
        here.setTime(System.currentTimeMillis());
        shadowOf(locations).setLastKnownLocation(LocationManager.GPS_PROVIDER, here);
        // A tap that ends on the icon at the field's right end
        long now = SystemClock.uptimeMillis();
        // An x of 100000 lies beyond the field's width, so the ACTION_UP lands at its right end,
        // where the location icon sits.
        dialog.views.addressText.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, 100_000, 10, 0));
        settle();

        assertEquals("Home", dialog.views.nameText.getText().toString());
        assertEquals("Home street 1", dialog.views.addressText.getText().toString());
        assertEquals(FormatUtils.formatDouble(59.437, 7) + ", " + FormatUtils.formatDouble(24.7536, 7), dialog.views.errorText.getText().toString());
    }

    @Test
    public void anAddressUsedByATripIsNotDeletedAnUnusedOneIsAfterConfirming() {
        storeTrip(storeCar("Volvo", 1000), null, 1000, 1100, "Home street 1", "Office road 2");
        Address shop = MapperRegistry.getAddressMapper(context).insert(new Address("Shop", "Market square 3"));
        AddressesExpListFragment list = openAddresses();

        // Group 0, row 0 is Home street 1, which the trip uses, so delete opens the
        // unable-to-delete dialog and OK only closes it, leaving all 5 entries.
        pickFromRowMenu(list.adapter.getChildView(0, 0, false, null, list.expandableList).findViewById(R.id.id_address_list_options_btn), R.id.menu_delete_item);
        assertEquals(context.getString(R.string.str_title_dialog_unable_delete), latestDialogTitle());
        clickDialogButton(DialogInterface.BUTTON_POSITIVE);
        assertEquals(5, texts(list).size());

        // Group 1, row 0 is Shop, which no trip uses, so delete asks for confirmation and OK
        // removes it.
        pickFromRowMenu(list.adapter.getChildView(1, 0, false, null, list.expandableList).findViewById(R.id.id_address_list_options_btn), R.id.menu_delete_item);
        assertEquals(context.getString(R.string.str_title_dialog_delete), latestDialogTitle());
        clickDialogButton(DialogInterface.BUTTON_POSITIVE);
        assertNull(MapperRegistry.getAddressMapper(context).find(shop.getId()));
        // Once its last row is gone, the not-used group is no longer listed.
        assertEquals(List.of(context.getString(AddressUsage.USED_IN_TRIPS.getStringResId()), "/Home street 1", "/Office road 2"), texts(list));
    }

    private AddressesExpListFragment openAddresses() {
        return openDrawerScreen(5, "addresses_list_fragment");
    }

    private static AddressDialog shownDialog(AddressesExpListFragment list) {
        // The dialog's tag is fixed here so that each test only passes the list.
        return shownDialog(list, "address_dialog_fragment");
    }

    /** Each group's title, then its rows as name/address. */
    private static List<String> texts(AddressesExpListFragment list) {
        // Settles first so the adapter reflects the latest save, delete or query before its rows
        // are read.
        settle();
        List<String> texts = new ArrayList<>();
        for (int g = 0; g < list.adapter.getGroupCount(); g++) {
            texts.add(((TextView) list.adapter.getGroupView(g, true, null, list.expandableList).findViewById(R.id.id_addresses_parent_name_txt)).getText().toString());
            for (int c = 0; c < list.adapter.getChildrenCount(g); c++) {
                View row = list.adapter.getChildView(g, c, false, null, list.expandableList);
                texts.add(((TextView) row.findViewById(R.id.id_address_list_name)).getText() + "/" + ((TextView) row.findViewById(R.id.id_address_list_address)).getText());
            }
        }
        return texts;
    }
}
