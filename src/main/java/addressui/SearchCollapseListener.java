/*
 * Lets the search action expand freely. On collapse it clears the adapter's search text, reapplies
 * the filter, updates the empty view and iconifies the SearchView. Returning true from both
 * methods allows each transition.
 */
package addressui;

import android.view.MenuItem;

import ee.dalnorix.drararex.presentation.view.addresses.AddressesListFragment;

public final class SearchCollapseListener implements MenuItem.OnActionExpandListener {

    public final AddressesListFragment addressesFragment;

    public SearchCollapseListener(AddressesListFragment fragment)
    {
        this.addressesFragment = fragment;
    }

    @Override
    public boolean onMenuItemActionExpand(MenuItem item) {
        return true;
    }

    @Override
    public boolean onMenuItemActionCollapse(MenuItem item) {
        // reset the adapter
        AddressesAdapter adapter = (AddressesAdapter) addressesFragment.adapter;

        adapter.searchText = "";
        adapter.applyFilter();

        addressesFragment.showEmptyView(addressesFragment.adapter.getCount() == 0);

        // searchView must already have been set by the menu callback's onCreateMenu.
        addressesFragment.searchView.setIconified(true);
        return true;
    }
}
