/*
 * Bridges the trip form to MainFragment. The recording state is read from the key_recording_state
 * argument, 0 if absent. A form change saves the recording trip first, then changes the distance
 * unit on the service.
 */
package app.chart;

import ee.dalnorix.drararex.presentation.view.dashboard.MainFragment;

import app.presenter.DashboardPresenter;

public final class TripFormListener implements ui.TripFormListener {
    public final MainFragment fragment;

    public TripFormListener(MainFragment fragment) {
        this.fragment = fragment;
    }

    public int getRecordingState() {
        return this.fragment.requireArguments().getInt("key_recording_state");
    }

    public void tripFormChanged() {
        ((DashboardPresenter)this.fragment.presenter).saveRecordingTrip();
        ((DashboardPresenter)this.fragment.presenter).changeDistanceUnitOnService();
    }
}
