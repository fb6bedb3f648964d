/*
 * Passes the notes submitted for one trip to the list presenter, then ends the fragment's action
 * mode.
 */
package app.trip.ui;

import ee.dalnorix.drararex.presentation.view.trips.TripsListFragment;

import app.data.Trip;
import app.mapping.NotesSubmitListener;
import app.presenter.TripsListPresenter;

public final class TripNotesSubmitListener implements NotesSubmitListener {

    public final TripsListFragment fragment;
    public final Trip trip;

    public TripNotesSubmitListener(TripsListFragment tripsListFragment, Trip trip) {
        fragment = tripsListFragment;
        this.trip = trip;
    }

    @Override
    public void onNotesSubmit(String notes) {
        TripsListFragment fragment = this.fragment;
        ((TripsListPresenter) fragment.presenter).updateTripNotes(trip, notes);
        // The action mode ends after every submit, including one with an empty string.
        fragment.actionMode.destroyActionMode();
    }
}
