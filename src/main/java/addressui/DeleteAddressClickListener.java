/*
 * Confirms an address deletion from a dialog: the positive button passes the stored address to the
 * presenter's deleteConfirmed, and any other button does nothing.
 */
package addressui;

import android.content.DialogInterface;

import app.presenter.DeleteConfirmListener;
import ee.dalnorix.drararex.domain.model.entities.Address;

public final class DeleteAddressClickListener implements DialogInterface.OnClickListener {
    /**
     * Each kind behaves the same in the switch below.
     */
    public final int kind;
    public final DeleteConfirmListener presenter;
    public final Address address;

    public DeleteAddressClickListener(DeleteConfirmListener deleteConfirmListener, Address address2, int i2) {
        this.kind = i2;
        this.presenter = deleteConfirmListener;
        this.address = address2;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i2) {
        switch (this.kind) {
            case 0:
                // -1 is DialogInterface.BUTTON_POSITIVE.
                if (i2 == -1) {
                    this.presenter.deleteConfirmed(this.address);
                    return;
                }
                return;
            default:
                if (i2 == -1) {
                    this.presenter.deleteConfirmed(this.address);
                    return;
                }
                return;
        }
    }
}
