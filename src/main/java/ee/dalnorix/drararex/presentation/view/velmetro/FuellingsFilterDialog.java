/*
 * Builds a filter dialog for fuelling records whose spinner contents travel in the fragment
 * arguments. newInstance copies each NameValuePairs entry into an items/values pair of keys chosen
 * by its type and adds the result key. onCreateDialog binds the views, rebuilds the FuelFilter
 * from saved state or arguments, and turns the filter's stored ids into spinner positions.
 * saveSpinnerValues maps the chosen positions back through the same value lists into the filter,
 * and renderFields shows the car selection. Position i in an items list is taken to name index i
 * in the matching values list.
 */
package ee.dalnorix.drararex.presentation.view.velmetro;

import app.chart.FuellingsFilterViews;

import android.app.AlertDialog;
import android.app.Dialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageButton;
import android.widget.Spinner;
import android.widget.TextView;

import ee.dalnorix.drararex.R;
import ee.dalnorix.drararex.domain.model.entities.NameValuePairs;
import ee.dalnorix.drararex.presentation.view.BaseFilterDialog;

import app.velmetro.FuellingsFilterClickListener;
import app.velmetro.ListNotifyDispatcher;
import app.velmetro.CallbackDispatcher;

import app.data.FuelFilter;

import app.model.DatePeriod;

import app.observable2.UserObservable;

import java.util.List;

public class FuellingsFilterDialog extends BaseFilterDialog<FuelFilter> {


    public FuellingsFilterViews filterViews;

    /**
     * filterArgs is changed in place and becomes the dialog's arguments, so these writes also show
     * up in the caller's Bundle. Types other than 5, 7, 15, 16 and 17 are skipped, and when two
     * entries share a type the later one overwrites the earlier keys.
     */
    public static FuellingsFilterDialog newInstance(String resultKey, Bundle filterArgs, List<NameValuePairs> spinnerDatas) {
        FuellingsFilterDialog fragment = new FuellingsFilterDialog();
        for (NameValuePairs data : spinnerDatas) {
            switch (data.getType()) {
                case 5:
                    filterArgs.putStringArrayList("key_period_items", data.getNames());
                    filterArgs.putIntegerArrayList("key_period_values", data.getValues());
                    break;
                case 15:
                    filterArgs.putStringArrayList("key_filling_type_items", data.getNames());
                    filterArgs.putIntegerArrayList("key_filling_type_values", data.getValues());
                    break;
                case 16:
                    filterArgs.putStringArrayList("key_last_filling_missing_items", data.getNames());
                    filterArgs.putIntegerArrayList("key_last_filling_missing_values", data.getValues());
                    break;
                case 17:
                    filterArgs.putStringArrayList("key_tank_items", data.getNames());
                    filterArgs.putIntegerArrayList("key_tank_values", data.getValues());
                    break;
                case 7:
                    filterArgs.putStringArrayList("key_car_items", data.getNames());
                    filterArgs.putIntegerArrayList("key_car_values", data.getValues());
                    break;
                default:
                    break;
            }
        }
        // The list fragment passes fuellingsFilterArgsChangeRequestKey here and registers its
        // result listener with that same string.
        filterArgs.putString("request_key", resultKey);
        fragment.setArguments(filterArgs);
        return fragment;
    }

    /**
     * Valid only after onCreateDialog has filled filterViews; before that filterViews is null.
     */
    @Override
    public Spinner getPeriodSpinner() {
        return (Spinner) filterViews.periodSpinner;
    }

