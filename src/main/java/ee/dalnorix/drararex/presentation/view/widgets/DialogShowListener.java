package ee.dalnorix.drararex.presentation.view.widgets;

import android.app.AlertDialog;
import android.content.DialogInterface;

import app.trip.ui.OdometerClickListener2;
import ee.dalnorix.drararex.presentation.view.trips.OdometerDialog;

/**
 * Finishes a dialog once it is shown, chosen by kind. Kind 1 gives the odometer dialog's neutral
 * button its decimal switch and shows the button's current label; the button only exists once the
 * dialog is shown.
 */
public final class DialogShowListener implements DialogInterface.OnShowListener {

    public final Object owner;
    public final AlertDialog dialog;
    public final int kind;

    public DialogShowListener(Object owner, AlertDialog dialog, int kind) {
        this.owner = owner;
        this.dialog = dialog;
        this.kind = kind;
    }

    @Override
    public void onShow(DialogInterface dialogInterface) {
        OdometerDialog odometerDialog = (OdometerDialog) owner;
        dialog.getButton(DialogInterface.BUTTON_NEUTRAL).setOnClickListener(new OdometerClickListener2(odometerDialog, 1));
        odometerDialog.updateDecimalToggle();
    }
}
