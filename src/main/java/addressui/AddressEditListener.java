/*
 * Collapsing the search action item clears the grouped address list's filter, shows the empty view
 * only when no groups remain, and iconifies the search view; expanding is always allowed.
 */
package addressui;

import android.view.MenuItem;

import ee.dalnorix.drararex.presentation.view.addresses.AddressesExpListFragment;

/**
 * Restores the full grouped address list when the search item collapses.
 */
public final class AddressEditListener implements MenuItem.OnActionExpandListener {

    public final AddressesExpListFragment fragment;

    public AddressEditListener(AddressesExpListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean onMenuItemActionExpand(MenuItem item) {
        return true;
    }

    @Override
    public boolean onMenuItemActionCollapse(MenuItem item) {
        fragment.adapter.applyFilter("");
        // The group count is read after the filter is cleared, so the empty view reflects the
        // unfiltered list.
        fragment.setEmptyViewVisible(fragment.adapter.getGroupCount() == 0);
        fragment.searchView.setIconified(true);
        return true;
    }
}
