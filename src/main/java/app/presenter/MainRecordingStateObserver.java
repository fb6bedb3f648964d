/*
 * Applies each emitted recording state to the dashboard presenter and saves the recording trip.
 * After that save, 2 starts recording, 3 pauses it, and 0 either clears the screen's recording
 * data or destroys the recording.
 */
package app.presenter;

import ee.dalnorix.drararex.presentation.view.dashboard.MainFragment;
import app.drararex.control.RecordingActions;
import app.usecase2.ViewErrorSubscriber;

public final class MainRecordingStateObserver extends ViewErrorSubscriber {
    public final DashboardPresenter presenter;

    @Override
    public void onNext(Object value) {
        onNext((Integer) value);
    }

    public void onNext(Integer state) {
        if (this.presenter.isViewAvailable()) {
            // Read before applyRecordingState runs, since that call may change it and the 0 branch
            // needs the previous value.
            int tempState = this.presenter.recordingState;
            this.presenter.applyRecordingState(state, true);
            this.presenter.saveRecordingTrip();
            if (state == 2) {
                this.presenter.startRecording();
            }
            if (state == 3) {
                this.presenter.pauseRecording();
            }
            if (state == 0) {
                // Going to 0 from 6 only clears the fragment's data; from any other state, for
                // example 2, the recording is destroyed through RecordingActions.
                if (tempState == 6) {
                    ((MainFragment) this.presenter.view).clearRecordingData();
                } else {
                    RecordingActions.destroyRecording(((MainFragment) this.presenter.view).getContext());
                }
            }
        }
    }

    public MainRecordingStateObserver(DashboardPresenter presenter, MainFragment view) {
        super(view);
        this.presenter = presenter;
    }
}
