/*
 * Runs an editor screen for one fuelling record and keeps every form value, including car fields,
 * "velmetro_*" record fields, address text and the dirty flag, in the fragment's own arguments
 * Bundle, which serves as the single store that the views are redrawn from. The Bundle is seeded
 * by newInstance and turned into a record with BundleMappers.mapVelmetro whenever the presenter
 * must build a temporary record, validate it or save it. Clicks, dialog results and text edits
 * change the Bundle, mark the form dirty, refresh the affected views and usually revalidate.
 * Public methods such as setVelmetro, setCar, updateValidations and updateLocation let other
 * objects push results back into the form. Listener fields are built with this fragment and an int
 * selector, so several behaviours share one listener class.
 */
package ee.dalnorix.drararex.presentation.view.velmetro;

import tasks.PickerFocusTask;

import app.chart.AutoRecordDialogAction;

import android.os.Bundle;
import android.text.InputType;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.Toast;

import androidx.activity.result.ActivityResultLauncher;
import androidx.core.widget.TextViewCompat;
import androidx.fragment.app.DialogFragment;

import message.SnackbarHelper;

import ee.dalnorix.drararex.R;
import ee.dalnorix.drararex.domain.model.entities.Address;
import ee.dalnorix.drararex.domain.model.entities.NameValuePairs;
import ee.dalnorix.drararex.presentation.view.BaseActivity;
import ee.dalnorix.drararex.presentation.view.BaseFragment;
import ee.dalnorix.drararex.presentation.view.trips.DateTimeDialog2;
import ee.dalnorix.drararex.presentation.view.trips.OdometerDialog;

import app.data.Car;
import app.data.Fillup;

import app.velmetro.AmountTextWatcher;
import app.velmetro.FocusToggleListener;
import app.velmetro.VelmetroEditorClickListener;
import app.velmetro.VelmetroEditorMenuProvider;
import app.velmetro.VelmetroEditorResultListener;
import app.velmetro.VelmetroEditorTouchListener;
import velmetro.VelmetroEditorViewHolder;
import app.velmetro.TankNumberSelectedListener;
import app.velmetro.TotalCostTextWatcher;
import app.velmetro.UnitCostTextWatcher;

import app.format.FormatUtils;

import app.model.FuelUnit;
import app.model.ValidationError;

import app.mapping.BundleMappers;
import app.mapping.DialogHelper;
import app.mapping.NameValuePairFactory;
import app.mapping.PermissionUtils;

import app.presenter.VelmetroEditorPresenter;
import app.ui.EditorFocusListener;

import app.drararex.control.TaskDispatcher;

import app.resources.ColorResources;

import navigation.CarsNavigation;

import validation.FuellingValidationMessages;

import java.util.ArrayList;
import java.util.List;

public class VelmetroEditorFragment extends BaseFragment<VelmetroEditorPresenter> implements View.OnClickListener {

    /**
     * Neither menu item is assigned in this class; updateMenuItems skips each one while it is
     * still null, so calling it before the menu exists is harmless.
     */
    public MenuItem saveMenuItem;
    public MenuItem deleteMenuItem;

    /**
     * Stays false until the first onResume. setUpdateOnResume puts it back to false so the next
     * resume does not rebuild the temporary record.
     */
    public boolean resumed = false;
    /**
     * Only saveVelmetro sets this, and nothing in this class clears it, so after the first save
     * attempt every validateVelmetro call passes true to the presenter.
     */
    public boolean saveAttempted = false;

    /**
     * Filled in onCreateView; almost every update method dereferences it, so they must not run
     * before the view is created.
     */
    public VelmetroEditorViewHolder viewHolder;

    /**
     * Registered in onViewCreated together with the view lifecycle owner, so the provider is
     * removed again when the fragment's view is destroyed.
     */
    public final VelmetroEditorMenuProvider menuProvider = new VelmetroEditorMenuProvider(this);

    // Listeners
    public final VelmetroEditorResultListener odometerResultListener  = new VelmetroEditorResultListener(this, 0);
    /**
     * The odometer and date listeners are registered in onCreateView under request keys that must
     * match, character for character, the keys onClick passes to OdometerDialog and
     * DateTimeDialog2; otherwise the dialog results never reach this fragment.
     */
    public final VelmetroEditorResultListener dateResultListener      = new VelmetroEditorResultListener(this, 1);
    /**
     * Built while the fragment object is constructed and used only by findLocationWithPermission
     * when fine location permission is missing. The same selector 2 is passed for both listener
     * arguments.
     */
    public final ActivityResultLauncher locationPermissionLauncher = PermissionUtils.createFineLocationPermissionResultLauncher(this, new VelmetroEditorResultListener(this, 2), new VelmetroEditorResultListener(this, 2), new TaskDispatcher(20));

    /**
     * The tank listener handles tank spinner selections. The touch listener is set on the root
     * view in onViewCreated.
     */
    public final TankNumberSelectedListener tankSelectedListener   = new TankNumberSelectedListener(this);
    public final VelmetroEditorTouchListener touchListener           = new VelmetroEditorTouchListener(this);

    /**
     * Shared by the three cost inputs (amount, unit price, total) as their focus change listener.
     */
    public final EditorFocusListener focusChangeListener    = new EditorFocusListener(4, this);

    /**
     * One watcher per cost input; textWatcherFor picks which of the three belongs to a given
     * EditText.
     */
    public final AmountTextWatcher      amountWatcher    = new AmountTextWatcher(this);
    public final UnitCostTextWatcher    unitCostWatcher  = new UnitCostTextWatcher(this);
    public final TotalCostTextWatcher   totalCostWatcher = new TotalCostTextWatcher(this);
    /**
     * Attached to the vehicle and odometer error views, not to the info icons, which go through
     * onClick instead.
     */
    public final FocusToggleListener      infoClickListener = new FocusToggleListener(0);

