package addressui;

import androidx.appcompat.widget.SearchView;

import ee.dalnorix.drararex.presentation.view.addresses.AddressesExpListFragment;

/**
 * Filters the grouped address list as the search text changes.
 */
public final class AddressActionListener implements SearchView.OnQueryTextListener {

    public final AddressesExpListFragment fragment;

    public AddressActionListener(AddressesExpListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean onQueryTextChange(String newText) {
        fragment.adapter.applyFilter(newText);
        fragment.setEmptyViewVisible(fragment.adapter.getGroupCount() == 0);
        // Returning false leaves the default handling to the SearchView.
        return false;
    }

    // called when the user submits the query; hides the keyboard
    @Override
    public boolean onQueryTextSubmit(String query) {
        fragment.getBaseActivity().hideKeyboard();
        return false;
    }
}
