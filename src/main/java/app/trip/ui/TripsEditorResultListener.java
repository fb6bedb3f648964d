/*
 * Feeds dialog and picker results back into the trip editor. The fragment's arguments Bundle holds
 * the form state, so each result is written to a key there, the form is marked dirty, and the
 * fields are refreshed. Start and end times come in two steps: the first result stores the time
 * and opens a second DateTimeDialog2, whose result is stored by another mode. Odometer results may
 * open a yes/no prompt offering to adjust the opposite odometer.
 */
package app.trip.ui;

import android.os.Bundle;

import ee.dalnorix.drararex.R;
import ee.dalnorix.drararex.presentation.view.BaseActivity;
import ee.dalnorix.drararex.presentation.view.trips.DateTimeDialog2;
import ee.dalnorix.drararex.presentation.view.trips.TripsEditorFragment;

import app.mapping.Action;
import app.mapping.DialogHelper;
import app.mapping.NotesSubmitListener;

import androidx.fragment.app.FragmentResultListener;

import java.util.Objects;

/**
 * The mode selects the behaviour. onFragmentResult handles modes 5 to 9 plus a default, and
 * execute handles 0, 1 and 3 plus a default. onNotesSubmit ignores the mode.
 */
public final class TripsEditorResultListener implements Action, NotesSubmitListener, FragmentResultListener {

    /**
     * One fixed behaviour per instance; a mode not listed in a method falls into that method's
     * default branch.
     */
    public final int mode;
    public final TripsEditorFragment editor;

    public TripsEditorResultListener(TripsEditorFragment tripsEditorFragment, int i2) {
        this.mode = i2;
        this.editor = tripsEditorFragment;
    }

