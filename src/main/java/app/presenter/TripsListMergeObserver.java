/*
 * After trips are merged, reloads the trips list with the fragment's current period group and
 * filter arguments, then sends the merge analytics event. Nothing happens if the view is gone.
 */
package app.presenter;

import ee.dalnorix.drararex.presentation.view.trips.TripsListFragment;
import app.core.AnalyticsEvents;
import app.data.Trip;
import app.usecase2.ViewErrorSubscriber;

public final class TripsListMergeObserver extends ViewErrorSubscriber {
    public final TripsListPresenter presenter;

    @Override
    public void onNext(Object value) {
        onNext((Trip) value);
    }

    public void onNext(Trip trip) {
        if (this.presenter.isViewAvailable()) {
            // Reusing the fragment's own period group and filters keeps the reloaded list in the
            // grouping and filtering it had before.
            this.presenter.loadListData(((TripsListFragment) this.presenter.view).getPeriodGroup(), ((TripsListFragment) this.presenter.view).getFilterArguments());
            AnalyticsEvents.sendMergeTripsEvent(((TripsListFragment) this.presenter.view).getBaseActivity());
        }
    }

    public TripsListMergeObserver(TripsListPresenter presenter, TripsListFragment view) {
        super(view);
        this.presenter = presenter;
    }
}