    /**
     * Leaves the editor through the base class back handling, the same path as a back press.
     */
    public void close() {
        performBack();
    }

    /**
     * Has a side effect: when the base class reports unsaved changes, this opens a save-or-discard
     * message dialog before returning. It then returns a second base call rather than the first
     * result, so the caller gets a fresh dirty check while the dialog decides what happens next.
     */
    @Override
    public boolean isFormDirty() {
        if(super.isFormDirty()) {
            AutoRecordDialogAction listener = new AutoRecordDialogAction(2, this);
            String title = getString(R.string.str_title_trips_close);
            String message = getString(R.string.str_trip_save_warning);
            String positiveButton = getString(R.string.save);
            String negativeButton = getString(R.string.no);
            DialogHelper.createMessageDialog(getBaseActivity(), title, message, listener, true, false, positiveButton, negativeButton);
        }

        return super.isFormDirty();
    }

    /**
     * Copies every entry of b into a new Bundle, so b must not be null. It then snapshots the
     * three cost values under key_temp_* keys; a cost missing from b is stored as 0.0 because
     * Bundle.getDouble defaults to that. The presenter tag is stored with the rest, so the
     * arguments carry everything this fragment needs.
     */
    public static VelmetroEditorFragment newInstance(String presenterTag, Bundle b) {
        VelmetroEditorFragment fragment = new VelmetroEditorFragment();

        Bundle args = new Bundle();
        args.putAll(b);
        args.putDouble("key_temp_fuel_amount", b.getDouble("velmetro_amount"));
        args.putDouble("key_temp_unit_cost", b.getDouble("velmetro_unit_cost"));
        args.putDouble("key_temp_total_cost", b.getDouble("velmetro_total_cost"));
        args.putString("presenter_tag", presenterTag);
        fragment.setArguments(args);

        return fragment;
    }

