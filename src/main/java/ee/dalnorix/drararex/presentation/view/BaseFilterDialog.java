/*
 * Base dialog for filter screens, generic over the FilterArgs type it edits. Its listeners are
 * fields created once. onCreate registers the period start and end result listeners on the parent
 * fragment manager. onStart routes the AlertDialog's positive button through the confirm listener,
 * and onResume asks the subclass to render its fields. Spinner labels and period values are read
 * from the fragment arguments, and filterHolder's arguments are written into the saved state. A
 * custom period opens a DateTimeDialog2 in the same parent manager, and its result returns under
 * the start request key.
 */
package ee.dalnorix.drararex.presentation.view;

import tasks.PickerFocusTask;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.Dialog;
import android.os.Bundle;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.DialogFragment;

import ee.dalnorix.drararex.R;
import ee.dalnorix.drararex.domain.model.entities.FilterArguments;
import ee.dalnorix.drararex.presentation.view.trips.DateTimeDialog2;

import app.data.Entity;
import app.data.FilterArgs;

import java.util.List;

import app.format.FormatUtils;

import app.observable2.SingleObserver;
import app.observable2.MultiItemObserver;
import app.observable2.Observable;

import app.ui.FilterDialogClickListener;
import app.ui.FilterResultListener;
import app.ui.PeriodSpinnerListener;

import app.model.DatePeriod;

public abstract class BaseFilterDialog<F extends FilterArgs> extends DialogFragment {

    /**
     * Must be set before onSaveInstanceState, which reads it.
     */
    public F filterHolder;

    public final FilterDialogClickListener confirmClickListener = new FilterDialogClickListener(this, 0);

    public final PeriodSpinnerListener periodChangeListener = new PeriodSpinnerListener(this);

    public final FilterResultListener periodStartResultListener =
            new FilterResultListener(this, 0);

    public final FilterResultListener periodEndResultListener =
            new FilterResultListener(this, 1);

    public final FilterDialogClickListener dismissListener = new FilterDialogClickListener(this, 1);


    public abstract TextView getPeriodTextView();

    public abstract Spinner getPeriodSpinner();

    public abstract void renderFields();

    public abstract void saveSpinnerValues();

    /**
     * Both observers are registered on the same observable, the single-item one first.
     */
    public <T extends Entity> void addObserver(Observable object, SingleObserver singleObserver, MultiItemObserver multiObserver) {
        object.addObserver(singleObserver);
        object.addObserver(multiObserver);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Using this dialog as lifecycle owner means results are delivered only while it is at
        // least started. The listeners are cleared when it is destroyed.
        getParentFragmentManager().setFragmentResultListener("filterDialogPeriodStartRequestKey", this, periodStartResultListener);
        getParentFragmentManager().setFragmentResultListener("filterDialogPeriodEndRequestKey", this, periodEndResultListener);
    }

    @Override
    public void onStart() {
        super.onStart();

        // The cast requires the subclass to build an AlertDialog. The buttons exist only after
        // super.onStart has shown the dialog.
        AlertDialog alertDialog = (AlertDialog) requireDialog();

        Button confirmButton = alertDialog.getButton(Dialog.BUTTON_POSITIVE);
        // Replacing the button's listener takes over the click, so the dialog is not dismissed
        // automatically.
        confirmButton.setOnClickListener(confirmClickListener);
    }

    @Override
    public void onResume() {
        super.onResume();

        renderFields();
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        // The filter arguments go in before super, beside the fragment's own saved state.
        outState.putAll(filterHolder.getFilterArgs());
        super.onSaveInstanceState(outState);
    }

    /**
     * Labels come from the string list in the arguments under key, and defaultValue is a position
     * in that list. The focus task is posted to run on the UI thread after this call returns.
     */
    public void initSpinner(Spinner spinner, String key, int defaultValue) {
        ArrayAdapter<String> adapter =
                new ArrayAdapter<>(getActivity(), R.layout.spinner_item_filter_dialog, requireArguments().getStringArrayList(key));
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinner.setAdapter(adapter);
        spinner.setSelection(defaultValue);
        spinner.post(new PickerFocusTask(28, this, spinner));
    }

    @SuppressLint("SetTextI18n")
    public void fillPeriodDates() {
        // The spinner position indexes the "key_period_values" list, so that list must run
        // parallel to the spinner labels. For example, position 2 takes the third integer and
        // passes it to DatePeriod.get. An unknown value clears the text.
        int index = getPeriodSpinner().getSelectedItemPosition();
        int periodValue = requireArguments().getIntegerArrayList("key_period_values").get(index);
        DatePeriod period = DatePeriod.get(periodValue);
        if (period == null) {
            getPeriodTextView().setText("");
            return;
        }

        String startDate = FormatUtils.formatDateInstance(period.getPeriodStart());
        String endDate = FormatUtils.formatDateInstance(period.getPeriodEnd());
        getPeriodTextView().setText(startDate + " - " + endDate);
    }

    public final void openCustomPeriodDialog() {
        int index = getPeriodSpinner().getSelectedItemPosition();
        int periodValue = requireArguments().getIntegerArrayList("key_period_values").get(index);
        DatePeriod period = DatePeriod.get(periodValue);
        // Only the CUSTOM period opens a picker, and it opens the start-date dialog first.
        if (period != DatePeriod.CUSTOM) return;

        DateTimeDialog2 periodStart = DateTimeDialog2.newInstance(
                "filterDialogPeriodStartRequestKey", 0, period.getPeriodStart(), 0L);
        BaseActivity.showDialogFragment(this, periodStart, "date_time_dialog_fragment_2");
    }

    /**
     * For labels "A" and "B" it builds "A, B, " and trims the last two characters to give "A, B".
     * An empty list gives "".
     */
    public String resolveFilterItemsString(List<FilterArguments.FilterItem> filterItems) {
        StringBuilder r = new StringBuilder();
        for (FilterArguments.FilterItem item : filterItems) {
            r.append(item.label).append(", ");
        }
        // Drop the trailing separator, if any items were appended
        if (r.length() >= 2) {
            r.setLength(r.length() - 2);
        }
        return r.toString();
    }

    public int getSelectedPosition(String key, int selected) {
        List<Integer> items = getArguments().getIntegerArrayList(key);

        // indexOf returns -1 when the selected value is not in the argument list.
        return items.indexOf(selected);
    }
}
