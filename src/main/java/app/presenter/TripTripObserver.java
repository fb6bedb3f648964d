/*
 * Puts a loaded trip into the TripsItemFragment through setTrip, but only while the
 * TripsItemPresenter has a view attached. Error handling comes from the ViewErrorSubscriber base,
 * which receives the fragment.
 */
package app.presenter;

import app.data.Trip;
import ee.dalnorix.drararex.presentation.view.trips.TripsItemFragment;
import app.usecase2.ViewErrorSubscriber;

public final class TripTripObserver extends ViewErrorSubscriber<Trip> {

    public final TripsItemPresenter presenter;

    public TripTripObserver(TripsItemPresenter presenter, TripsItemFragment fragment) {
        super(fragment);
        this.presenter = presenter;
    }

    @Override
    public void onNext(Trip trip) {
        if (presenter.isViewAvailable()) {
            ((TripsItemFragment) presenter.view).setTrip(trip);
        }
    }
}
