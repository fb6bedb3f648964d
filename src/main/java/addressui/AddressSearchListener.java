/*
 * Applies each change in the search text to the fragment's AddressesAdapter and hides the keyboard
 * on submit. The fragment's adapter must be an AddressesAdapter, or the cast fails.
 */
package addressui;

import androidx.appcompat.widget.SearchView;

import ee.dalnorix.drararex.presentation.view.addresses.AddressesListFragment;

public final class AddressSearchListener implements SearchView.OnQueryTextListener {
    public final AddressesListFragment addressesFragment;

    public AddressSearchListener(AddressesListFragment fragment)
    {
        this.addressesFragment = fragment;
    }

    @Override
    public boolean onQueryTextChange(String newText) {
        // update for any query change
        AddressesAdapter adapter = (AddressesAdapter) addressesFragment.adapter;

        adapter.searchText = newText.toLowerCase();
        adapter.applyFilter();

        // Runs after applyFilter so that the empty view reflects the filtered count.
        addressesFragment.showEmptyView(addressesFragment.adapter.getCount() == 0);

        // Returning false lets the SearchView carry out its default handling.
        return false;
    }

    // called when the user submits the query; hides the keyboard
    @Override
    public boolean onQueryTextSubmit(String query) {
        addressesFragment.getBaseActivity().hideKeyboard();

        return false;
    }
}
