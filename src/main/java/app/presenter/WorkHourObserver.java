/*
 * Receives the loaded WeekSchedule and has WorkHourFragment render it, skipping the update if the
 * presenter no longer has its view; load errors are handled by ViewErrorSubscriber.
 */
package app.presenter;

import app.data.WeekSchedule;
import app.usecase2.ViewErrorSubscriber;
import ee.dalnorix.drararex.presentation.view.settings.WorkHourFragment;

public final class WorkHourObserver  extends ViewErrorSubscriber<WeekSchedule>{
    public final WorkHourPresenter owner;

    public WorkHourObserver(WorkHourPresenter   owner, WorkHourFragment fragment) {
        super(fragment);
        this.owner = owner;
    }

    @Override
    public void onNext(WeekSchedule data) {
        WorkHourPresenter presenter = this.owner;
        if (presenter.isViewAvailable()) {

            ((WorkHourFragment) presenter.view).renderWorkHours(data);
        }

    }


}
