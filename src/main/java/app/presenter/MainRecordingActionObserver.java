/*
 * Reacts to recording action codes from the dashboard's recording stream. Each code is first
 * applied as the recording state with a false flag. Then either a trip lookup starts or the
 * presenter's recording observers are set up again. An error also reruns that setup after the base
 * error handling.
 */
package app.presenter;

import ee.dalnorix.drararex.presentation.view.dashboard.MainFragment;
import recording.TripAction;
import app.usecase2.ViewErrorSubscriber;

public final class MainRecordingActionObserver extends ViewErrorSubscriber {
    public final DashboardPresenter presenter;

    @Override
    public void onError(Throwable throwable) {
        super.onError(throwable);
        DashboardPresenter.setupRecordingObservers(this.presenter);
    }

    @Override
    public void onNext(Object value) {
        onNext((Integer) value);
    }

    public void onNext(Integer action) {
        if (this.presenter.isViewAvailable()) {
            this.presenter.applyRecordingState(action, false);
            // Codes 1 to 5 and 7 start a FIND lookup; for example, 3 starts one. Codes such as 0,
            // 6 or 8 set up the observers again instead.
            if ((action > 0 && action < 6) || action == 7) {
                this.presenter.tripSaveUseCase.executeAsync(TripAction.FIND, null, new DashboardRecordingObserver(this.presenter, (MainFragment) this.presenter.view));
            } else {
                DashboardPresenter.setupRecordingObservers(this.presenter);
            }
        }
    }

    public MainRecordingActionObserver(DashboardPresenter presenter, MainFragment view) {
        super(view);
        this.presenter = presenter;
    }
}
