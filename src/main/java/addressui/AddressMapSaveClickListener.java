/*
 * Save button handler for the address map: it tells the presenter to save, then calls the bottom
 * sheet's setSaveButton with false and this same listener.
 */
package addressui;

import android.view.View;

import ee.dalnorix.drararex.presentation.view.addresses.AddressMapFragment;

public final class AddressMapSaveClickListener implements View.OnClickListener {
    public final AddressMapFragment fragment;

    public AddressMapSaveClickListener(AddressMapFragment addressMapFragment) {
        this.fragment = addressMapFragment;
    }

    @Override
    public void onClick(View view) {
        AddressMapFragment addressMapFragment = this.fragment;
        addressMapFragment.presenter.onSaveClicked();
        addressMapFragment.bottomSheetFragment.setSaveButton(false, this);
    }
}
