/*
 * Dialog for editing a TripFilter: two spinners for trip type and period, and rows for car,
 * reason, address and notes, each with a clear button. newInstance stores the option lists in the
 * arguments, and onCreateDialog builds the views, wires the listeners, restores the filter and
 * selects the spinners. renderFields writes the filter back into the texts and button visibility.
 * saveSpinnerValues turns the spinner positions back into filter values by using them as indexes
 * into the stored value lists.
 */
package ee.dalnorix.drararex.presentation.view.trips;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.Dialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageButton;
import android.widget.Spinner;
import android.widget.TextView;


import ee.dalnorix.drararex.R;
import ee.dalnorix.drararex.domain.model.entities.NameValuePairs;
import ee.dalnorix.drararex.presentation.view.BaseFilterDialog;

import app.data.TripFilter;

import java.util.ArrayList;
import java.util.List;

import app.model.DatePeriod;

import app.model.TripType;

import app.trip.ui.FilterSelectionListener;
import app.trip.ui.TripsFilterClickListener;
import app.trip.ui.FilterMultiSelectListener;
import app.trip.ui.TripsFilterViews;

import app.observable2.ConfigObservable;
import app.observable2.UserObservable;
import app.observable2.StorageObservable;

public class TripsFilterDialog extends BaseFilterDialog<TripFilter> {

    public TripsFilterViews filterViews;

    /**
     * The caller's bundle is changed in place and becomes the arguments. Pairs of type 1, 5 and 9
     * store their names and values as parallel lists, other types are skipped, and a repeated type
     * overwrites the earlier one.
     */
    public static TripsFilterDialog newInstance(String requestKey, Bundle savedInstanceState, List<NameValuePairs> pairs) {
        TripsFilterDialog dialog = new TripsFilterDialog();
        for (NameValuePairs pair : pairs) {
            switch (pair.getType()) {
                case 1:
                    savedInstanceState.putStringArrayList("key_trip_type_items", pair.getNames());
                    savedInstanceState.putIntegerArrayList("key_trip_type_values", pair.getValues());
                    break;
                case 5:
                    savedInstanceState.putStringArrayList("key_period_items", pair.getNames());
                    savedInstanceState.putIntegerArrayList("key_period_values", pair.getValues());
                    break;
                case 9:
                    savedInstanceState.putStringArrayList("key_address_items", pair.getNames());
                    savedInstanceState.putIntegerArrayList("key_address_values", pair.getValues());
                    break;
                default:
                    break;
            }
        }
        savedInstanceState.putString("request_key", requestKey);
        dialog.setArguments(savedInstanceState);
        return dialog;
    }

    @SuppressLint("InflateParams")
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        final LayoutInflater inflater = requireActivity().getLayoutInflater();
        View view = inflater.inflate(R.layout.dialog_filter_trips, null);
        final TextView dialogTitle = view.findViewById(R.id.dialog_title);
        dialogTitle.setText(getString(R.string.str_title_trips_filter));
        filterViews = new TripsFilterViews();
        filterViews.typeLayout = view.findViewById(R.id.id_dlg_filter_type_layout);
        filterViews.carLayout = view.findViewById(R.id.id_dlg_filter_car_layout);
        filterViews.reasonLayout = view.findViewById(R.id.id_dlg_filter_reason_layout);
        filterViews.periodLayout = view.findViewById(R.id.id_dlg_filter_period_layout);
        filterViews.addressLayout = view.findViewById(R.id.id_dlg_filter_address_layout);
        filterViews.notesLayout = view.findViewById(R.id.id_dlg_filter_notes_layout);

        filterViews.typeSpinner = view.findViewById(R.id.id_dlg_filter_type_spinner);
        filterViews.carValue = view.findViewById(R.id.id_dlg_filter_car_value);
        filterViews.reasonValue = view.findViewById(R.id.id_dlg_filter_reason_value);
        filterViews.periodSpinner = view.findViewById(R.id.id_dlg_filter_period_spinner);
        filterViews.addressValue = view.findViewById(R.id.id_dlg_filter_address_value);
        filterViews.notesValue = view.findViewById(R.id.id_dlg_filter_notes_value);

        filterViews.carClearButton = view.findViewById(R.id.id_dlg_filter_car_clear_button);
        filterViews.reasonClearButton = view.findViewById(R.id.id_dlg_filter_reason_clear_button);
        filterViews.addressClearButton = view.findViewById(R.id.id_dlg_filter_address_clear_button);
        filterViews.notesClearButton = view.findViewById(R.id.id_dlg_filter_notes_clear_button);
        filterViews.notesInfoButton = view.findViewById(R.id.id_dlg_filter_notes_info_button);

        filterViews.periodDates = view.findViewById(R.id.id_dlg_filter_period_dates);

        // Each row and button gets its own integer code; the eleven codes 0 to 10 are each used
        // once, and the listener acts on that code.
        filterViews.carLayout.setOnClickListener(new TripsFilterClickListener(this, 7));
        filterViews.reasonLayout.setOnClickListener(new TripsFilterClickListener(this, 9));
        filterViews.typeLayout.setOnClickListener(new TripsFilterClickListener(this, 10));
        filterViews.addressLayout.setOnClickListener(new TripsFilterClickListener(this, 0));
        filterViews.notesLayout.setOnClickListener(new TripsFilterClickListener(this, 1));
        filterViews.periodLayout.setOnClickListener(new TripsFilterClickListener(this, 2));

        ((ImageButton) filterViews.carClearButton).setOnClickListener(new TripsFilterClickListener(this, 3));
        ((ImageButton) filterViews.reasonClearButton).setOnClickListener(new TripsFilterClickListener(this, 4));
        ((ImageButton) filterViews.addressClearButton).setOnClickListener(new TripsFilterClickListener(this, 5));
        ((ImageButton) filterViews.notesClearButton).setOnClickListener(new TripsFilterClickListener(this, 6));
        ((ImageButton) filterViews.notesInfoButton).setOnClickListener(new TripsFilterClickListener(this, 8));

