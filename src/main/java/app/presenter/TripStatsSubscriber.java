/*
 * Passes trip period statistics to the dashboard fragment's setTripStats and drops them once the
 * view is no longer available. The fragment is also given to the ViewErrorSubscriber base.
 */
package app.presenter;

import ee.dalnorix.drararex.presentation.view.dashboard.DashboardFragment;
import app.data.PeriodStats;
import app.usecase2.ViewErrorSubscriber;

public final class TripStatsSubscriber extends ViewErrorSubscriber<PeriodStats> {

    public final DashboardPresenter2 presenter;

    public TripStatsSubscriber(DashboardPresenter2 presenter, DashboardFragment view) {
        super(view);
        this.presenter = presenter;
    }

    @Override
    public void onNext(PeriodStats data) {
        DashboardPresenter2 presenter = this.presenter;
        if (presenter.isViewAvailable()) {
            ((DashboardFragment) presenter.view).setTripStats(data);
        }
    }

}
