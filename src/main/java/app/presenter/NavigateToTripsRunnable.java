package app.presenter;

import android.os.Bundle;

import ee.dalnorix.drararex.presentation.view.dashboard.MainFragment;

/**
 * Posted for later execution, so it checks isForeground when it runs rather than when it is
 * posted.
 */
public final class NavigateToTripsRunnable implements Runnable {
    // Selects whether the trips list opens on the log page or with default arguments.
    public final int kind;
    public final DashboardPresenter presenter;

    public NavigateToTripsRunnable(DashboardPresenter dashboardPresenter, int id) {
        presenter = dashboardPresenter;
        kind = id;
    }

    @Override
    public final void run() {
        DashboardPresenter dashboardPresenter = this.presenter;
        switch (kind) {
            // Kind 0 opens the trips list with log_page_key = 1. Any other kind opens it with null
            // arguments.
            case 0:
                if (dashboardPresenter.isForeground()) {
                    Bundle args = new Bundle();
                    args.putInt("log_page_key", 1);
                    ((MainFragment) dashboardPresenter.view).getBaseActivity().navigateToFragment("trips_list_fragment", args);
                    return;
                }
                return;
            default:
                if (dashboardPresenter.isForeground()) {
                    ((MainFragment) dashboardPresenter.view).getBaseActivity().navigateToFragment("trips_list_fragment", null);
                    return;
                }
                return;
        }
    }
}
