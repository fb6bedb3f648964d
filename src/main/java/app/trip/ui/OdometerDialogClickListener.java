/*
 * Button handler for two trip-editor dialogs that works on the fragment's arguments Bundle. Mode 0
 * moves the trip's odometer range so it starts at the car's odometer reading. Any other mode saves
 * the trip on the positive button and leaves the editor on the negative one.
 */
package app.trip.ui;

import android.content.DialogInterface;
import android.os.Bundle;

import ee.dalnorix.drararex.presentation.view.trips.TripsEditorFragment;

public final class OdometerDialogClickListener implements DialogInterface.OnClickListener {

    public final int mode;
    public final TripsEditorFragment editor;

    public OdometerDialogClickListener(TripsEditorFragment tripsEditorFragment, int i2) {
        this.mode = i2;
        this.editor = tripsEditorFragment;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i2) {
        TripsEditorFragment tripsEditorFragment = this.editor;
        switch (this.mode) {
            case 0:
                // -1 is DialogInterface.BUTTON_POSITIVE; every other button leaves the fields as
                // they are.
                if (i2 == -1) {
                    Bundle requireArguments = tripsEditorFragment.requireArguments();
                    double d2 = requireArguments.getDouble("odometer_start");
                    double d3 = requireArguments.getDouble("odometer_end");
                    double d4 = requireArguments.getDouble("car_odometer");
                    requireArguments.putDouble("odometer_start", d4);
                    // The range moves but keeps its length: start 100, end 150, car 1000 gives
                    // start 1000 and end 1050 + 0, so the distance stays 50.
                    requireArguments.putDouble("odometer_end", (d3 + d4) - d2);
                    // The arguments Bundle is the form state, so the visible fields must be
                    // refreshed after writing to it.
                    tripsEditorFragment.updateFields();
                    return;
                }
                return;
            default:
                if (i2 == -1) {
                    tripsEditorFragment.saveTrip();
                }
                // -2 is DialogInterface.BUTTON_NEGATIVE; the neutral button, -3, does nothing in
                // this mode.
                if (i2 == -2) {
                    tripsEditorFragment.performBack();
                    return;
                }
                return;
        }
    }
}