        // State saved across recreation is preferred over the arguments, so a filter edited before
        // a rotation survives it; on first creation savedInstanceState is null and the arguments
        // are read.
        this.filterHolder = TripFilter.getInstance(savedInstanceState != null ? savedInstanceState : getArguments());

        // Each of the three observables is paired with a selection listener and a multi-select
        // listener that share the same code, 0, 1 or 2.
        this.addObserver(UserObservable.getInstance(), new FilterSelectionListener(this, 0), new FilterMultiSelectListener(this, 0));
        this.addObserver(StorageObservable.getInstance(), new FilterSelectionListener(this, 1), new FilterMultiSelectListener(this, 1));
        this.addObserver(ConfigObservable.getInstance(), new FilterSelectionListener(this, 2), new FilterMultiSelectListener(this, 2));

        // The filter's current type and period ids are turned into spinner positions using the
        // value lists that newInstance stored, and the matching name lists fill the spinners.
        int tripTypeIndexSelected = getSelectedPosition("key_trip_type_values", this.filterHolder.getTripTypeId());
        int periodIndexSelected = getSelectedPosition("key_period_values", this.filterHolder.getPeriodId());
        initSpinner((Spinner) filterViews.typeSpinner, "key_trip_type_items", tripTypeIndexSelected);
        initSpinner((Spinner) filterViews.periodSpinner, "key_period_items", periodIndexSelected);
        fillPeriodDates();
        // The period dates text shares the base class's dismissListener.
        filterViews.periodDates.setOnClickListener(this.dismissListener);

        // No button listener is attached here; as usual for AlertDialog, pressing either button
        // still closes the dialog.
        builder.setPositiveButton(android.R.string.ok, null );
        builder.setNegativeButton(android.R.string.cancel, null);

        builder.setView(view);
        Dialog dialog = builder.create();
        WindowManager.LayoutParams params =
                dialog.getWindow().getAttributes();
        // getAttributes returns the window's own params object, so setting the animation on it
        // takes effect without calling setAttributes.
        params.windowAnimations = R.style.DialogAnimation;
        return dialog;
    }

    @Override
    public TextView getPeriodTextView() {
        return filterViews.periodDates;
    }

    @Override
    public Spinner getPeriodSpinner() {
        return (Spinner) filterViews.periodSpinner;
    }

    @Override
    public void renderFields() {
        // An empty selection is shown as the "all" text and a non-empty one as resolved item
        // names; notes show the raw regular expression.
        String cars = !this.filterHolder.getCars().isEmpty()
                ? resolveFilterItemsString(this.filterHolder.getCars())
                : getString(R.string.str_trip_filter_all);
        String reason = !this.filterHolder.getReasons().isEmpty()
                ? resolveFilterItemsString(this.filterHolder.getReasons())
                : getString(R.string.str_trip_filter_all);
        String address = !this.filterHolder.getAddresses().isEmpty()
                ? resolveFilterItemsString(this.filterHolder.getAddresses())
                : getString(R.string.str_trip_filter_all);
        String notes = this.filterHolder.getNotesPattern() != null
                ? this.filterHolder.getNotesPattern().pattern()
                : getString(R.string.str_trip_filter_all);

        // Each clear button is visible only while its field has a value, and the notes info button
        // is shown exactly when the notes clear button is hidden.
        filterViews.carValue.setText(cars);
        filterViews.reasonValue.setText(reason);
        filterViews.addressValue.setText(address);
        filterViews.notesValue.setText(notes);

        ((ImageButton) filterViews.carClearButton).setVisibility(!this.filterHolder.getCars().isEmpty() ? View.VISIBLE : View.INVISIBLE);
        ((ImageButton) filterViews.reasonClearButton).setVisibility(!this.filterHolder.getReasons().isEmpty() ? View.VISIBLE : View.INVISIBLE);
        ((ImageButton) filterViews.addressClearButton).setVisibility(!this.filterHolder.getAddresses().isEmpty() ? View.VISIBLE : View.INVISIBLE);
        ((ImageButton) filterViews.notesClearButton).setVisibility(this.filterHolder.getNotesPattern() != null ? View.VISIBLE : View.INVISIBLE);
        ((ImageButton) filterViews.notesInfoButton).setVisibility(((ImageButton) filterViews.notesClearButton).getVisibility() == View.VISIBLE ? View.INVISIBLE : View.VISIBLE);
    }

    @Override
    public void saveSpinnerValues() {
        // Value lists are read from the arguments, not from saved state, so newInstance must have
        // stored both keys.
        Bundle savedInstanceState = requireArguments();
        int typeSelectedIndex = ((Spinner) filterViews.typeSpinner).getSelectedItemPosition();
        int periodSelectedIndex = ((Spinner) filterViews.periodSpinner).getSelectedItemPosition();
        ArrayList<Integer> periodValues = savedInstanceState.getIntegerArrayList("key_period_values");
        // A position indexes into the parallel value list; with period values [1, 2, 5] and
        // position 2, DatePeriod.get receives 5. Both spinners need a selection, because position
        // -1 is not a valid index.
        DatePeriod period = DatePeriod.get(periodValues.get(periodSelectedIndex));
        ArrayList<Integer> tripTypeValues = savedInstanceState.getIntegerArrayList("key_trip_type_values");
        Integer types = tripTypeValues.get(typeSelectedIndex);
        this.filterHolder.setTripType(TripType.get(types));
        this.filterHolder.setPeriod(period);
    }
}
