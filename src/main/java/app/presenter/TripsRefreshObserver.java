/*
 * Reacts to a Trip emitted by a trips-list use case by reloading the list with the fragment's
 * current period group and filter arguments, so the list shows the new state.
 */
package app.presenter;

import app.data.Trip;
import app.usecase2.ViewErrorSubscriber;
import ee.dalnorix.drararex.presentation.view.trips.TripsListFragment;

public final class TripsRefreshObserver extends ViewErrorSubscriber {

    public final TripsListPresenter presenter;

    public TripsRefreshObserver(TripsListPresenter tripsListPresenter, TripsListFragment tripsListFragment) {
        super(tripsListFragment);
        presenter = tripsListPresenter;
    }

    @Override
    public void onNext(Object value) {
        onNext((Trip) value);
    }

    public void onNext(Trip trip) {
        // When the view has gone, the emitted trip is dropped and nothing is reloaded.
        if (presenter.isViewAvailable()) {
            TripsListFragment view = (TripsListFragment) presenter.view;
            presenter.loadListData(view.getPeriodGroup(), view.getFilterArguments());
        }
    }
}
