/*
 * Applies loaded Settings to the trip list by pushing the distance unit and currency symbol to the
 * fragment. Both updates are skipped if the view is unavailable when the settings arrive.
 */
package app.presenter;

import ee.dalnorix.drararex.presentation.view.trips.TripsListFragment;

import app.usecase2.ViewErrorSubscriber;

public final class TripsListSubscriber extends ViewErrorSubscriber<app.data.Settings> {

    public final TripsListPresenter presenter;

    public TripsListSubscriber(TripsListPresenter presenter, TripsListFragment tripsListFragment) {
        super(tripsListFragment);
        this.presenter = presenter;
    }

    @Override
    public void onNext(app.data.Settings settings) {
        if (presenter.isViewAvailable()) {
            ((TripsListFragment) presenter.view).setGlobalDistanceUnit(settings.getDistanceUnit());
            ((TripsListFragment) presenter.view).setCurrency(settings.getCurrencySymbol());
        }
    }
}
