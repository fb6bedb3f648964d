/*
 * When a dialog is confirmed, writes both odometer values into the trip editor's argument bundle
 * and then asks the fragment to refresh its fields from that bundle.
 */
package app.trip.ui;

import android.content.DialogInterface;
import android.os.Bundle;

import ee.dalnorix.drararex.presentation.view.trips.TripsEditorFragment;

public final class OdometerDialogListener implements DialogInterface.OnClickListener {

    public final Bundle bundle;
    public final double distance;
    public final double endOdometer;
    public final TripsEditorFragment fragment;
    public final double startOdometer;

    public OdometerDialogListener(TripsEditorFragment fragment, Bundle bundle, double endOdometer, double startOdometer, double distance) {
        this.fragment = fragment;
        this.bundle = bundle;
        this.endOdometer = endOdometer;
        this.startOdometer = startOdometer;
        this.distance = distance;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        TripsEditorFragment tripsEditorFragment = this.fragment;
        // Only the positive button (-1) writes anything. The end is stored as given, while the
        // start is shifted by distance: startOdometer 1000 with distance 25 stores odometer_start
        // 1025.
        if (i == -1) {
            this.bundle.putDouble("odometer_end", this.endOdometer);
            this.bundle.putDouble("odometer_start", this.startOdometer + this.distance);
            tripsEditorFragment.updateFields();
        }
    }
}
