/*
 * Receives auto-recording status for the dashboard, shows it on MainFragment and copies its
 * open-trip-editor-after-recording flag into the presenter's sessionActive field; errors go to the
 * ViewErrorSubscriber base.
 */
package app.presenter;

import app.settings.AutoRecordingStatus;
import app.usecase2.ViewErrorSubscriber;
import ee.dalnorix.drararex.presentation.view.dashboard.MainFragment;

public final  class AutoRecordingStatusObserver extends ViewErrorSubscriber<AutoRecordingStatus> {
    public final DashboardPresenter owner;

    public AutoRecordingStatusObserver(DashboardPresenter owner, MainFragment fragment) {
        super(fragment);
        this.owner = owner;
    }

    @Override
    public void onNext(AutoRecordingStatus data) {
        DashboardPresenter presenter = this.owner;
        // Both the view update and the flag copy are skipped when the view is unavailable, so
        // sessionActive keeps its earlier value.
        if (presenter.isViewAvailable()) {
            ((MainFragment) presenter.view).updateAutoRecordingStatus(data);
            presenter.sessionActive = data.isOpenTripEditorAfterRecording();
        }

    }


}
