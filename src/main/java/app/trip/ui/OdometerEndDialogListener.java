/*
 * When a dialog is confirmed, sets the trip editor's end odometer to the start reading plus the
 * trip distance in the fragment's arguments, then refreshes the displayed fields.
 */
package app.trip.ui;

import android.content.DialogInterface;
import android.os.Bundle;

import ee.dalnorix.drararex.presentation.view.trips.TripsEditorFragment;

public final class OdometerEndDialogListener implements DialogInterface.OnClickListener {

    public final TripsEditorFragment fragment;
    public final double startOdometer;
    public final double tripDistance;

    public OdometerEndDialogListener(TripsEditorFragment fragment, double startOdometer, double tripDistance) {
        this.fragment = fragment;
        this.startOdometer = startOdometer;
        this.tripDistance = tripDistance;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        TripsEditorFragment tripsEditorFragment = this.fragment;
        // Only the positive button (-1) acts. Start 1000 with distance 42.5 stores odometer_end
        // 1042.5, and odometer_start is left unchanged. requireArguments throws if the fragment
        // has no arguments.
        if (i == -1) {
            Bundle bundle = tripsEditorFragment.requireArguments();
            double d = this.startOdometer;
            double d2 = this.tripDistance + d;
            bundle.putDouble("odometer_end", d2);
            tripsEditorFragment.updateFields();
        }
    }
}
