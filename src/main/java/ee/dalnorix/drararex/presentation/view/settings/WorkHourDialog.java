/*
 * Dialog for editing one weekday's work hours, driven by the arguments set in newInstance. The
 * weekday id sets the title, and the start and end times feed the two time labels. Tapping a label
 * goes to a WorkHourTimeClickListener, and the new times arrive through fragment result listeners
 * on the parent fragment manager. OK goes to an AutoRecordDialogAction, and Cancel only closes the
 * dialog.
 */
package ee.dalnorix.drararex.presentation.view.settings;

import app.chart.AutoRecordDialogAction;

import android.app.AlertDialog;
import android.app.Dialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import app.settings.ui.WorkHourDialogViews;

import ee.dalnorix.drararex.R;

import app.model.Weekday;

import app.settings.ui.WorkHourResultListener;
import app.settings.ui.WorkHourTimeClickListener;

import app.format.FormatUtils;

public class WorkHourDialog extends DialogFragment {

    /**
     * The start listener gets 0 and the end listener 1, the same numbers the two time click
     * listeners get.
     */
    public final WorkHourResultListener startTimeListener = new WorkHourResultListener(this, 0);
    public final WorkHourResultListener endTimeListener = new WorkHourResultListener(this, 1);
    public WorkHourDialogViews dialogViews;

    public static WorkHourDialog newInstance(
            final String requestKey,
            final Weekday day,
            final long startTime,
            final long endTime) {

        final WorkHourDialog dialog = new WorkHourDialog();

        final Bundle bundle = new Bundle();

        bundle.putString("request_key", requestKey);
        // Only the weekday's id is stored; onCreateDialog turns it back into a Weekday with
        // Weekday.get.
        bundle.putInt("key_week_day", day.getId());
        bundle.putLong("key_start_time", startTime);
        bundle.putLong("key_end_time", endTime);

        dialog.setArguments(bundle);

        return dialog;
    }

    /**
     * Reads the times from the arguments on every call, so any time written there since the last
     * call is shown. dialogViews must already have been set by onCreateDialog.
     */
    public final void updateTimeLabels() {

        final Bundle bundle = requireArguments();

        ((TextView) dialogViews.startTime).setText(FormatUtils.formatTimeInstance(bundle.getLong("key_start_time")));
        ((TextView) dialogViews.endTime).setText(FormatUtils.formatTimeInstance(bundle.getLong("key_end_time")));
    }

    @Override
    public Dialog onCreateDialog(final Bundle savedInstanceState) {

        final LayoutInflater inflater = requireActivity().getLayoutInflater();

        // No parent is passed because the view is handed to the AlertDialog builder, which
        // attaches it.
        final View view = inflater.inflate(R.layout.dialog_work_hours, null);

        final TextView title = view.findViewById(R.id.dialog_title);
        final Bundle bundle = requireArguments();
        final Weekday weekDay = Weekday.get(bundle.getInt("key_week_day"));
        title.setText(getString(weekDay.getStringResourceId()));

        dialogViews = new WorkHourDialogViews();

        dialogViews.startTime = view.findViewById(R.id.id_dlg_work_hours_start);
        dialogViews.endTime = view.findViewById(R.id.id_dlg_work_hours_end);
        dialogViews.applyWorkdays = view.findViewById(R.id.id_dlg_work_hours_apply_workdays);
        dialogViews.applyWeekend = view.findViewById(R.id.id_dlg_work_hours_apply_weekend);

        ((TextView) dialogViews.startTime).setOnClickListener(new WorkHourTimeClickListener(this, 0));
        ((TextView) dialogViews.endTime).setOnClickListener(new WorkHourTimeClickListener(this, 1));

        // With this dialog as the lifecycle owner, results are delivered only while it is at least
        // started, and the listener is removed when it is destroyed.
        getParentFragmentManager().setFragmentResultListener("workHourDialogStartTimeRequestKey", this, startTimeListener);

        getParentFragmentManager().setFragmentResultListener("workHourDialogEndTimeRequestKey", this, endTimeListener);

        final AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setPositiveButton(R.string.ok, new AutoRecordDialogAction(4, this));
        builder.setNegativeButton(R.string.cancel, null);
        builder.setView(view);


        final Dialog dialog = builder.create();
        dialog.getWindow().getAttributes().windowAnimations = R.style.DialogAnimation;
        return dialog;
    }

    @Override
    public void onStart() {

        super.onStart();

        // Refreshes the labels each time the dialog starts, after onCreateDialog has filled
        // dialogViews.
        updateTimeLabels();
    }
}
