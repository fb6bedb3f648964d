/*
 * Handles two buttons of the address dialog, with kind choosing which one. Kind 0 writes the
 * current field text into the dialog's arguments, maps those arguments to an Address and asks the
 * presenter to open the map. Any other kind validates the fields and, if they are valid, posts the
 * entered address, name, id and coordinates as a fragment result under the dialog's request key,
 * then dismisses the dialog.
 */
package addressui;

import android.os.Bundle;
import android.view.View;

import app.mapping.BundleMappers;
import ee.dalnorix.drararex.domain.model.entities.Address;
import ee.dalnorix.drararex.presentation.view.addresses.AddressDialog;

public final class AddressDialogClickListener implements View.OnClickListener {
    /**
     * 0 opens the map; every other value saves the entered address.
     */
    public final int kind;
    public final AddressDialog dialog;

    public AddressDialogClickListener(AddressDialog addressDialog, int i2) {
        this.kind = i2;
        this.dialog = addressDialog;
    }

    @Override
    public final void onClick(View view) {
        switch (this.kind) {
            case 0:
                AddressDialog addressDialog = this.dialog;
                Bundle requireArguments = addressDialog.requireArguments();
                // Written back into the arguments so the Address mapped below carries the text as
                // typed, not the values the dialog was opened with.
                requireArguments.putString("address", addressDialog.views.addressText.getText().toString());
                requireArguments.putString("address_name", addressDialog.views.nameText.getText().toString());
                Address mapAddress = BundleMappers.mapAddress(requireArguments);
                // The map selector flag defaults to true when the arguments lack it.
                addressDialog.presenter.showMapFragment(mapAddress, requireArguments.getBoolean("key_use_map_selector", true));
                return;
            default:
                AddressDialog addressDialog2 = this.dialog;
                String addressText = addressDialog2.views.addressText.getText().toString();
                String nameText = addressDialog2.views.nameText.getText().toString();
                // Invalid fields leave the dialog open and send no result.
                if (addressDialog2.validateFields()) {
                    Bundle requireArguments2 = addressDialog2.requireArguments();
                    Bundle bundle = new Bundle();
                    bundle.putString("key_result_address", addressText);
                    bundle.putString("key_result_name", nameText);
                    // A missing id falls back to -1 and missing coordinates to 0.0, so a new
                    // address with no chosen location comes back as id -1 at 0.0, 0.0.
                    bundle.putInt("key_result_address_id", requireArguments2.getInt("address_id", -1));
                    bundle.putDouble("key_result_latitude", requireArguments2.getDouble("address_latitude", 0.0d));
                    bundle.putDouble("key_result_longitude", requireArguments2.getDouble("address_longitude", 0.0d));
                    // Only a listener registered on the parent fragment manager with this same
                    // request key receives the result.
                    addressDialog2.getParentFragmentManager().setFragmentResult(addressDialog2.requireArguments().getString("request_key"), bundle);
                    addressDialog2.dismiss();
                    return;
                }
                return;
        }
    }
}
