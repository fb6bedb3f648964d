/*
 * Routes a tap on a child row of the addresses list to the fragment's edit action, passing the
 * address shown at that row.
 */
package addressui;

import android.view.View;
import android.widget.ExpandableListView;

import ee.dalnorix.drararex.presentation.view.addresses.AddressesExpListFragment;

public final class AddressChildClickListener implements ExpandableListView.OnChildClickListener {
    public final AddressesExpListFragment fragment;

    public AddressChildClickListener(AddressesExpListFragment addressesExpListFragment) {
        this.fragment = addressesExpListFragment;
    }

    @Override
    public final boolean onChildClick(ExpandableListView expandableListView, View view, int i2, int i3, long j2) {
        AddressesExpListFragment addressesExpListFragment = this.fragment;
        // i2 and i3 are the group and child positions; the boolean from the edit action becomes
        // the click-handled result.
        return addressesExpListFragment.onActionEdit(addressesExpListFragment.adapter.getChild(i2, i3));
    }
}
