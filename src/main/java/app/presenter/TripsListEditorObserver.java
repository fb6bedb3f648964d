/*
 * Receives a trip from an async use case on the trips list and opens the trip editor with it. The
 * trip is mapped into a bundle with form_dirty set to true before navigating.
 */
package app.presenter;

import android.os.Bundle;

import ee.dalnorix.drararex.presentation.view.trips.TripsListFragment;
import app.data.Trip;
import app.mapping.BundleMappers;
import navigation.CarsNavigation;
import app.usecase2.ViewErrorSubscriber;

public final class TripsListEditorObserver extends ViewErrorSubscriber {
    public final TripsListPresenter presenter;

    @Override
    public void onNext(Object value) {
        onNext((Trip) value);
    }

    public void onNext(Trip trip) {
        // Skipped when the list has no view, since the activity used for navigation comes from the
        // fragment.
        if (this.presenter.isViewAvailable()) {
            Bundle bundle = BundleMappers.mapTrip(trip);
            bundle.putBoolean("form_dirty", true);
            CarsNavigation.navigateToTripsEditor(((TripsListFragment) this.presenter.view).getBaseActivity(), bundle);
        }
    }

    public TripsListEditorObserver(TripsListPresenter presenter, TripsListFragment view) {
        super(view);
        this.presenter = presenter;
    }
}
