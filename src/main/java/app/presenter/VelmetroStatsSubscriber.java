package app.presenter;

import ee.dalnorix.drararex.presentation.view.dashboard.DashboardFragment;
import app.data.VelbeDex;
import app.usecase2.ViewErrorSubscriber;

/**
 * Passes velmetro statistics to the dashboard. The result is dropped if the view is no longer
 * available.
 */
public final class VelmetroStatsSubscriber extends ViewErrorSubscriber<VelbeDex> {

    public final DashboardPresenter2 presenter;

    public VelmetroStatsSubscriber(DashboardPresenter2 presenter, DashboardFragment view) {
        super(view);
        this.presenter = presenter;
    }

    @Override
    public void onNext(VelbeDex data) {
        DashboardPresenter2 presenter = this.presenter;
        if (presenter.isViewAvailable()) {
            ((DashboardFragment) presenter.view).setVelmetroStats(data);
        }
    }

}
