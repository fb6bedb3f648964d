/*
 * Opens the time picker for the work-hour dialog, seeded with the start time it holds for type 0
 * and the end time for any other type. The request key differs by type, so the picked time comes
 * back as the start or the end.
 */
package app.settings.ui;

import android.view.View;

import ee.dalnorix.drararex.presentation.view.BaseActivity;
import ee.dalnorix.drararex.presentation.view.settings.WorkHourDialog;
import ee.dalnorix.drararex.presentation.view.trips.DateTimeDialog2;

public final class WorkHourTimeClickListener implements View.OnClickListener {
    public final int type;
    public final WorkHourDialog dialog;

    public WorkHourTimeClickListener(WorkHourDialog workHourDialog, int type) {
        this.type = type;
        this.dialog = workHourDialog;
    }

    @Override
    public final void onClick(View view) {
        switch (this.type) {
            case 0:
                WorkHourDialog workHourDialog = this.dialog;
                // Reads the seed from the dialog's arguments, where the current start is kept, so
                // the picker opens at the value now shown.
                BaseActivity.showDialogFragment(workHourDialog, DateTimeDialog2.newInstance("workHourDialogStartTimeRequestKey", 1, workHourDialog.requireArguments().getLong("key_start_time"), 0L), "date_time_dialog_fragment_2");
                return;
            default:
                WorkHourDialog workHourDialog2 = this.dialog;
                BaseActivity.showDialogFragment(workHourDialog2, DateTimeDialog2.newInstance("workHourDialogEndTimeRequestKey", 1, workHourDialog2.requireArguments().getLong("key_end_time"), 0L), "date_time_dialog_fragment_2");
                return;
        }
    }
}