    /**
     * Binds every view into the holder, spaces the form rows, sets the title and registers the
     * dialog result listeners. The view starts fully transparent and is faded in at the end of
     * onViewCreated.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        screenName = "Velmetro Editor Fragment";

        View view = inflater.inflate(R.layout.frg_velmetro_editor, container, false);

        viewHolder = new VelmetroEditorViewHolder();
        viewHolder.carLayout                 = view.findViewById(R.id.id_velmetro_editor_car_la);
        viewHolder.tankLayout                = view.findViewById(R.id.id_velmetro_editor_tank_la);
        viewHolder.odometerFullLayout        = view.findViewById(R.id.id_velmetro_editor_odometer_full_la);
        viewHolder.odometerLayout            = view.findViewById(R.id.id_velmetro_editor_odometer_la);
        viewHolder.dateFullLayout            = view.findViewById(R.id.id_velmetro_editor_date_full_la);
        viewHolder.dateLayout                = view.findViewById(R.id.id_velmetro_editor_date_la);
        viewHolder.fuelAmountFullLayout      = view.findViewById(R.id.id_velmetro_editor_fuel_amount_full_la);
        viewHolder.fuelAmountLayout          = view.findViewById(R.id.id_velmetro_editor_fuel_amount_la);
        viewHolder.fuelPriceFullLayout       = view.findViewById(R.id.id_velmetro_editor_fuel_price_full_la);
        viewHolder.fuelPriceLayout           = view.findViewById(R.id.id_velmetro_editor_fuel_price_la);
        viewHolder.totalCostFullLayout       = view.findViewById(R.id.id_velmetro_editor_total_cost_full_la);
        viewHolder.totalCostLayout           = view.findViewById(R.id.id_velmetro_editor_total_cost_la);
        viewHolder.fullTankLayout            = view.findViewById(R.id.id_velmetro_editor_full_tank_la);
        viewHolder.lastFillingMissingLayout  = view.findViewById(R.id.id_velmetro_editor_last_filling_missing_la);
        viewHolder.locationLayout            = view.findViewById(R.id.id_velmetro_editor_location_la);
        viewHolder.notesLayout               = view.findViewById(R.id.id_velmetro_editor_notes_la);
        viewHolder.fullTankInfo              = view.findViewById(R.id.id_velmetro_editor_full_tank_info);
        viewHolder.lastFillingMissingInfo    = view.findViewById(R.id.id_velmetro_editor_last_filling_missing_info);
        viewHolder.odometerReduce            = view.findViewById(R.id.id_velmetro_editor_odometer_reduce);
        viewHolder.odometerIncrease          = view.findViewById(R.id.id_velmetro_editor_odometer_increase);
        viewHolder.carInput                  = view.findViewById(R.id.id_velmetro_editor_car_inp);
        viewHolder.fuelUnitInput             = view.findViewById(R.id.id_velmetro_editor_vehicle_fuel_unit_inp);
        viewHolder.vehicleError              = view.findViewById(R.id.id_velmetro_editor_vehicle_error);
        viewHolder.odometerLabel             = view.findViewById(R.id.id_velmetro_editor_odometer_lbl);
        viewHolder.odometerInput             = view.findViewById(R.id.id_velmetro_editor_odometer_inp);
        viewHolder.odometerError             = view.findViewById(R.id.id_velmetro_editor_odometer_error);
        viewHolder.dateLabel                 = view.findViewById(R.id.id_velmetro_editor_date_lbl);
        viewHolder.dateInput                 = view.findViewById(R.id.id_velmetro_editor_date_inp);
        viewHolder.dateError                 = view.findViewById(R.id.id_velmetro_editor_date_error);
        viewHolder.fuelAmountLabel           = view.findViewById(R.id.id_velmetro_editor_fuel_amount_lbl);
        viewHolder.fuelAmountInput           = view.findViewById(R.id.id_velmetro_editor_fuel_amount_inp);
        viewHolder.fuelAmountError           = view.findViewById(R.id.id_velmetro_editor_fuel_amount_error);
        viewHolder.fuelAmountUnit            = view.findViewById(R.id.id_velmetro_editor_fuel_amount_unit);
        viewHolder.fuelPriceLabel            = view.findViewById(R.id.id_velmetro_editor_fuel_price_lbl);
        viewHolder.fuelPriceInput            = view.findViewById(R.id.id_velmetro_editor_fuel_price_inp);
        viewHolder.fuelPriceError            = view.findViewById(R.id.id_velmetro_editor_fuel_price_error);
        viewHolder.fuelPriceUnit             = view.findViewById(R.id.id_velmetro_editor_fuel_price_unit);
        viewHolder.totalCostLabel            = view.findViewById(R.id.id_velmetro_editor_total_cost_lbl);
        viewHolder.totalCostInput            = view.findViewById(R.id.id_velmetro_editor_total_cost_inp);
        viewHolder.totalCostError            = view.findViewById(R.id.id_velmetro_editor_total_cost_error);
        viewHolder.totalCostUnit             = view.findViewById(R.id.id_velmetro_editor_total_cost_unit);
        viewHolder.fullTankInput             = view.findViewById(R.id.id_velmetro_editor_full_tank_inp);
        viewHolder.lastFillingMissingInput   = view.findViewById(R.id.id_velmetro_editor_last_filling_missing_inp);
        viewHolder.notesInput                = view.findViewById(R.id.id_velmetro_editor_notes_inp);
        viewHolder.locationInput             = view.findViewById(R.id.id_velmetro_editor_location_inp);
        viewHolder.locationClear             = view.findViewById(R.id.id_velmetro_editor_location_clear);
        viewHolder.locationProgress          = view.findViewById(R.id.id_velmetro_editor_location_progress);
        viewHolder.locationFind              = view.findViewById(R.id.id_velmetro_editor_location_find);
        viewHolder.tankSpinner               = view.findViewById(R.id.id_velmetro_editor_tank_spn);

        // The casts require these rows to be RelativeLayout or LinearLayout exactly as written in
        // frg_velmetro_editor; a different root type in the layout would throw ClassCastException
        // here.
        setViewTopMargin((RelativeLayout) viewHolder.carLayout);
        setViewTopMargin((RelativeLayout) viewHolder.tankLayout);
        setViewTopMargin((LinearLayout) viewHolder.odometerFullLayout);
        setViewTopMargin((LinearLayout) viewHolder.dateFullLayout);
        setViewTopMargin((LinearLayout) viewHolder.fuelAmountFullLayout);
        setViewTopMargin((LinearLayout) viewHolder.fuelPriceFullLayout);
        setViewTopMargin((LinearLayout) viewHolder.totalCostFullLayout);
        setViewTopMargin((RelativeLayout) viewHolder.fullTankLayout);
        setViewTopMargin((RelativeLayout) viewHolder.lastFillingMissingLayout);
        setViewTopMargin((RelativeLayout) viewHolder.locationLayout);
        setViewTopMargin((RelativeLayout) viewHolder.notesLayout);

        // A missing id reads as -1, and any id of 0 or less counts as a new record. For example,
        // -1 or 0 gives the add title and 12 gives the edit title. updateMenuItems uses the same
        // rule.
        int velmetroId = requireArguments().getInt("velmetro_id", -1);
        requireActivity().setTitle(velmetroId <= 0 ? R.string.str_title_velmetro_add : R.string.str_title_velmetro_edit);

        // Stays invisible until onViewCreated starts the 200 ms fade-in, which avoids showing the
        // form before its values are filled in.
        view.setAlpha(0F);
        // The fragment is passed as lifecycle owner, so results are delivered only while it is at
        // least started and the listeners are cleared when it is destroyed.
        getParentFragmentManager().setFragmentResultListener("fuellingsEditorExpenseDateRequestKey", this, dateResultListener);
        getParentFragmentManager().setFragmentResultListener("velmetroEditorOdometerRequestKey", this, odometerResultListener);

        return view;
    }

    @Override
    public void onResume() {
        super.onResume();

        // The first resume is skipped because onViewCreated has already built the temp velmetro.
        // Later resumes rebuild it from the arguments. setUpdateOnResume clears the flag so the
        // next resume is skipped again.
        if(resumed) {
            presenter.createTempVelmetro(BundleMappers.mapVelmetro(requireArguments()), false);
        }

        resumed = true;
    }

    /**
     * Sets up the tank spinner, cost input types, the first fill of the form, every click and
     * focus listener, and finally the fade-in. The spinner and its lists must be ready before
     * createTempVelmetro or updateViews run, because those paths read the tank selection.
     */
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        requireActivity().addMenuProvider(menuProvider, getViewLifecycleOwner());

        // This must run before the adapter below is built. It writes the
        // "velmetro_tank_number_items" and "_values" lists that the adapter and the selection
        // lookup read.
        updateTankNumberItems();
        Bundle args = requireArguments();
        ArrayList<Integer> values = args.getIntegerArrayList("velmetro_tank_number_values");
        // Maps the stored tank value, default 1, to its index in the values list, which has the
        // same order as the items list the adapter shows. Example: values [1, 2] with a stored 2
        // select position 1.
        int selectedPosition = getSpinnerSelectedPositionByValue(values, args.getInt("velmetro_tank_number_value", 1));

        Spinner spinner = this.viewHolder.tankSpinner;
        ArrayAdapter<String> adapterSpinner = new ArrayAdapter<>(getBaseActivity(), R.layout.spinner_item_vehicle_type, requireArguments().getStringArrayList("velmetro_tank_number_items"));
        adapterSpinner.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinner.setAdapter(adapterSpinner);
        spinner.setSelection(selectedPosition);
        // Posted so that the task runs on the UI thread after the spinner has been attached and
        // laid out, not during this method.
        spinner.post(new PickerFocusTask(12, this, spinner));

