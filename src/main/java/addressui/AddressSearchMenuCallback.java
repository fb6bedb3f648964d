/*
 * Supplies the options menu of the addresses screen. A search action is wired to the fragment's
 * query and expand listeners, and an add action opens an address dialog for a new empty address
 * with id -1. Any other item falls through to the fragment's base handler.
 */
package addressui;

import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;

import androidx.appcompat.widget.SearchView;

import app.mapping.BundleMappers;
import ee.dalnorix.drararex.R;
import ee.dalnorix.drararex.domain.model.entities.Address;
import ee.dalnorix.drararex.presentation.view.BaseActivity;
import ee.dalnorix.drararex.presentation.view.addresses.AddressDialog;
import ee.dalnorix.drararex.presentation.view.addresses.AddressesExpListFragment;

import androidx.core.view.MenuProvider;

public final class AddressSearchMenuCallback implements MenuProvider {
    public final AddressesExpListFragment fragment;

    public AddressSearchMenuCallback(AddressesExpListFragment addressesExpListFragment) {
        this.fragment = addressesExpListFragment;
    }

    @Override
    public void onCreateMenu(Menu menu, MenuInflater menuInflater) {
        menuInflater.inflate(R.menu.menu_add_search, menu);
        MenuItem findItem = menu.findItem(R.id.menu_search);
        AddressesExpListFragment addressesExpListFragment = this.fragment;
        android.view.View actionView = findItem.getActionView();
        // Assigned to the fragment before its listeners are attached; the cast fails if the menu
        // gives the item another kind of action view.
        addressesExpListFragment.searchView = (SearchView) actionView;
        addressesExpListFragment.searchView.setOnQueryTextListener(addressesExpListFragment.actionListener);
        // 10 combines SHOW_AS_ACTION_ALWAYS (2) and SHOW_AS_ACTION_COLLAPSE_ACTION_VIEW (8).
        findItem.setShowAsAction(10);
        findItem.setOnActionExpandListener(addressesExpListFragment.editListener);
    }

    @Override
    public boolean onMenuItemSelected(MenuItem menuItem) {
        if (menuItem.getItemId() == R.id.menu_add_item) {
            AddressesExpListFragment addressesExpListFragment = this.fragment;
            // The dialog's save path returns this request key and the -1 id, so the fragment must
            // listen for results under the same key.
            BaseActivity.showDialogFragment(addressesExpListFragment, AddressDialog.newInstance("addressesExpandableListAddressRequestKey", addressesExpListFragment.getString(R.string.str_title_address_add), BundleMappers.mapAddress(new Address("").setId(-1)), true, false, R.string.save, true), "address_dialog_fragment");
        } else {
            return this.fragment.baseOnMenuItemSelected(menuItem);
        }
        // Returning true marks the add item as handled.
        return true;
    }

    @Override
    public final void onMenuClosed(Menu menu) {
        // Both callbacks just run the interface's default behaviour.
        MenuProvider.super.onMenuClosed(menu);
    }

    @Override
    public final void onPrepareMenu(Menu menu) {
        MenuProvider.super.onPrepareMenu(menu);
    }
}
