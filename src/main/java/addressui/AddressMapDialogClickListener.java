/*
 * Answers dialog buttons for the address map fragment, with kind choosing the behaviour.
 */
package addressui;

import android.content.DialogInterface;

import ee.dalnorix.drararex.presentation.view.addresses.AddressMapFragment;

public final class AddressMapDialogClickListener implements DialogInterface.OnClickListener {
    /**
     * 0 means save on the positive button and always go back; any other value asks the presenter
     * to deny the tip on the positive button.
     */
    public final int kind;
    public final AddressMapFragment fragment;

    public AddressMapDialogClickListener(AddressMapFragment addressMapFragment, int i2) {
        this.kind = i2;
        this.fragment = addressMapFragment;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i2) {
        switch (this.kind) {
            case 0:
                AddressMapFragment addressMapFragment = this.fragment;
                // -1 is DialogInterface.BUTTON_POSITIVE; any other button still leaves the screen,
                // but without saving.
                if (i2 == -1) {
                    addressMapFragment.presenter.onSaveClicked();
                }
                addressMapFragment.requireActivity().onBackPressed();
                return;
            default:
                AddressMapFragment addressMapFragment2 = this.fragment;
                // Only the positive button reaches the presenter, and the other buttons do
                // nothing.
                if (i2 == -1) {
                    addressMapFragment2.presenter.denyTip();
                    return;
                } else {
                    addressMapFragment2.getClass();
                    return;
                }
        }
    }
}
