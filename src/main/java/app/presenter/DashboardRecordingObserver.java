/*
 * Applies recording data that arrives as a Bundle to the dashboard, then re-arms the presenter's
 * recording observers after a value and also after an error, so the subscription keeps going.
 */
package app.presenter;

import android.os.Bundle;

import app.mapping.BundleMappers;
import app.usecase2.ViewErrorSubscriber;
import ee.dalnorix.drararex.presentation.view.dashboard.MainFragment;

public final class DashboardRecordingObserver   extends ViewErrorSubscriber<Bundle>{

    public final DashboardPresenter  owner;

    public DashboardRecordingObserver(DashboardPresenter owner, MainFragment fragment) {
        super(fragment);
        this.owner = owner;
    }

    @Override
    public void onError(Throwable t) {
        super.onError(t);

        // The base class reports the error first; re-subscribing here happens without a
        // view-availability check.
        DashboardPresenter.setupRecordingObservers(this.owner);
    }

    @Override
    public void onNext(Bundle b) {

        DashboardPresenter presenter = this.owner;
        // Only a non-null bundle with car_id above 0 is applied: it is merged into the fragment's
        // arguments, mapped to a trip, and the fields and recording data are redrawn; a bundle
        // without car_id reads as 0 and is skipped.
        if (presenter.isViewAvailable() && b != null && b.getInt("car_id", 0) > 0) {
            ((MainFragment) presenter.view).getArguments().putAll(b);

            ((MainFragment) presenter.view).setTrip(BundleMappers.mapTrip(b));

            ((MainFragment) presenter.view).updateFields();
            ((MainFragment) presenter.view).renderRecordingData();
        }

        // Re-subscription happens even when the bundle was skipped, but not once the view is gone.
        if (presenter.isViewAvailable()) {
            DashboardPresenter.setupRecordingObservers(presenter);
        }
    }
}