        // setRawInputType changes only the declared content type, so the phone-style keypad is
        // offered while the existing key listener and text handling of the three cost fields stay
        // as they are.
        this.viewHolder.fuelAmountInput.setRawInputType(InputType.TYPE_CLASS_PHONE);
        this.viewHolder.fuelPriceInput.setRawInputType(InputType.TYPE_CLASS_PHONE);
        this.viewHolder.totalCostInput.setRawInputType(InputType.TYPE_CLASS_PHONE);

        // On a fresh start the temp velmetro is built from the arguments. After recreation the
        // arguments already hold the edited values, so only the views are redrawn.
        if(savedInstanceState == null) {
            presenter.createTempVelmetro(BundleMappers.mapVelmetro(requireArguments()), false);
        } else {
            updateViews();
            updateTankVisibility();
        }

        // Root touches go to the touch listener. Every layout click below goes through onClick,
        // which ends by hiding the keyboard.
        requireView().setOnTouchListener(touchListener);
        this.viewHolder.carLayout.setOnClickListener(this);
        this.viewHolder.odometerLayout.setOnClickListener(this);
        this.viewHolder.dateLayout.setOnClickListener(this);
        this.viewHolder.fullTankLayout.setOnClickListener(this);
        this.viewHolder.lastFillingMissingLayout.setOnClickListener(this);
        // Both info icons share one branch in onClick that shows the same consumption info dialog.
        this.viewHolder.fullTankInfo.setOnClickListener(this);
        this.viewHolder.lastFillingMissingInfo.setOnClickListener(this);
        this.viewHolder.notesLayout.setOnClickListener(this);
        this.viewHolder.locationLayout.setOnClickListener(this);
        this.viewHolder.locationFind.setOnClickListener(this);
        this.viewHolder.locationClear.setOnClickListener(this);

        this.viewHolder.fuelAmountInput.setOnFocusChangeListener(focusChangeListener);
        this.viewHolder.fuelPriceInput.setOnFocusChangeListener(focusChangeListener);
        this.viewHolder.totalCostInput.setOnFocusChangeListener(focusChangeListener);

        // Selector 0 raises the odometer and 1 lowers it.
        this.viewHolder.odometerIncrease.setOnClickListener(new VelmetroEditorClickListener(this, 0));
        this.viewHolder.odometerReduce.setOnClickListener(new VelmetroEditorClickListener(this, 1));

        this.viewHolder.vehicleError.setOnClickListener(infoClickListener);
        this.viewHolder.odometerError.setOnClickListener(infoClickListener);

