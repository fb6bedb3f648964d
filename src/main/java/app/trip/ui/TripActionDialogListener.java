/*
 * Handles button presses in confirmation dialogs about a single trip. It forwards the chosen
 * action to the list fragment's presenter and ends the fragment's action mode.
 */
package app.trip.ui;

import android.content.DialogInterface;

import ee.dalnorix.drararex.presentation.view.trips.TripsListFragment;

import app.data.Trip;
import app.presenter.TripsListPresenter;

import java.util.Collections;

public final class TripActionDialogListener implements DialogInterface.OnClickListener {

    public final TripsListFragment fragment;
    public final Trip trip;
    /**
     * 0 sets the trip as template, 1 deletes it, and any other value removes it as template.
     */
    public final int mode;

    public TripActionDialogListener(TripsListFragment tripsListFragment, Trip trip, int mode) {
        this.mode = mode;
        fragment = tripsListFragment;
        this.trip = trip;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {

        TripsListFragment fragment = this.fragment;
        Trip trip = this.trip;
        switch (this.mode) {
            default: {
                // Only the positive button acts here; any other button still ends the action mode.
                if (i == DialogInterface.BUTTON_POSITIVE) {
                    ((TripsListPresenter) fragment.presenter).removeAsTemplate(trip);
                }
                fragment.actionMode.destroyActionMode();
                break;
            }
            case 1: {
                // Unlike the other branches, this one destroys the action mode only after a
                // confirmed delete, so cancelling leaves the selection open.
                if (i == DialogInterface.BUTTON_POSITIVE) {
                    ((TripsListPresenter) fragment.presenter).delete(Collections.singletonList(trip));
                    fragment.actionMode.destroyActionMode();
                }
                break;
            }
            case 0: {
                if (i == DialogInterface.BUTTON_POSITIVE) {
                    ((TripsListPresenter) fragment.presenter).setAsTemplate(trip);
                }
                fragment.actionMode.destroyActionMode();
                break;
            }
        }

    }
}
