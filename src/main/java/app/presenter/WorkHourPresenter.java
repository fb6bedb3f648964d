/*
 * Drives the work-hours settings screen. loadData reads the schedule using the fragment's Context
 * and delivers it through WorkHourObserver. saveWorkHours writes a given WeekSchedule through
 * WorkHoursService, and a CallbackDispatcher receives the outcome.
 */
package app.presenter;

import android.content.Context;

import app.data.WeekSchedule;
import app.settings.LoadWorkHoursUseCase;
import app.settings.WorkHoursService;
import ee.dalnorix.drararex.presentation.view.settings.WorkHourFragment;

public final class WorkHourPresenter extends BaseViewPresenter {
    public final LoadWorkHoursUseCase workHoursLoader;
    public final WorkHoursService  workHoursSaver;

    public WorkHourPresenter(LoadWorkHoursUseCase workHoursLoader,
                             WorkHoursService workHoursSaver)
{
        this.workHoursLoader = workHoursLoader;
        this.workHoursSaver = workHoursSaver;
    }

    public void loadData() {
       // Both methods cast the view to WorkHourFragment to get its Context, so the view must be
       // attached when they are called.
       Context context = ((WorkHourFragment) this.view).getContext();
        WorkHourObserver observer = new WorkHourObserver(this, (WorkHourFragment) this.view);
           workHoursLoader.executeAsync( context, observer);
    }

    public void saveWorkHours( WeekSchedule data) {
        Context context = ((WorkHourFragment) this.view).getContext();
        // The dispatcher receives this presenter and the schedule being saved, so the outcome can
        // be tied back to both.
        CallbackDispatcher dispatcher  = new CallbackDispatcher(6, this, data);
        WeekSchedule record = data;
        workHoursSaver.executeAsync( context, record, dispatcher);

    }


}