        // True after onCreateView set alpha to 0, so the fade runs once per created view.
        if(view.getAlpha() < 1F) {
            view.animate().alpha(1F).setDuration(200L);
        }
    }

    /**
     * Every dirty mark also refreshes the menu so the save item appears as soon as something
     * changes.
     */
    @Override
    public void setFormDirty() {
        super.setFormDirty();
        updateMenuItems();
    }

    /**
     * Save shows while the form is dirty or the record is new, and delete shows only for an
     * existing record. Example: velmetro_id 0 shows save and hides delete; velmetro_id 7 with a
     * clean form hides save and shows delete. A missing id reads as 0 and counts as new.
     */
    public final void updateMenuItems() {
        Bundle args = requireArguments();
        if(this.saveMenuItem != null) {
            this.saveMenuItem.setVisible(args.getBoolean("form_dirty") || args.getInt("velmetro_id") <= 0);
        }

        if(this.deleteMenuItem != null) {
            this.deleteMenuItem.setVisible(args.getInt("velmetro_id", 0) <= 0 ? false : true);
        }
    }

    /**
     * Routes clicks by view id. The toggles edit the arguments in place and mark the form dirty,
     * the odometer and date rows open dialogs whose results arrive through the registered
     * listeners, and every branch falls through to hiding the keyboard.
     */
    @Override
    public void onClick(View view) {
        int id = view.getId();

        if (id == R.id.id_velmetro_editor_car_la) {
            CarsNavigation.navigateToCarsSelectorView(getBaseActivity());
        }
        else if (id == R.id.id_velmetro_editor_odometer_la) {
            // The current odometer value from the arguments seeds the dialog. The request key must
            // equal the one registered in onCreateView.
            DialogFragment dialogFragment = OdometerDialog.newInstance("velmetroEditorOdometerRequestKey", getString(R.string.str_velmetro_odometer_lbl), null, requireArguments().getDouble("velmetro_odometer"), 0.0D, false);
            BaseActivity.showDialogFragment(VelmetroEditorFragment.this, dialogFragment, "odometer_dialog_fragment");
        }
        else if (id == R.id.id_velmetro_editor_date_la) {
            // Opens the date and time picker seeded with the stored time in milliseconds. Its
            // result comes back under the date request key registered in onCreateView.
            DialogFragment dateDialog = DateTimeDialog2.newInstance("fuellingsEditorExpenseDateRequestKey", 0, requireArguments().getLong("velmetro_time"), 0L);
            BaseActivity.showDialogFragment(VelmetroEditorFragment.this, dateDialog, "date_time_dialog_fragment_2");
        }
        else if (id == R.id.id_velmetro_editor_full_tank_la) {
            Bundle args = requireArguments();
            // XOR with true flips the flag; a missing key reads as false, so the first tap sets it
            // to true.
            args.putBoolean("velmetro_is_full_tank", (args.getBoolean("velmetro_is_full_tank") ^ true));
            updateFullTankText();
            setFormDirty();
        }
        else if (id == R.id.id_velmetro_editor_last_filling_missing_la) {
            Bundle args = requireArguments();
            args.putBoolean("velmetro_is_last_filling_missing", (args.getBoolean("velmetro_is_last_filling_missing") ^ true));
            updateLastFillingMissingText();
            setFormDirty();
        }
        else if (id != R.id.id_velmetro_editor_full_tank_info && id != R.id.id_velmetro_editor_last_filling_missing_info) {
            if (id == R.id.id_velmetro_editor_notes_la) {
                VelmetroEditorResultListener listener = new VelmetroEditorResultListener(VelmetroEditorFragment.this, 3);
                String title = getString(R.string.str_title_velmetro_notes);
                // The notes dialog starts from the stored notes, or an empty string when none are
                // stored, and hands its result to a listener with selector 3.
                DialogHelper.createVelmetroNotesDialog(getBaseActivity(), title, requireArguments().getString("velmetro_notes", ""), listener);
            }
            else if (id == R.id.id_velmetro_editor_location_la) {
                Bundle args = requireArguments();
                double lat = args.getDouble("velmetro_latitude", 0.0D);
                double lon = args.getDouble("velmetro_longitude", 0.0D);
                String addressName = args.getString("address_name", "");
                String addressAddress = args.getString("address", "");
                // Passes the stored name, address and coordinates to the presenter; 0.0 and 0.0
                // mean no location has been set.
                this.presenter.navigateToMapView(addressName, addressAddress, lat, lon);
            }
            else if (id == R.id.id_velmetro_editor_location_find) {
                findLocationWithPermission();
            }
            else if (id == R.id.id_velmetro_editor_location_clear) {
                // Storing 0.0, 0.0 is what updateLocationText treats as no location. updateAddress
                // then blanks the name and address; only the updateLocation call marks the form
                // dirty.
                updateLocation(0.0D, 0.0D);
                updateAddress((Address)null);
            }
        } else {
            String title = getString(R.string.str_velmetro_dialog_consumption_info_title);
            String message = getString(R.string.str_velmetro_dialog_consumption_info_message);
            String button = getString(R.string.ok);
            DialogHelper.createMessageDialog(getBaseActivity(), title, message, null, false, false, button, null);
        }

        hideKeyboardAndClearFocus();
    }

    /**
     * Compares ids before the car's fields overwrite car_id in the arguments. Example: stored car
     * 3 and new car 5 means fuel units are reset and the form is marked dirty; choosing car 3
     * again rebuilds the temporary record without either. A missing car_id reads as 0.
     */
    public void setCar(Car car) {
        boolean resetFuelUnits = false;
        if(requireArguments().getInt("car_id") != car.getId()) {
            resetFuelUnits = true;
        }

        requireArguments().putAll(BundleMappers.mapCar(car));
        updateTankVisibility();
        presenter.createTempVelmetro(BundleMappers.mapVelmetro(requireArguments()), resetFuelUnits);
        if(resetFuelUnits) {
            this.setFormDirty();
        }
    }

    /**
     * Stores the currency, then reads it back with an empty default. Bundle.getString returns that
     * default when the stored value is null, so a null currency shows as an empty unit label.
     */
    public void updateCurrency(String currency) {
        requireArguments().putString("settings_currency", currency);

        String currencySymbol = requireArguments().getString("settings_currency", "");
        this.viewHolder.fuelPriceUnit.setText(currencySymbol);
        this.viewHolder.totalCostUnit.setText(currencySymbol);
    }

    /**
     * The tank row is shown only when the mapped car has two or more tanks; otherwise it is GONE
     * and takes no space.
     */
    public final void updateTankVisibility() {
        Car car = BundleMappers.mapCar(requireArguments());
        this.viewHolder.tankLayout.setVisibility(car.getNbrOfTanks() > 1 ? View.VISIBLE : View.GONE);
    }

    /**
     * Merges the record into the arguments and redraws the form. updateViews returns early when
     * the fragment is not added, but the tank lists and spinner contents below are still rebuilt,
     * so the view holder must already exist. The adapter's contents are replaced in place, so the
     * spinner keeps the same adapter object.
     */
    public void setVelmetro(Fillup velmetro) {
        Bundle args = BundleMappers.mapVelmetro(velmetro);
        requireArguments().putAll(args);

        updateViews();
        updateTankVisibility();
        updateTankNumberItems();

        ArrayAdapter<CharSequence> adapterSpinner = (ArrayAdapter)this.viewHolder.tankSpinner.getAdapter();
        adapterSpinner.clear();
        adapterSpinner.addAll(requireArguments().getStringArrayList("velmetro_tank_number_items"));
    }

    /**
     * The guard prevents touching views after the fragment has been detached, for example when a
     * location lookup finishes late.
     */
    @Override
    public void showProgress(boolean show) {
        if(!isAdded()) {
            return;
        }

        this.viewHolder.locationProgress.setVisibility(show ? View.VISIBLE : View.GONE);
    }

    /**
     * Red text marks yes, the case that changes how the record is treated; no is shown in dark
     * grey.
     */
    public final void updateLastFillingMissingText() {
        boolean lastFillingMissing = requireArguments().getBoolean("velmetro_is_last_filling_missing");
        this.viewHolder.lastFillingMissingInput.setText(getString(lastFillingMissing ? R.string.yes : R.string.no));
        this.viewHolder.lastFillingMissingInput.setTextColor(ColorResources.getColor(requireContext(), lastFillingMissing ? R.color.clr_circle_red_500 : R.color.clr_txt_grey_dark));
    }

    /**
     * Same pattern as the missing-filling toggle, but with a different red colour resource for
     * yes.
     */
    public final void updateFullTankText() {
        boolean fullTank = requireArguments().getBoolean("velmetro_is_full_tank");
        this.viewHolder.fullTankInput.setText(getString(fullTank ? R.string.yes : R.string.no));
        this.viewHolder.fullTankInput.setTextColor(ColorResources.getColor(requireContext(), fullTank ? R.color.clr_txt_red : R.color.clr_txt_grey_dark));
    }

    /**
     * Builds the tank names and values from the car's two tank fuel types (missing keys read as 0)
     * and stores both lists in the arguments. The two lists share one order, which the spinner
     * adapter and the position lookup in onViewCreated rely on.
     */
    public final void updateTankNumberItems() {
        Bundle args = requireArguments();
        int tank1FuelType = args.getInt("car_tank_1_fuel_type_value");
        int tank2FuelType = args.getInt("car_tank_2_fuel_type_value");
        NameValuePairs nameValuePairs = NameValuePairFactory.getTanksWithFuelType(requireContext(), tank1FuelType, tank2FuelType);
        ArrayList<String> items = nameValuePairs.getNames();
        args.putStringArrayList("velmetro_tank_number_items", items);
        ArrayList<Integer> values = nameValuePairs.getValues();
        args.putIntegerArrayList("velmetro_tank_number_values", values);
    }

    /**
     * Redraws every field from the arguments, then refreshes the menu and runs a validation, so
     * each full redraw also updates the error display. The early return covers calls that arrive
     * after the fragment is detached.
     */
    public final void updateViews() {
        if(!isAdded()) {
            return;
        }

        Bundle args = requireArguments();
        this.viewHolder.carInput.setText(args.getString("car_name"));

        // The unit depends on the selected tank, so it has to be read after the tank value is in
        // the arguments.
        FuelUnit fuelUnit = getSelectedFuelUnit();
        String fuelUnitString = getString(fuelUnit.getStringResourceId());
        this.viewHolder.fuelUnitInput.setText(fuelUnitString);

        double odometer = args.getDouble("velmetro_odometer");
        this.viewHolder.odometerInput.setText(FormatUtils.formatOdometer(odometer));

        long date = args.getLong("velmetro_time");
        this.viewHolder.dateInput.setText(FormatUtils.formatDateInstance(date));

        this.viewHolder.notesInput.setText(args.getString("velmetro_notes"));

        updateCostTexts();
        updateFullTankText();
        updateLastFillingMissingText();
        updateLocationText();

        String currency = requireArguments().getString("settings_currency", "");
        this.viewHolder.fuelPriceUnit.setText(currency);
        this.viewHolder.totalCostUnit.setText(currency);

        fuelUnit = getSelectedFuelUnit();
        String fuelAmountUnitString = getString(fuelUnit.getAbbrStringResourceId());
        this.viewHolder.fuelAmountUnit.setText(fuelAmountUnitString);

        updateMenuItems();
        validateVelmetro();
    }

    /**
     * Amount and total are shown with 2 decimals and unit price with 3. Missing values read as
     * 0.0, so a new record shows zeros.
     */
    public final void updateCostTexts() {
        Bundle args = requireArguments();

        double fuelAmount = args.getDouble("velmetro_amount");
        String fuelAmountString = FormatUtils.formatDouble(fuelAmount, 2);
        this.viewHolder.fuelAmountInput.setText(fuelAmountString);

        double fuelPrice = args.getDouble("velmetro_unit_cost");
        String fuelPriceString = FormatUtils.formatDouble(fuelPrice, 3);
        this.viewHolder.fuelPriceInput.setText(fuelPriceString);

        double totalCost = args.getDouble("velmetro_total_cost");
        String totalCostString = FormatUtils.formatDouble(totalCost, 2);
        this.viewHolder.totalCostInput.setText(totalCostString);
    }

    /**
     * A null address clears both name and address to empty strings. Unlike updateLocation, this
     * does not mark the form dirty.
     */
    public void updateAddress(Address address) {
        requireArguments().putString("address_name", address == null ? "" : address.getName());
        requireArguments().putString("address", address == null ? "" : address.getAddress());
        updateLocationText();
    }

    /**
     * Chooses the text in order: a stored address name when non-empty, otherwise blank when both
     * coordinates are exactly 0, otherwise the two coordinates, each formatted to 7 decimals and
     * joined by a comma and space. A real point at exactly 0, 0 with no name therefore shows as
     * empty. INVISIBLE keeps the clear button's space in the layout.
     */
    public final void updateLocationText() {
        Bundle args = requireArguments();
        double latitude = args.getDouble("velmetro_latitude", 0.0D);
        double longitude = args.getDouble("velmetro_longitude", 0.0D);
        Address address = new Address(args.getString("address_name", ""), args.getString("address", ""));

        if(address.getNameIfExists().length() > 0) {
            this.viewHolder.locationInput.setText(address.getNameIfExists());
            this.viewHolder.locationClear.setVisibility(View.VISIBLE);
        } else if(latitude == 0 && longitude == 0) {
            this.viewHolder.locationInput.setText("");
            this.viewHolder.locationClear.setVisibility(View.INVISIBLE);
        } else {
            String latString = FormatUtils.formatDouble(latitude, 7);
            String lonString = FormatUtils.formatDouble(longitude, 7);
            this.viewHolder.locationInput.setText(latString + ", " + lonString);
            this.viewHolder.locationClear.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Writes both coordinates, redraws the location text and marks the form dirty; passing 0.0,
     * 0.0 clears the location.
     */
    public void updateLocation(double latitude, double longitude) {
        Bundle args = requireArguments();
        args.putDouble("velmetro_latitude", latitude);
        args.putDouble("velmetro_longitude", longitude);
        updateLocationText();
        setFormDirty();
    }

    /**
     * Switches the find button between two drawables depending on whether a location is present.
     */
    public void updateLocationIcon(boolean hasLocation) {
        if(!hasLocation) {
            this.viewHolder.locationFind.setImageResource(2131230972);
        } else {
            this.viewHolder.locationFind.setImageResource(2131231004);
        }
    }

    /**
     * Overwrites the key_temp_* snapshot taken in newInstance. The real "velmetro_*" cost keys are
     * left untouched.
     */
    public static void putTempAmounts(VelmetroEditorFragment fragment, double fuelAmount, double unitCost, double totalCost) {
        // requireArguments throws if the fragment has no arguments, which cannot happen for
        // instances built through newInstance.
        Bundle args = fragment.requireArguments();
        args.putDouble("key_temp_fuel_amount", fuelAmount);
        args.putDouble("key_temp_unit_cost", unitCost);
        args.putDouble("key_temp_total_cost", totalCost);
    }

    public void setUpdateOnResume() {
        this.resumed = false;
    }

    /**
     * A null string from getValidationString means no error. The three cost fields show their own
     * error if they have one, otherwise the shared mismatch error. Example: only the mismatch
     * error present means amount, price and total all show that text and all turn red, while
     * odometer and date stay normal.
     */
    public void updateValidations(List<ValidationError> validationErrors) {
        String fuelAmountError = getValidationString(FuellingValidationMessages.getFuelAmountErrorStringId(validationErrors));
        String unitCostError = getValidationString(FuellingValidationMessages.getUnitCostErrorStringId(validationErrors));
        String totalCostError = getValidationString(FuellingValidationMessages.getTotalCostErrorStringId(validationErrors));
        String consumptionError = getValidationString(FuellingValidationMessages.getUnmachingAmountsErrorStringId(validationErrors));
        String odometerError = getValidationString(FuellingValidationMessages.getOdometerErrorStringId(validationErrors));
        String dateError = getValidationString(FuellingValidationMessages.getDateErrorStringId(validationErrors));

        this.viewHolder.fuelAmountError.setText((fuelAmountError != null ? fuelAmountError : consumptionError));
        this.viewHolder.fuelPriceError.setText((unitCostError != null ? unitCostError : consumptionError));
        this.viewHolder.totalCostError.setText((totalCostError != null ? totalCostError : consumptionError));
        this.viewHolder.odometerError.setText(odometerError);
        this.viewHolder.dateError.setText(dateError);

        // Each block sets the background and text styles in both branches, so clearing an error
        // fully restores the normal look instead of leaving red styling behind.
        if (fuelAmountError != null || consumptionError != null) {
            this.viewHolder.fuelAmountLayout.setBackground(ColorResources.getDrawable(requireContext(), R.drawable.list_background_simple_line_red));
            TextViewCompat.setTextAppearance(this.viewHolder.fuelAmountLabel, R.style.LabelTextRed);
            TextViewCompat.setTextAppearance(this.viewHolder.fuelAmountInput, R.style.ValueTextRed);
            TextViewCompat.setTextAppearance(this.viewHolder.fuelAmountUnit, R.style.LabelTextRed);
        } else {
            this.viewHolder.fuelAmountLayout.setBackground(ColorResources.getDrawable(requireContext(), R.drawable.list_background_simple_line));
            TextViewCompat.setTextAppearance(this.viewHolder.fuelAmountLabel, R.style.LabelText);
            TextViewCompat.setTextAppearance(this.viewHolder.fuelAmountInput, R.style.ValueText);
            TextViewCompat.setTextAppearance(this.viewHolder.fuelAmountUnit, R.style.LabelText);
        }

        if (unitCostError != null || consumptionError != null) {
            this.viewHolder.fuelPriceLayout.setBackground(ColorResources.getDrawable(requireContext(), R.drawable.list_background_simple_line_red));
            TextViewCompat.setTextAppearance(this.viewHolder.fuelPriceLabel, R.style.LabelTextRed);
            TextViewCompat.setTextAppearance(this.viewHolder.fuelPriceInput, R.style.ValueTextRed);
            TextViewCompat.setTextAppearance(this.viewHolder.fuelPriceUnit, R.style.LabelTextRed);
        } else {
            this.viewHolder.fuelPriceLayout.setBackground(ColorResources.getDrawable(requireContext(), R.drawable.list_background_simple_line));
            TextViewCompat.setTextAppearance(this.viewHolder.fuelPriceLabel, R.style.LabelText);
            TextViewCompat.setTextAppearance(this.viewHolder.fuelPriceInput, R.style.ValueText);
            TextViewCompat.setTextAppearance(this.viewHolder.fuelPriceUnit, R.style.LabelText);
        }

        if (totalCostError != null || consumptionError != null) {
            this.viewHolder.totalCostLayout.setBackground(ColorResources.getDrawable(requireContext(), R.drawable.list_background_simple_line_red));
            TextViewCompat.setTextAppearance(this.viewHolder.totalCostLabel, R.style.LabelTextRed);
            TextViewCompat.setTextAppearance(this.viewHolder.totalCostInput, R.style.ValueTextRed);
            TextViewCompat.setTextAppearance(this.viewHolder.totalCostUnit, R.style.LabelTextRed);
        } else {
            this.viewHolder.totalCostLayout.setBackground(ColorResources.getDrawable(requireContext(), R.drawable.list_background_simple_line));
            TextViewCompat.setTextAppearance(this.viewHolder.totalCostLabel, R.style.LabelText);
            TextViewCompat.setTextAppearance(this.viewHolder.totalCostInput, R.style.ValueText);
            TextViewCompat.setTextAppearance(this.viewHolder.totalCostUnit, R.style.LabelText);
        }

        // The odometer row also tints its plus and minus buttons, which the other rows do not
        // have.
        if (odometerError != null) {
            this.viewHolder.odometerLayout.setBackground(ColorResources.getDrawable(requireContext(), R.drawable.list_background_simple_line_red));
            this.viewHolder.odometerReduce.setColorFilter(ColorResources.getColor(requireContext(), R.color.clr_txt_red_light));
            this.viewHolder.odometerIncrease.setColorFilter(ColorResources.getColor(requireContext(), R.color.clr_txt_red_light));
            TextViewCompat.setTextAppearance(this.viewHolder.odometerLabel, R.style.LabelTextRed);
            TextViewCompat.setTextAppearance(this.viewHolder.odometerInput, R.style.ValueTextRed);
        } else {
            this.viewHolder.odometerLayout.setBackground(ColorResources.getDrawable(requireContext(), R.drawable.list_background_simple_line));
            this.viewHolder.odometerReduce.setColorFilter(ColorResources.getColor(requireContext(), R.color.clr_circle_grey_400));
            this.viewHolder.odometerIncrease.setColorFilter(ColorResources.getColor(requireContext(), R.color.clr_circle_grey_400));
            TextViewCompat.setTextAppearance(this.viewHolder.odometerLabel, R.style.LabelText);
            TextViewCompat.setTextAppearance(this.viewHolder.odometerInput, R.style.ValueText);
        }

        if (dateError != null) {
            this.viewHolder.dateLayout.setBackground(ColorResources.getDrawable(requireContext(), R.drawable.list_background_simple_line_red));
            TextViewCompat.setTextAppearance(this.viewHolder.dateLabel, R.style.LabelTextRed);
            TextViewCompat.setTextAppearance(this.viewHolder.dateInput, R.style.ValueTextRed);
        } else {
            this.viewHolder.dateLayout.setBackground(ColorResources.getDrawable(requireContext(), R.drawable.list_background_simple_line));
            TextViewCompat.setTextAppearance(this.viewHolder.dateLabel, R.style.LabelText);
            TextViewCompat.setTextAppearance(this.viewHolder.dateInput, R.style.ValueText);
        }
    }

    /**
     * Returns quietly when the view is gone or the fragment is detached, since requireView would
     * throw otherwise.
     */
    public void showErrorsOnFormMessage() {
        if(getView() == null || !isAdded()) {
            return;
        }

        String text = getString(R.string.str_validation_errors_on_form);
        SnackbarHelper.make(requireView(), text, -1).show();
    }

    /**
     * Both GPS messages are short toasts on the hosting activity rather than dialogs.
     */
    public void showGpsDisabledDialog() {
        String message = getString(R.string.str_provider_gps_disabled);
        Toast.makeText(getActivity(), message, 0).show();
    }

    public void showGpsErrorDialog() {
        String message = getString(R.string.str_provider_gps_error);
        Toast.makeText(getActivity(), message, 0).show();
    }

    /**
     * Matches by view id. Any input that is neither the amount nor the unit price field gets the
     * total cost watcher, including views that are not cost fields at all.
     */
    public final TextWatcher textWatcherFor(EditText input) {
        if(input.getId() == this.viewHolder.fuelAmountInput.getId()) {
            return this.amountWatcher;
        } else {
            return input.getId() == this.viewHolder.fuelPriceInput.getId() ? this.unitCostWatcher : this.totalCostWatcher;
        }
    }

    /**
     * Acts only when one of the three cost inputs has focus; any other focused view keeps its
     * focus and the keyboard is left alone.
     */
    public final void hideKeyboardAndClearFocus() {
        View focus = requireActivity().getCurrentFocus();
        if(focus != null && (focus.getId() == this.viewHolder.fuelAmountInput.getId()
                || focus.getId() == this.viewHolder.fuelPriceInput.getId()
                || focus.getId() == this.viewHolder.totalCostInput.getId())) {
            getBaseActivity().hideKeyboard();
            focus.clearFocus();
        }
    }

    /**
     * Steps the stored odometer up or down through FormatUtils, with use_decimal defaulting to
     * false. Only the odometer text is redrawn rather than the whole form, then the form is marked
     * dirty and revalidated.
     */
    public final void adjustOdometer(boolean increase) {
        Bundle args = requireArguments();

        double expenseOdometer = args.getDouble("velmetro_odometer", 0.0D);
        boolean decimal = args.getBoolean("use_decimal", false);
        expenseOdometer = FormatUtils.increaseReduceOdometer(expenseOdometer, increase, decimal);
        args.putDouble("velmetro_odometer", expenseOdometer);
        this.viewHolder.odometerInput.setText(FormatUtils.formatOdometer(expenseOdometer));
        setFormDirty();
        validateVelmetro();
    }

    /**
     * With permission already granted the presenter looks up the location at once; otherwise the
     * launcher asks first, and its listeners handle the answer.
     */
    public final void findLocationWithPermission() {
        if(PermissionUtils.hasFineLocationPermission(requireContext())) {
            presenter.findLocation();
        } else {
            PermissionUtils.requestFineLocationPermission(this, locationPermissionLauncher);
        }
    }

    /**
     * Clearing focus first fires the focused cost input's focus listener before the arguments are
     * read into the record.
     */
    public final void saveVelmetro() {
        hideKeyboardAndClearFocus();

        // Set before saving, so this and later validateVelmetro calls pass true to the presenter.
        this.saveAttempted = true;
        // The unit cost is read from the same arguments that are mapped into the record on the
        // next line, and both are handed to the presenter together.
        double oldFuelPrice = requireArguments().getDouble("velmetro_unit_cost", 0.0D);
        Fillup velmetro = BundleMappers.mapVelmetro(requireArguments());
        this.presenter.save(velmetro, oldFuelPrice);
    }

    /**
     * Tank value 2 selects tank 2's fuel unit; any other value, including a missing one that
     * defaults to 1, selects tank 1. A missing unit key falls back to the LITRE id.
     */
    public final FuelUnit getSelectedFuelUnit() {
        Bundle args = requireArguments();
        int tankNumberValue = args.getInt("velmetro_tank_number_value", 1);
        if(tankNumberValue == 2) {
            return FuelUnit.get(args.getInt("car_tank_2_fuel_unit_value", FuelUnit.LITRE.getId()));
        }

        return FuelUnit.get(args.getInt("car_tank_1_fuel_unit_value", FuelUnit.LITRE.getId()));
    }

    /**
     * Uses the same mapping and unit cost read as saveVelmetro. Before the first save attempt,
     * saveAttempted is false, and after it every call passes true.
     */
    public final void validateVelmetro() {
        double oldFuelPrice = requireArguments().getDouble("velmetro_unit_cost", 0.0D);
        Fillup velmetro = BundleMappers.mapVelmetro(requireArguments());
        presenter.validateValues(velmetro, saveAttempted, oldFuelPrice);
    }
}
