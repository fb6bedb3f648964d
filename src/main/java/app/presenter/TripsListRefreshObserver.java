/*
 * Ends a trips-list refresh. The list is reloaded with the fragment's current period group and
 * filter arguments, and the progress indicator is hidden, whether the refresh succeeds or fails.
 */
package app.presenter;

import app.usecase2.ViewErrorSubscriber;
import ee.dalnorix.drararex.presentation.view.trips.TripsListFragment;

public final class TripsListRefreshObserver extends ViewErrorSubscriber {

    public final TripsListPresenter presenter;

    public TripsListRefreshObserver(TripsListPresenter presenter, TripsListFragment fragment) {
        super(fragment);
        this.presenter = presenter;
    }

    @Override
    public void onNext(Object value) {
        onNext((Boolean) value);
    }

    public void onNext(Boolean success) {
        if (presenter.isViewAvailable()) {
            TripsListFragment view = (TripsListFragment) presenter.view;
            // The list is reloaded from the fragment's current period group and filter arguments,
            // not from the Boolean that was received.
            presenter.loadListData(view.getPeriodGroup(), view.getFilterArguments());
            view.showProgress(false);
        }
    }

    @Override
    public void onError(Throwable throwable) {
        // The base class reports the error first. The same reload then runs so the list stays
        // usable and the progress indicator does not stay on.
        super.onError(throwable);

        if (presenter.isViewAvailable()) {
            TripsListFragment view = (TripsListFragment) presenter.view;
            presenter.loadListData(view.getPeriodGroup(), view.getFilterArguments());
            view.showProgress(false);
        }
    }
}
