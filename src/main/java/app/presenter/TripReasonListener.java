/*
 * Receives a chosen trip template and stores it as the reason on a fixed trip, then saves the trip
 * through the presenter's tripUpdater. The result goes to a TripsListObserver of type 0, and a
 * failure goes to one of type 1.
 */
package app.presenter;

import app.data.Entity;
import app.data.Trip;
import app.data.TripTemplate;
import app.observable2.SingleObserver;

public final class TripReasonListener implements SingleObserver {

    public final TripsListPresenter presenter;
    public final Trip trip;

    public TripReasonListener(TripsListPresenter presenter, Trip trip) {
        super();
        this.presenter = presenter;
        this.trip = trip;
    }

    @Override
    public final void onNotify(Entity entity, String key) {
        // Casting null succeeds, so a null entity reaches the check below and causes no save.
        TripTemplate reason = (TripTemplate)entity;
        TripsListPresenter presenter = this.presenter;
        Trip trip = this.trip;
        // Nothing happens unless both the trip and the template are present.
        if(trip != null && reason != null) {
            Trip updatedTrip = trip.setReason(reason);
            TripsListObserver onSuccess = new TripsListObserver(presenter, 0);
            TripsListObserver onError = new TripsListObserver(presenter, 1);
            presenter.tripUpdater.executeAsync(updatedTrip, onSuccess, onError);
        }

    }
}
