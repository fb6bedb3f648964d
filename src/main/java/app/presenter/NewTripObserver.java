/*
 * Handles a newly created trip on the dashboard: it clears shown recording data, runs the trip
 * save use case with TripAction.DELETE and no trip, sends a new-trip analytics event, and then
 * sets pendingUpdate and calls runPendingUpdate on the presenter.
 */
package app.presenter;

import app.core.AnalyticsEvents;
import app.data.Trip;
import recording.TripAction;
import app.usecase2.ViewErrorSubscriber;
import ee.dalnorix.drararex.presentation.view.dashboard.MainFragment;

public final  class NewTripObserver extends ViewErrorSubscriber<Trip> {

    public final DashboardPresenter owner;


    public NewTripObserver(DashboardPresenter owner, MainFragment fragment) {
        super(fragment);
        this.owner = owner;
    }


    @Override
    public void onNext(Trip data) {

            DashboardPresenter presenter = this.owner;
            if (presenter.isViewAvailable() ) {
                ((MainFragment) presenter.view).clearRecordingData();
            }


        ViewErrorSubscriber subscriber = new ViewErrorSubscriber((MainFragment) presenter.view);
        // This call is made even when the view is unavailable, with a plain ViewErrorSubscriber to
        // report errors.
        presenter.tripSaveUseCase.executeAsync(TripAction.DELETE, null, subscriber);

        // The analytics event needs both a trip and a view, because its Context comes from the
        // fragment.
        if (data != null && presenter.view != null) {
            AnalyticsEvents.sendNewTripEvent(((MainFragment) presenter.view).getContext(), data.getType());
        }


        presenter.pendingUpdate = true;
        presenter.runPendingUpdate();
    }
}