    @Override
    public TextView getPeriodTextView() {
        return filterViews.periodDates;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        LayoutInflater inflater = requireActivity().getLayoutInflater();
        // Inflated with a null parent because the AlertDialog gets this view through setView
        // below.
        View v = inflater.inflate(R.layout.dialog_filter_fuellings, null);
        TextView titleView = v.findViewById(R.id.dialog_title);
        titleView.setText(getString(R.string.str_title_trips_filter));

        filterViews = new FuellingsFilterViews();
        filterViews.carLayout = v.findViewById(R.id.id_dlg_filter_car_layout);
        filterViews.fillingTypeLayout = v.findViewById(R.id.id_dlg_filter_filling_type_layout);
        filterViews.lastFillingMissingLayout = v.findViewById(R.id.id_dlg_filter_last_filling_missing_layout);
        filterViews.tankLayout = v.findViewById(R.id.id_dlg_filter_tank_layout);
        filterViews.periodLayout = v.findViewById(R.id.id_dlg_filter_period_layout);
        filterViews.carValue = v.findViewById(R.id.id_dlg_filter_car_value);
        filterViews.fillingTypeSpinner = v.findViewById(R.id.id_dlg_filter_filling_type_spinner);
        filterViews.lastFillingMissingSpinner = v.findViewById(R.id.id_dlg_filter_last_filling_missing_spinner);
        filterViews.tankSpinner = v.findViewById(R.id.id_dlg_filter_tank_spinner);
        filterViews.periodSpinner = v.findViewById(R.id.id_dlg_filter_period_spinner);
        filterViews.carClearButton = v.findViewById(R.id.id_dlg_filter_car_clear_button);
        filterViews.periodDates = v.findViewById(R.id.id_dlg_filter_period_dates);


        // Each clickable row, and the car clear button, gets its own FuellingsFilterClickListener
        // with a distinct index from 0 to 5.
        filterViews.carLayout.setOnClickListener(new FuellingsFilterClickListener(this, 0));
        filterViews.fillingTypeLayout.setOnClickListener(new FuellingsFilterClickListener(this, 1));
        filterViews.lastFillingMissingLayout.setOnClickListener(new FuellingsFilterClickListener(this, 2));
        filterViews.tankLayout.setOnClickListener(new FuellingsFilterClickListener(this, 3));
        filterViews.periodLayout.setOnClickListener(new FuellingsFilterClickListener(this, 4));
        ((ImageButton) filterViews.carClearButton).setOnClickListener(new FuellingsFilterClickListener(this, 5));

        // When the dialog is recreated the filter is read from savedInstanceState; on first
        // creation it comes from the arguments that newInstance filled.
        filterHolder = FuelFilter.getInstance(savedInstanceState == null ? getArguments() : savedInstanceState);

        UserObservable entityObservable = UserObservable.getInstance();
        CallbackDispatcher entityCallback = new CallbackDispatcher(0, this);
        ListNotifyDispatcher listNotifier = new ListNotifyDispatcher(0, this);
        addObserver(entityObservable, entityCallback, listNotifier);

        // Each stored id is looked up in the matching values list to get a spinner position, which
        // is why these lines must run after filterHolder is set above.
        int filling_type = getSelectedPosition("key_filling_type_values", ((FuelFilter) filterHolder).getFillingTypeId());
        int last_filling_missing = getSelectedPosition("key_last_filling_missing_values", ((FuelFilter) filterHolder).getLastFillingMissingId());
        int tank = getSelectedPosition("key_tank_values", ((FuelFilter) filterHolder).getTankId());
        int period = getSelectedPosition("key_period_values", ((FuelFilter) filterHolder).getPeriodId());


        // Spinners are filled from the items lists with the positions just computed, so one
        // position indexes both the items list and the values list.
        initSpinner((Spinner) filterViews.fillingTypeSpinner, "key_filling_type_items", filling_type);
        initSpinner((Spinner) filterViews.lastFillingMissingSpinner, "key_last_filling_missing_items", last_filling_missing);
        initSpinner((Spinner) filterViews.tankSpinner, "key_tank_items", tank);
        initSpinner((Spinner) filterViews.periodSpinner, "key_period_items", period);

        fillPeriodDates();

        filterViews.periodDates.setOnClickListener(dismissListener);
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        // With null listeners AlertDialog simply dismisses on either button, so nothing in this
        // method reacts to OK or Cancel.
        builder.setPositiveButton(android.R.string.ok, null);
        builder.setNegativeButton(android.R.string.cancel, null);
        builder.setView(v);
        Dialog dialog = builder.create();
        // The dialog returned by builder.create() already has a window, so the animation style can
        // be set before it is shown.
        dialog.getWindow().getAttributes().windowAnimations = R.style.DialogAnimation;
        return dialog;
    }


    @Override
    public void renderFields() {
        // An empty car list shows the all label and hides the clear button; otherwise the label is
        // built from the car list and the button is shown. INVISIBLE rather than GONE keeps the
        // button's space, so the row does not shift.
        String carValue = ((FuelFilter) filterHolder).getCars().isEmpty() ?
                getString(R.string.str_trip_filter_all) :
                resolveFilterItemsString(((FuelFilter) filterHolder).getCars());
        filterViews.carValue.setText(carValue);

        ((ImageButton) filterViews.carClearButton).setVisibility(((FuelFilter) filterHolder).getCars().isEmpty() ? View.INVISIBLE : View.VISIBLE);

    }


    /**
     * Turns each selected position back into an id through the values list stored under the key
     * newInstance used. For example, if key_tank_values is [0, 3, 8] and the tank spinner is at
     * position 2, setTankId receives 8. A spinner with no selection reports -1, and get(-1)
     * throws, so every spinner needs a selection.
     */
    @Override
    public void saveSpinnerValues() {
        // The lists are read from the arguments, not from saved state, so they must still be
        // present there.
        Bundle args = getArguments();

        int filling_type_position = ((Spinner) filterViews.fillingTypeSpinner).getSelectedItemPosition();
        int last_filling_missing_position = ((Spinner) filterViews.lastFillingMissingSpinner).getSelectedItemPosition();
        int tank_position = ((Spinner) filterViews.tankSpinner).getSelectedItemPosition();
        int period_position = ((Spinner) filterViews.periodSpinner).getSelectedItemPosition();



        // The period is stored as a DatePeriod resolved from its id, while the other three fields
        // store the raw id.
        DatePeriod period = DatePeriod.get(args.getIntegerArrayList("key_period_values").get(period_position));
        ((FuelFilter) filterHolder).setFillingTypeId(args.getIntegerArrayList("key_filling_type_values").get(filling_type_position));
        ((FuelFilter) filterHolder).setLastFillingmissingId(args.getIntegerArrayList("key_last_filling_missing_values").get(last_filling_missing_position));
        ((FuelFilter) filterHolder).setTankId(args.getIntegerArrayList("key_tank_values").get(tank_position));
        ((FuelFilter) filterHolder).setPeriod(period);

    }



}
