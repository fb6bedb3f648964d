/*
 * After a new trip is created from the editor, sends a new-trip analytics event with the trip's
 * type and then closes the editor through TripsEditorPresenter.closeAndNotify, provided the view
 * is still available.
 */
package app.presenter;

import app.core.AnalyticsEvents;
import app.data.Trip;
import app.usecase2.ViewErrorSubscriber;
import ee.dalnorix.drararex.presentation.view.trips.TripsEditorFragment;

public final class TripEditorNewTripObserver extends ViewErrorSubscriber<Trip>  {
    public final     TripsEditorPresenter owner;

    public TripEditorNewTripObserver(TripsEditorPresenter owner, TripsEditorFragment fragment) {
        super(fragment);
        this.owner = owner;
    }


    @Override
    public void onNext(Trip trip) {
        TripsEditorPresenter presenter = this.owner;
        if (presenter.isViewAvailable()) {
            // A null trip skips only the analytics event; closeAndNotify still receives the null
            // trip.
            if (trip != null && presenter.view != null) {
                AnalyticsEvents.sendNewTripEvent(((TripsEditorFragment) presenter.view).getContext(), trip.getType());
            }
            TripsEditorPresenter.closeAndNotify(presenter, trip);
        }

    }


}
