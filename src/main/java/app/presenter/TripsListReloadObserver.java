/*
 * Reloads the trips list with the fragment's current period group and filters whenever a
 * TripTemplate result arrives; the template itself is not read.
 */
package app.presenter;

import ee.dalnorix.drararex.presentation.view.trips.TripsListFragment;
import app.data.TripTemplate;
import app.usecase2.ViewErrorSubscriber;

public final class TripsListReloadObserver extends ViewErrorSubscriber {
    public final TripsListPresenter presenter;

    @Override
    public void onNext(Object value) {
        onNext((TripTemplate) value);
    }

    public void onNext(TripTemplate tripTemplate) {
        // Without a view there is no period or filter to read, so the reload is skipped.
        if (this.presenter.isViewAvailable()) {
            this.presenter.loadListData(((TripsListFragment) this.presenter.view).getPeriodGroup(), ((TripsListFragment) this.presenter.view).getFilterArguments());
        }
    }

    public TripsListReloadObserver(TripsListPresenter presenter, TripsListFragment view) {
        super(view);
        this.presenter = presenter;
    }
}
