/*
 * Builds the address list's menu and routes its item clicks. onCreateMenu stores the search item's
 * SearchView in the fragment and attaches the fragment's query and expand listeners to it.
 * SearchCollapseListener later reads that same searchView field, which is set only when the menu
 * has a search item with an action view.
 */
package addressui;

import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.widget.ListView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.SearchView;
import androidx.core.view.MenuProvider;

import ee.dalnorix.drararex.R;
import ee.dalnorix.drararex.presentation.view.addresses.AddressesListFragment;

public final class AddressesMenuCallback implements MenuProvider {
    public final AddressesListFragment addressesFragment;

    public AddressesMenuCallback(AddressesListFragment fragment)
    {
        this.addressesFragment = fragment;
    }

    @Override
    public void onCreateMenu(@NonNull Menu menu, @NonNull MenuInflater inflater) {
        inflater.inflate(R.menu.menu_multi_select, menu);

        MenuItem searchMenuItem = menu.findItem(R.id.menu_search);

        if ( searchMenuItem != null ) {
            addressesFragment.searchView = (SearchView) searchMenuItem.getActionView();

            if ( addressesFragment.searchView != null ) {
                addressesFragment.searchView.setOnQueryTextListener(addressesFragment.selectionListener);

                // The collapsible action view keeps search as an icon until it is expanded, so
                // expand and collapse reach the listener set on the next line.
                searchMenuItem.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS | MenuItem.SHOW_AS_ACTION_COLLAPSE_ACTION_VIEW);
                searchMenuItem.setOnActionExpandListener(addressesFragment.tripsListener);
            }
        }
    }

    @Override
    public boolean onMenuItemSelected(@NonNull MenuItem menuItem) {
        int menuItemId = menuItem.getItemId();

        if (menuItemId == R.id.menu_select_multiple) {
            addressesFragment.actionMode.startActionMode(false, null, 0L, addressesFragment.getChoiceMode() == ListView.CHOICE_MODE_MULTIPLE);
            return true;
        }
        else {
            // Every other item goes to the fragment's base handling, and its return value is
            // passed through.
            return addressesFragment.baseOnMenuItemSelected(menuItem);
        }
    }
}
