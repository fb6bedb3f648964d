package app.trip.ui;

import android.view.View;

import ee.dalnorix.drararex.presentation.view.trips.TripsEditorFragment;

/**
 * kind selects one of four calls. 0 is start/true, 1 is start/false, 2 is end/true, and any other
 * value is end/false. What the boolean means is decided by changeOdometer.
 */
public final class OdometerClickListener implements View.OnClickListener {

    public final TripsEditorFragment fragment;

    public final int kind;

    public OdometerClickListener(TripsEditorFragment fragment, int kind) {
        this.kind = kind;
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        switch(this.kind) {
            case 0:
                this.fragment.changeOdometer("odometer_start", true);
                return;
            case 1:
                this.fragment.changeOdometer("odometer_start", false);
                return;
            case 2:
                this.fragment.changeOdometer("odometer_end", true);
                return;
            default:
                this.fragment.changeOdometer("odometer_end", false);
                return;
        }
    }
}
