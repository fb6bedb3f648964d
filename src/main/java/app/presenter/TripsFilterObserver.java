/*
 * Receives the filter name/value pairs loaded for the trips list and opens the filter dialog with
 * them, but only while the list view is still available.
 */
package app.presenter;

import ee.dalnorix.drararex.domain.model.entities.NameValuePairs;
import ee.dalnorix.drararex.presentation.view.trips.TripsListFragment;
import app.usecase2.ViewErrorSubscriber;

import java.util.List;

public final class TripsFilterObserver extends ViewErrorSubscriber {

    public final TripsListPresenter presenter;

    public TripsFilterObserver(TripsListPresenter tripsListPresenter, TripsListFragment tripsListFragment) {
        super(tripsListFragment);
        presenter = tripsListPresenter;
    }

    @Override
    public void onNext(Object obj) {
        // Unchecked cast: the use case must emit a List of NameValuePairs, or a ClassCastException
        // appears when the elements are read.
        onNext((List<NameValuePairs>) obj);
    }

    public void onNext(List<NameValuePairs> filterValues) {
        if (presenter.isViewAvailable()) {
            ((TripsListFragment) presenter.view).showFilterDialog(filterValues);
        }
    }
}