    @Override
    public void onFragmentResult(String str, Bundle bundle) {
        TripsEditorFragment tripsEditorFragment = this.editor;
        switch (this.mode) {
            case 5:
                // First step for the start time: the chosen time is stored at once, then a second
                // dialog is opened for the start time request key, seeded with that time and 0L.
                long j2 = bundle.getLong("key_time");
                tripsEditorFragment.requireArguments().putLong("time_start", j2);
                DateTimeDialog2 dateTimeDialog2Newi = DateTimeDialog2.newInstance("tripsEditorStartTimeRequestKey", 1, j2, 0L);
                BaseActivity.showDialogFragment(tripsEditorFragment, dateTimeDialog2Newi, "date_time_dialog_fragment_2");
                tripsEditorFragment.markDirtyAndUpdate();
                break;
            case 6:
                // Second step for the start time: its result overwrites the stored time_start.
                tripsEditorFragment.requireArguments().putLong("time_start", bundle.getLong("key_time"));
                tripsEditorFragment.markDirtyAndUpdate();
                break;
            case 7:
                long j3 = bundle.getLong("key_time");
                tripsEditorFragment.requireArguments().putLong("time_end", j3);
                // The second end-time dialog gets the current time_start as its last argument.
                DateTimeDialog2 dateTimeDialog2Newi2 = DateTimeDialog2.newInstance("tripsEditorEndTimeRequestKey", 1, j3, tripsEditorFragment.requireArguments().getLong("time_start"));
                BaseActivity.showDialogFragment(tripsEditorFragment, dateTimeDialog2Newi2, "date_time_dialog_fragment_2");
                tripsEditorFragment.markDirtyAndUpdate();
                break;
            case 8:
                Bundle bundleRequireArguments = tripsEditorFragment.requireArguments();
                long j4 = bundleRequireArguments.getLong("time_start", 0L);
                // The end time can never precede the start: with time_start 1000 and key_time 900,
                // time_end becomes 1000.
                bundleRequireArguments.putLong("time_end", Math.max(bundle.getLong("key_time"), j4));
                tripsEditorFragment.markDirtyAndUpdate();
                break;
            case 9:
                // A decimal-format result carries no odometer value. It only updates the flag and
                // does not call markDirtyAndUpdate.
                if (bundle.containsKey("key_use_decimal")) {
                    tripsEditorFragment.requireArguments().putBoolean("use_decimal", bundle.getBoolean("key_use_decimal"));
                } else {
                    // Any request key other than the start odometer key is handled as an end
                    // odometer result.
                    if (Objects.equals(str, "tripsEditorStartOdometerRequestKey")) {
                        Bundle bundleRequireArguments2 = tripsEditorFragment.requireArguments();
                        double startValue = bundleRequireArguments2.getDouble("odometer_start", 0.0d);
                        double endValue = bundle.getDouble("key_result_odometer", 0.0d);
                        bundleRequireArguments2.putDouble("odometer_start", endValue);
                        Bundle bundleRequireArguments3 = tripsEditorFragment.requireArguments();
                        int id = bundleRequireArguments3.getInt("trip_id");
                        double endOdometer = bundleRequireArguments3.getDouble("odometer_end", 0.0d);
                        // Change of the start reading, such as old start 100 and new start 120
                        // giving 20.
                        double onActivityResultOdometerDifference = endValue - startValue;
                        tripsEditorFragment.markDirtyAndUpdate();
                        // The prompt needs a saved trip (id of at least 1), a nonzero end reading
                        // and a change of at least 5 either way; with end 200 and a change of 20
                        // it is shown, while a change of 3 only stores the value.
                        if (id >= 1 && endOdometer != 0.0d && !(Math.abs(onActivityResultOdometerDifference) < 5.0d)) {
                            OdometerEndDialogListener onClickListener = new OdometerEndDialogListener(tripsEditorFragment, endOdometer, onActivityResultOdometerDifference);
                            String string2 = tripsEditorFragment.requireActivity().getString(R.string.str_trip_adjust_odometer_end_title);
                            String string3 = tripsEditorFragment.requireActivity().getString(R.string.str_trip_adjust_odometer_end_message);
                            String string4 = tripsEditorFragment.getString(R.string.yes);
                            String string5 = tripsEditorFragment.getString(R.string.no);
                            DialogHelper.createMessageDialog(tripsEditorFragment.getBaseActivity(), string2, string3, onClickListener, true, false, string4, string5);
                        }
                    } else {
                        Bundle bundleRequireArguments4 = tripsEditorFragment.requireArguments();
                        double endValue2 = bundleRequireArguments4.getDouble("odometer_end", 0.0d);
                        double endValue3 = bundle.getDouble("key_result_odometer", 0.0d);
                        bundleRequireArguments4.putDouble("odometer_end", endValue3);
                        Bundle bundleRequireArguments5 = tripsEditorFragment.requireArguments();
                        int id2 = bundleRequireArguments5.getInt("trip_id");
                        double startOdometer = bundleRequireArguments5.getDouble("odometer_start", 0.0d);
                        // Change of the end reading, such as old end 200 and new end 230 giving
                        // 30.
                        double onActivityResultOdometerDifference2 = endValue3 - endValue2;
                        tripsEditorFragment.markDirtyAndUpdate();
                        // The prompt is skipped when moving the start by the change would make it
                        // negative: start 10 with a change of -20 gives -10, so no prompt.
                        if (id2 >= 1 && !(startOdometer + onActivityResultOdometerDifference2 < 0.0d) && !(Math.abs(onActivityResultOdometerDifference2) < 5.0d)) {
                            OdometerDialogListener onClickListener2 = new OdometerDialogListener(tripsEditorFragment, bundleRequireArguments5, endValue3, startOdometer, onActivityResultOdometerDifference2);
                            String string6 = tripsEditorFragment.getString(R.string.str_trip_adjust_odometer_start_title);
                            String string7 = tripsEditorFragment.getString(R.string.str_trip_adjust_odometer_start_message);
                            String string8 = tripsEditorFragment.getString(R.string.yes);
                            String string9 = tripsEditorFragment.getString(R.string.no);
                            DialogHelper.createMessageDialog(tripsEditorFragment.getBaseActivity(), string6, string7, onClickListener2, true, false, string8, string9);
                        }
                    }
                    // Runs after either odometer branch whether or not a prompt was created, so
                    // the form is refreshed a second time.
                    tripsEditorFragment.markDirtyAndUpdate();
                }
                break;
            default:
                // Covers every mode other than 5 to 9; the request key picks the side, and any key
                // other than the start address key updates the end address.
                if (Objects.equals(str, "tripsEditorStartAddressRequestKey")) {
                    tripsEditorFragment.updateStartAddress(tripsEditorFragment.mapAddressFromResultDataExtras(bundle));
                } else {
                    tripsEditorFragment.updateEndAddress(tripsEditorFragment.mapAddressFromResultDataExtras(bundle));
                }
                tripsEditorFragment.markDirtyAndUpdate();
                break;
        }
    }

    @Override // app.mapping.NotesSubmitListener
    public void onNotesSubmit(String forwardNotes) {
        TripsEditorFragment tripsEditorFragment = this.editor;
        tripsEditorFragment.requireArguments().putString("trip_notes", forwardNotes);
        tripsEditorFragment.setFormDirty();
        tripsEditorFragment.updateFields();
    }

    @Override // app.mapping.Action
    public void execute() {
        // Mode 2 and any other unlisted mode hide the end address progress indicator.
        switch (this.mode) {
            case 0:
                this.editor.findStartAddress();
                break;
            case 1:
                this.editor.showFindAddressStartProgress(false);
                break;
            case 3:
                this.editor.findEndAddress();
                break;
            default:
                this.editor.showFindAddressEndProgress(false);
                break;
        }
    }
}
