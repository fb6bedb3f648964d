/*
 * Fills the address dialog from a suggestion the user picks in a drop-down list.
 */
package addressui;

import android.view.View;
import android.widget.AdapterView;

import ee.dalnorix.drararex.domain.model.entities.Address;
import ee.dalnorix.drararex.presentation.view.addresses.AddressDialog;

public final class AddressPickListener implements AdapterView.OnItemClickListener {
    public final AddressDialog dialog;

    public AddressPickListener(AddressDialog addressDialog) {
        this.dialog = addressDialog;
    }

    @Override
    public final void onItemClick(AdapterView adapterView, View view, int i2, long j2) {
        AddressDialog addressDialog = this.dialog;
        addressDialog.getClass();
        // Position i2 is resolved through the list's own adapter, and that item must be an Address
        // or the cast throws.
        addressDialog.setAddress((Address) adapterView.getItemAtPosition(i2));
    }
}
