package addressui;

import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.FragmentResultListener;

import app.presenter.AddressesListPresenter;
import ee.dalnorix.drararex.R;
import ee.dalnorix.drararex.domain.model.entities.Address;
import ee.dalnorix.drararex.presentation.view.addresses.AddressesListFragment;

/**
 * Listener of the flat address list: a row's options button opens the item menu, its map button
 * shows the address on the map, and the address dialog's result is saved.
 */
public final class AddressEventListener implements View.OnClickListener, FragmentResultListener {

    public final AddressesListFragment fragment;

    public AddressEventListener(AddressesListFragment fragment) {
        this.fragment = fragment;
    }

    /**
     * The row position comes from the button's tag, set by AddressesAdapter.
     */
    @Override
    public void onClick(View view) {
        int position = (Integer) view.getTag(R.id.id_listitem_position);
        if (view.getId() == R.id.id_address_list_options_btn) {
            fragment.showMenuPopUp(view, position);
        }
        if (view.getId() == R.id.id_address_list_map_btn) {
            ((AddressesListPresenter) fragment.presenter).showMapFragment((Address) fragment.adapter.getItem(position));
        }
    }

    /**
     * Keys and defaults match what AddressDialogClickListener writes into the result bundle.
     */
    @Override
    public void onFragmentResult(String requestKey, Bundle bundle) {
        Address address = new Address(bundle.getString("key_result_name"), bundle.getString("key_result_address"));
        address.setId(bundle.getInt("key_result_address_id", -1));
        address.setLatitude(bundle.getDouble("key_result_latitude", 0.0d));
        address.setLongitude(bundle.getDouble("key_result_longitude", 0.0d));
        ((AddressesListPresenter) fragment.presenter).insertAddress(address);
    }
}
