/*
 * Takes a time picked for the work-hour dialog and stores its time-of-day part in the dialog's
 * arguments. The stored start is kept no later than the stored end, and then the dialog's labels
 * are refreshed. Type 0 handles a new start and any other type a new end.
 */
package app.settings.ui;

import android.os.BaseBundle;
import android.os.Bundle;

import androidx.fragment.app.FragmentResultListener;

import ee.dalnorix.drararex.presentation.view.settings.WorkHourDialog;

import app.format.FormatUtils;

public final class WorkHourResultListener implements FragmentResultListener {
    public final int type;
    public final WorkHourDialog dialog;

    public WorkHourResultListener(WorkHourDialog workHourDialog, int type) {
        this.type = type;
        this.dialog = workHourDialog;
    }

    @Override
    public final void onFragmentResult(String requestKey, Bundle bundle) {
        switch (this.type) {
            case 0: {
                WorkHourDialog workHourDialog = this.dialog;
                workHourDialog.getClass();
                long time = bundle.getLong("key_time");
                BaseBundle arguments = workHourDialog.requireArguments();
                // Only the time-of-day part is kept, so the date the picker returns does not
                // affect the range.
                long timePart = FormatUtils.getTimePart(time);
                long endTime = arguments.getLong("key_end_time");
                arguments.putLong("key_start_time", timePart);
                // Pushes the end forward when the new start passes it: with end 08:00 and a new
                // start of 09:00, both become 09:00.
                arguments.putLong("key_end_time", Math.max(endTime, timePart));
                workHourDialog.updateTimeLabels();
                return;
            }
            default: {
                WorkHourDialog workHourDialog = this.dialog;
                workHourDialog.getClass();
                long time = bundle.getLong("key_time");
                BaseBundle arguments = workHourDialog.requireArguments();
                long startTime = arguments.getLong("key_start_time");
                long timePart = FormatUtils.getTimePart(time);
                // Pulls the start back when the new end comes before it: with start 10:00 and a
                // new end of 09:00, both become 09:00.
                arguments.putLong("key_start_time", Math.min(timePart, startTime));
                arguments.putLong("key_end_time", timePart);
                workHourDialog.updateTimeLabels();
                return;
            }
        }
    }
}
