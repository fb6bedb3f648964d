/*
 * Drives a form for adding or editing one vehicle record, whose working copy lives in a
 * CarsEditorData built from the fragment arguments or from a saved-state bundle. onCreateView
 * inflates the binding and registers two fragment-result listeners; onViewCreated then builds the
 * data, sets the title, menu, view model observers, nine spinners and field contents, and finally
 * attaches the input listeners. The binding is valid only between onCreateView and onDestroyView,
 * and data and viewModel are assigned in onViewCreated, so every other method must run inside that
 * window. Saving passes the car to the view model, and its two LiveData outcomes come back to
 * ResponseCallback observers tied to the view lifecycle.
 */
package ee.dalnorix.drararex.presentation.view.cars;

import app.trips.CompletionTask;

import app.chart.AutoRecordDialogAction;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.ViewModelProvider;

import app.ui.EditorFocusListener;

import ee.dalnorix.drararex.R;
import ee.dalnorix.drararex.presentation.view.BaseFragmentNew;

import app.data.Car;

import java.util.ArrayList;
import java.util.Locale;

import app.model.TripType;

import kotlin.jvm.internal.Intrinsics;

import app.databinding.CarsEditorFragmentBinding;

import app.di2.ReportsView;

import app.mapping.DialogHelper;

import app.cars.editor.CarsEditorData;
import app.cars.editor.CarsEditorResultListener;
import app.cars.editor.CarsEditorClickListener;
import app.cars.editor.CarsEditorTouchListener;
import app.cars.editor.CarsEditorFragmentFactory;
import app.cars.editor.CarFormTextWatcher;
import app.cars.editor.CarsEditorMenuProvider;
import app.cars.editor.CarsEditorActions;
import app.cars.editor.ResponseCallback;
import app.cars.editor.FunctionObserver;
import app.cars.editor.CarEditorViewModel;

import app.format.FormatUtils;

import kotlin.jvm.functions.Function0;

/**
 * Edit a Car.
 */
public final class CarsEditorFragment extends BaseFragmentNew implements ReportsView {
    /**
     * Static factory built in the static initializer with a null argument, so it exists before any
     * instance does.
     */
    public static final CarsEditorFragmentFactory Companion;
    /**
     * One provider per fragment instance; onViewCreated adds it to the activity bound to the view
     * lifecycle owner, so it is removed again whenever the view is destroyed.
     */
    public final CarsEditorMenuProvider menuProvider = new CarsEditorMenuProvider(this);
    /**
     * Assigned in onViewCreated from a ViewModelProvider scoped to this fragment; reading it
     * earlier ends in an UninitializedPropertyAccessException through the checks used throughout
     * the class.
     */
    public CarEditorViewModel viewModel;
    /**
     * Must be set from outside before onViewCreated runs, because getViewModelFactory throws when
     * it is still null.
     */
    public ViewModelProvider.Factory viewModelFactory;
    /**
     * Working copy of the car and the spinner option lists; rebuilt on every onViewCreated and
     * written out in onSaveInstanceState.
     */
    public CarsEditorData data;
    /**
     * The two listeners differ only by the integer tag passed with this fragment; onCreateView
     * registers tag 0 under the odometer request key and tag 1 under the distance-factor request
     * key.
     */
    public final CarsEditorResultListener odometerResultListener = new CarsEditorResultListener(this, 0);
    public final CarsEditorResultListener distanceFactorResultListener = new CarsEditorResultListener(this, 1);

    /**
     * A single watcher instance is shared by the name, registration, description, reimbursement
     * and fringe-benefit inputs, so it cannot tell by identity which field changed.
     */
    public final CarFormTextWatcher fieldTextWatcher = new CarFormTextWatcher(this);
    /**
     * Non-null only between onCreateView and onDestroyView; each access re-reads the field and
     * checks it, so use after the view is destroyed fails right away instead of touching a stale
     * layout.
     */
    public CarsEditorFragmentBinding binding;

    /**
     * Returns the injected factory, or throws UninitializedPropertyAccessException naming the
     * field when it was never set; the trailing return null is not reached because that call
     * always throws.
     */
    public final ViewModelProvider.Factory getViewModelFactory() {
        ViewModelProvider.Factory viewModelFactory = this.viewModelFactory;
        if (viewModelFactory != null) return viewModelFactory;
        Intrinsics.throwUninitializedPropertyAccessException("viewModelFactory");
        return null;
    }

    /**
     * Turns the six tank-2 widgets (fuel unit, fuel type and consumption, each a label and a
     * spinner) on or off together. onViewCreated passes true only when the car has exactly two
     * tanks, so for a one-tank car all six are disabled but keep their values.
     */
    public final void setFieldsEnabled(boolean z) {
        CarsEditorFragmentBinding carsEditorFragmentBinding = this.binding;
        Intrinsics.checkNotNull(carsEditorFragmentBinding);
        carsEditorFragmentBinding.tank2FuelUnitLabel.setEnabled(z);
        CarsEditorFragmentBinding carsEditorFragmentBinding2 = this.binding;
        Intrinsics.checkNotNull(carsEditorFragmentBinding2);
        carsEditorFragmentBinding2.tank2FuelUnitSpinner.setEnabled(z);
        CarsEditorFragmentBinding carsEditorFragmentBinding3 = this.binding;
        Intrinsics.checkNotNull(carsEditorFragmentBinding3);
        carsEditorFragmentBinding3.tank2FuelLabel.setEnabled(z);
        CarsEditorFragmentBinding carsEditorFragmentBinding4 = this.binding;
        Intrinsics.checkNotNull(carsEditorFragmentBinding4);
        carsEditorFragmentBinding4.tank2FuelSpinner.setEnabled(z);
        CarsEditorFragmentBinding carsEditorFragmentBinding5 = this.binding;
        Intrinsics.checkNotNull(carsEditorFragmentBinding5);
        carsEditorFragmentBinding5.tank2ConsumptionLabel.setEnabled(z);
        CarsEditorFragmentBinding carsEditorFragmentBinding6 = this.binding;
        Intrinsics.checkNotNull(carsEditorFragmentBinding6);
        carsEditorFragmentBinding6.tank2ConsumptionSpinner.setEnabled(z);
    }

    /**
     * Fills a spinner from a list of display names and selects the given position. The same helper
     * serves all eleven spinner setups in this class, each with its own CarsEditorActions tag as
     * the callback.
     */
    public final void setupSpinner(Spinner spinner, ArrayList namesList, int int_position, Function0 selectionCallback) {

        // The adapter uses the base activity as context and a centred item layout for the closed
        // spinner, while the open list uses the platform's standard dropdown row.
        ArrayAdapter adapter = new ArrayAdapter(getBaseActivity(),
                R.layout.spinner_item_vehicle_type_center, namesList);
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinner.setAdapter(adapter);
        // The selection is applied right away, before the posted task, so the position the spinner
        // shows comes from data and not from the adapter default of 0.
        spinner.setSelection(int_position);
        // The callback goes into a CompletionTask posted to the spinner's message queue, so it
        // runs later on the main thread, after this method and the rest of the current setup pass
        // have returned.
        spinner.post(new CompletionTask(spinner, selectionCallback, this, 12));

    }

    /**
     * Returns the base class result unchanged, but when that result is true it also opens a
     * confirmation dialog as a side effect, so each call on a dirty form shows another dialog.
     */
    @Override
    public boolean isFormDirty() {
        // When the base class reports a clean form, nothing is shown and false is returned, so the
        // caller can proceed directly.
        boolean formDirty = super.isFormDirty();
        if (!formDirty) {
            return false;
        }

        // Show warning dialog
        DialogHelper.createMessageDialog(
                requireActivity(),
                requireActivity().getString(R.string.str_title_trips_close),
                requireActivity().getString(R.string.str_trip_save_warning),
                new AutoRecordDialogAction(9, this),
                true,
                false,
                requireActivity().getString(R.string.save),
                requireActivity().getString(R.string.no)
        );
        // True here means the caller should hold back; the user's choice in the dialog is handled
        // by AutoRecordDialogAction with tag 9, not by this method.
        return formDirty;
    }

    /**
     * Rebuilds the tank-1 consumption spinner from fresh option pairs, using callback tag 10
     * instead of the tag 7 that onViewCreated uses for the same spinner, so later selections go
     * through a different action than the first setup.
     */
    public final void initTank1ConsumptionSpinner() {
        CarsEditorData carsEditorData = this.data;
        if (carsEditorData == null) {
            Intrinsics.throwUninitializedPropertyAccessException("data");
            carsEditorData = null;
        }
        // The pairs are re-initialised before the names are read, so the spinner gets whatever
        // list this call leaves behind rather than the one read during onViewCreated.
        carsEditorData.initConsumptionPairs();
        CarsEditorFragmentBinding carsEditorFragmentBinding = this.binding;
        Intrinsics.checkNotNull(carsEditorFragmentBinding);
        Spinner spinner = carsEditorFragmentBinding.tank1ConsumptionSpinner;
        Intrinsics.checkNotNullExpressionValue(spinner, "tank1ConsumptionSpinner");
        CarsEditorData carsEditorData2 = this.data;
        if (carsEditorData2 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("data");
            carsEditorData2 = null;
        }
        ArrayList namesList = carsEditorData2.getTank1ConsumptionPairs().getNames();
        Intrinsics.checkNotNullExpressionValue(namesList, "getNames(...)");
        CarsEditorData carsEditorData3 = this.data;
        if (carsEditorData3 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("data");
            carsEditorData3 = null;
        }
        // The selected position comes from the current tank-1 consumption type index in data, so
        // the visible choice stays in line with the stored car after the list is rebuilt.
        setupSpinner(spinner, namesList, carsEditorData3.getTank1ConsumptionTypeIndex(), new CarsEditorActions(this, 10));
    }

    /**
     * Same steps as initTank1ConsumptionSpinner but for tank 2, with callback tag 9 in place of
     * the tag 8 used at first setup.
     */
    public final void initTank2ConsumptionSpinner() {
        CarsEditorData carsEditorData = this.data;
        if (carsEditorData == null) {
            Intrinsics.throwUninitializedPropertyAccessException("data");
            carsEditorData = null;
        }
        carsEditorData.initConsumptionPairs();
        CarsEditorFragmentBinding carsEditorFragmentBinding = this.binding;
        Intrinsics.checkNotNull(carsEditorFragmentBinding);
        Spinner spinner = carsEditorFragmentBinding.tank2ConsumptionSpinner;
        Intrinsics.checkNotNullExpressionValue(spinner, "tank2ConsumptionSpinner");
        CarsEditorData carsEditorData2 = this.data;
        if (carsEditorData2 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("data");
            carsEditorData2 = null;
        }
        ArrayList namesList = carsEditorData2.getTank2ConsumptionPairs().getNames();
        Intrinsics.checkNotNullExpressionValue(namesList, "getNames(...)");
        CarsEditorData carsEditorData3 = this.data;
        if (carsEditorData3 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("data");
            carsEditorData3 = null;
        }
        setupSpinner(spinner, namesList, carsEditorData3.getTank2ConsumptionTypeIndex(), new CarsEditorActions(this, 9));
    }

    /**
     * Passes the current car to the view model twice, first to validate and then to save; results
     * arrive asynchronously through the validation and save-response LiveData observed in
     * onViewCreated.
     */
    public final void validateAndSaveCar() {
        CarEditorViewModel carEditorViewModel = this.viewModel;
        if (carEditorViewModel == null) {
            Intrinsics.throwUninitializedPropertyAccessException("viewModel");
            carEditorViewModel = null;
        }
        CarsEditorData carsEditorData = this.data;
        if (carsEditorData == null) {
            Intrinsics.throwUninitializedPropertyAccessException("data");
            carsEditorData = null;
        }
        // Any result of validate is not read here; saveCar follows at once with the same Car
        // instance, so any link between the two outcomes lies in the view model.
        carEditorViewModel.validate(carsEditorData.getCar());
        CarEditorViewModel carEditorViewModel2 = this.viewModel;
        if (carEditorViewModel2 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("viewModel");
            carEditorViewModel2 = null;
        }
        CarsEditorData carsEditorData2 = this.data;
        if (carsEditorData2 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("data");
            carsEditorData2 = null;
        }
        carEditorViewModel2.saveCar(carsEditorData2.getCar());
    }

    /**
     * Copies the car's text fields into the inputs and then refreshes the rate fields.
     * onViewCreated calls it before the text watchers are attached, so these setText calls do not
     * reach fieldTextWatcher.
     */
    public final void populateCarFields() {
        CarsEditorData carsEditorData = this.data;
        if (carsEditorData == null) {
            Intrinsics.throwUninitializedPropertyAccessException("data");
            carsEditorData = null;
        }
        Car carCar = carsEditorData.getCar();
        CarsEditorFragmentBinding carsEditorFragmentBinding = this.binding;
        Intrinsics.checkNotNull(carsEditorFragmentBinding);
        // setup the fields
        carsEditorFragmentBinding.nameInput.setText(carCar.getName());
        CarsEditorFragmentBinding carsEditorFragmentBinding2 = this.binding;
        Intrinsics.checkNotNull(carsEditorFragmentBinding2);
        carsEditorFragmentBinding2.regnrInput.setText(carCar.getRegistryNbr());
        CarsEditorFragmentBinding carsEditorFragmentBinding3 = this.binding;
        Intrinsics.checkNotNull(carsEditorFragmentBinding3);
        // Locale.UK fixes '.' as the decimal mark with four places whatever the device locale,
        // e.g. a factor of 1.5 shows as "1.5000" and 0.98765 rounds to "0.9877".
        carsEditorFragmentBinding3.distanceFactorInput.setText(String.format(Locale.UK, "%.4f", Double.valueOf(carCar.getDistanceFactor())));
        CarsEditorFragmentBinding carsEditorFragmentBinding4 = this.binding;
        Intrinsics.checkNotNull(carsEditorFragmentBinding4);
        carsEditorFragmentBinding4.odometerInput.setText(FormatUtils.formatOdometer(carCar.getOdometer()));
        CarsEditorFragmentBinding carsEditorFragmentBinding5 = this.binding;
        Intrinsics.checkNotNull(carsEditorFragmentBinding5);
        carsEditorFragmentBinding5.descriptionInput.setText(carCar.getDescription());
        // Must run after the car is loaded, because it changes the car's rates as well as the two
        // rate inputs.
        updateRateFields();
    }

    /**
     * Applies the rule that only one of the two rates applies: a private car keeps its
     * reimbursement rate, and any other owner type keeps its fringe-benefit rate. The other rate
     * is zeroed in the Car object itself, not just on screen, so the next save stores that zero.
     */
    public final void updateRateFields() {
        CarsEditorData carsEditorData = this.data;
        if (carsEditorData == null) {
            Intrinsics.throwUninitializedPropertyAccessException("data");
            carsEditorData = null;
        }
        Car carCar = carsEditorData.getCar();
        // Only PRIVATE takes this branch; BUSINESS and any other owner type go to the else branch
        // and lose their reimbursement rate.
        if (carCar.getOwnerType() == TripType.PRIVATE) {
            // For example, a private car with reimbursement 0.3 and fringe benefit 0.1 ends with
            // fringe benefit 0.0, and the inputs show "0.3" and "0.0".
            carCar.setFringeBenefitRate(0.0d);
        } else {
            carCar.setReimbursementRate(0.0d);
        }
        CarsEditorFragmentBinding carsEditorFragmentBinding = this.binding;
        Intrinsics.checkNotNull(carsEditorFragmentBinding);
        // String.valueOf on a double always prints a decimal part, so a zeroed rate shows as
        // "0.0", not "0" or an empty field.
        carsEditorFragmentBinding.reimbursementInput.setText(String.valueOf(carCar.getReimbursementRate()));
        CarsEditorFragmentBinding carsEditorFragmentBinding2 = this.binding;
        Intrinsics.checkNotNull(carsEditorFragmentBinding2);
        carsEditorFragmentBinding2.fringebenefitInput.setText(String.valueOf(carCar.getFringeBenefitRate()));
        CarsEditorFragmentBinding carsEditorFragmentBinding3 = this.binding;
        Intrinsics.checkNotNull(carsEditorFragmentBinding3);
        // Only the rate that applies can be focused in touch mode: reimbursement for PRIVATE and
        // fringe benefit for BUSINESS. An owner type that is neither leaves both inputs
        // unfocusable by touch.
        carsEditorFragmentBinding3.reimbursementInput.setFocusableInTouchMode(carCar.getOwnerType() == TripType.PRIVATE);
        CarsEditorFragmentBinding carsEditorFragmentBinding4 = this.binding;
        Intrinsics.checkNotNull(carsEditorFragmentBinding4);
        carsEditorFragmentBinding4.fringebenefitInput.setFocusableInTouchMode(carCar.getOwnerType() == TripType.BUSINESS);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Intrinsics.checkNotNullParameter(inflater, "inflater");
        // screenName is inherited from the base fragment and set before anything else in the view
        // setup.
        screenName = "Cars Editor Fragment";
        // attachToParent is false, which is the usual Fragment rule; the FragmentManager adds the
        // returned root to the container itself.
        CarsEditorFragmentBinding carsEditorFragmentBinding = CarsEditorFragmentBinding.inflate(inflater, container, false);
        this.binding = carsEditorFragmentBinding;
        // Both listeners use this fragment as their lifecycle owner, so results are delivered only
        // while it is at least started, and the registrations are removed when it is destroyed.
        // Registering again on each onCreateView replaces the earlier listener for the same key.
        getParentFragmentManager().setFragmentResultListener("carsEditorFragmentOdometerRequestKey", this, this.odometerResultListener);
        getParentFragmentManager().setFragmentResultListener("carsEditorFragmentDistanceFactorRequestKey", this, this.distanceFactorResultListener);
        if (carsEditorFragmentBinding != null) {
            return carsEditorFragmentBinding.getRoot();
        }
        return null;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clearing after super lets the views be collected while the fragment itself may stay on
        // the back stack; a later call to a binding-using method then throws at its not-null
        // check.
        this.binding = null;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        Intrinsics.checkNotNullParameter(outState, "outState");
        // Depends on onViewCreated having built data; if the state is saved before that,
        // throwUninitializedPropertyAccessException throws here.
        CarsEditorData carsEditorData = this.data;
        if (carsEditorData == null) {
            Intrinsics.throwUninitializedPropertyAccessException("data");
            carsEditorData = null;
        }
        // The keys from data.toBundle are merged straight into outState; onViewCreated later hands
        // this same bundle to the CarsEditorData constructor in place of the arguments.
        outState.putAll(carsEditorData.toBundle());
        super.onSaveInstanceState(outState);
    }

    /**
     * Setup order matters here: data must exist before the title, spinners and fields read it, the
     * view model before observers are added, and the fields must be filled before the text
     * watchers are attached.
     */
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        Intrinsics.checkNotNullParameter(view, "view");
        super.onViewCreated(view, savedInstanceState);
        CarsEditorFragmentBinding carsEditorFragmentBinding = this.binding;
        Intrinsics.checkNotNull(carsEditorFragmentBinding);
        // The same top-margin adjustment goes to all sixteen row layouts, one by one, from the
        // name row down to the fringe-benefit row.
        setViewTopMargin(carsEditorFragmentBinding.nameFullLayout);

        carsEditorFragmentBinding = this.binding;
        Intrinsics.checkNotNull(carsEditorFragmentBinding);
        setViewTopMargin(carsEditorFragmentBinding.ownerTypeLayout);

        carsEditorFragmentBinding = this.binding;
        Intrinsics.checkNotNull(carsEditorFragmentBinding);
        setViewTopMargin(carsEditorFragmentBinding.distanceFactorLayout);

        carsEditorFragmentBinding = this.binding;
        Intrinsics.checkNotNull(carsEditorFragmentBinding);
        setViewTopMargin(carsEditorFragmentBinding.odometerLayout);

        carsEditorFragmentBinding = this.binding;
        Intrinsics.checkNotNull(carsEditorFragmentBinding);
        setViewTopMargin(carsEditorFragmentBinding.regnrLayout);

        carsEditorFragmentBinding = this.binding;
        Intrinsics.checkNotNull(carsEditorFragmentBinding);
        setViewTopMargin(carsEditorFragmentBinding.distanceUnitLayout);

        carsEditorFragmentBinding = this.binding;
        Intrinsics.checkNotNull(carsEditorFragmentBinding);
        setViewTopMargin(carsEditorFragmentBinding.biFuelLayout);

        carsEditorFragmentBinding = this.binding;
        Intrinsics.checkNotNull(carsEditorFragmentBinding);
        setViewTopMargin(carsEditorFragmentBinding.tank1FuelUnitLayout);

        carsEditorFragmentBinding = this.binding;
        Intrinsics.checkNotNull(carsEditorFragmentBinding);
        setViewTopMargin(carsEditorFragmentBinding.tank2FuelUnitLayout);

        carsEditorFragmentBinding = this.binding;
        Intrinsics.checkNotNull(carsEditorFragmentBinding);
        setViewTopMargin(carsEditorFragmentBinding.tank1ConsumptionLayout);

        carsEditorFragmentBinding = this.binding;
        Intrinsics.checkNotNull(carsEditorFragmentBinding);
        setViewTopMargin(carsEditorFragmentBinding.tank2ConsumptionLayout);

        carsEditorFragmentBinding = this.binding;
        Intrinsics.checkNotNull(carsEditorFragmentBinding);
        setViewTopMargin(carsEditorFragmentBinding.tank1FuelLayout);

        carsEditorFragmentBinding = this.binding;
        Intrinsics.checkNotNull(carsEditorFragmentBinding);
        setViewTopMargin(carsEditorFragmentBinding.tank2FuelLayout);

        carsEditorFragmentBinding = this.binding;
        Intrinsics.checkNotNull(carsEditorFragmentBinding);
        setViewTopMargin(carsEditorFragmentBinding.descriptionLayout);

        carsEditorFragmentBinding = this.binding;
        Intrinsics.checkNotNull(carsEditorFragmentBinding);
        setViewTopMargin(carsEditorFragmentBinding.reimbursementLayout);

        carsEditorFragmentBinding = this.binding;
        Intrinsics.checkNotNull(carsEditorFragmentBinding);
        setViewTopMargin(carsEditorFragmentBinding.fringebenefitLayout);


        FragmentActivity requireActivity = requireActivity();
        Intrinsics.checkNotNullExpressionValue(requireActivity, "requireActivity(...)");
        // A null savedInstanceState means a first creation, so the data comes from the required
        // arguments; after recreation it comes from the bundle written in onSaveInstanceState.
        // requireArguments throws IllegalStateException if the fragment was created without
        // arguments.
        Bundle arguments = savedInstanceState == null ? requireArguments() : savedInstanceState;
        Intrinsics.checkNotNullExpressionValue(arguments, "requireArguments(...)");
        // A new CarsEditorData is built on every view creation, replacing any earlier instance, so
        // changes not saved in the bundle are lost.
        this.data = new CarsEditorData(requireActivity, arguments);
        FragmentActivity fragmentActivityRequireActivity2 = getActivity();
        if (fragmentActivityRequireActivity2 != null) {
            CarsEditorData carsEditorData = this.data;
            if (carsEditorData == null) {
                Intrinsics.throwUninitializedPropertyAccessException("data");
                carsEditorData = null;
            }
            // An id below 1 marks a car that has not been stored yet: id 0 gives the add title,
            // while id 5 gives the edit title. The title is skipped when the fragment is not
            // attached to an activity.
            fragmentActivityRequireActivity2.setTitle(carsEditorData.getCar().getId() < 1 ? R.string.str_title_vehicles_add : R.string.str_title_vehicles_edit);
        }
        // Tied to the view lifecycle owner so the menu items go away with the view and are not
        // added twice when the view is recreated.
        requireActivity().addMenuProvider(this.menuProvider, getViewLifecycleOwner());

        // ViewModelProvider with this fragment as owner returns the same instance across
        // configuration changes, so in-flight save or validation results are not lost when the
        // view is rebuilt.
        ViewModelProvider viewModelProvider = new ViewModelProvider(this, getViewModelFactory());
        CarEditorViewModel carEditorViewModel = (CarEditorViewModel) viewModelProvider.get(CarEditorViewModel.class);
        this.viewModel = carEditorViewModel;
        if (carEditorViewModel == null) {
            Intrinsics.throwUninitializedPropertyAccessException("viewModel");
            carEditorViewModel = null;
        }
        // Save outcomes reach ResponseCallback tag 0; observing with the view lifecycle owner
        // stops delivery after onDestroyView, when the binding has already been cleared.
        LiveData saveCarResponse = carEditorViewModel.getSaveCarResponse();
        LifecycleOwner viewLifecycleOwner = getViewLifecycleOwner();
        ResponseCallback responseCallback = new ResponseCallback(this, 0);
        final FunctionObserver functionObserver = new FunctionObserver(responseCallback);
        saveCarResponse.observe(viewLifecycleOwner, functionObserver);
        CarEditorViewModel carEditorViewModel2 = this.viewModel;
        if (carEditorViewModel2 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("viewModel");
            carEditorViewModel2 = null;
        }
        // Validation outcomes reach ResponseCallback tag 1, under the same view-lifecycle rule as
        // the save response.
        LiveData validationResponse = carEditorViewModel2.getValidationResponse();
        LifecycleOwner viewLifecycleOwner2 = getViewLifecycleOwner();
        ResponseCallback responseCallback2 = new ResponseCallback(this, 1);
        final FunctionObserver functionObserver2 = new FunctionObserver(responseCallback2);
        validationResponse.observe(viewLifecycleOwner2, functionObserver2);
        CarsEditorFragmentBinding carsEditorFragmentBinding2 = this.binding;
        Intrinsics.checkNotNull(carsEditorFragmentBinding2);
        Spinner spinner = carsEditorFragmentBinding2.ownerTypeSpinner;
        Intrinsics.checkNotNullExpressionValue(spinner, "ownerTypeSpinner");
        CarsEditorData carsEditorData2 = this.data;
        if (carsEditorData2 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("data");
            carsEditorData2 = null;
        }
        ArrayList namesList = carsEditorData2.getOwnerTypePairs().getNames();
        Intrinsics.checkNotNullExpressionValue(namesList, "getNames(...)");
        CarsEditorData carsEditorData3 = this.data;
        if (carsEditorData3 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("data");
            carsEditorData3 = null;
        }
        // Each of the nine spinners gets its option names from data, its starting index from data,
        // and its own CarsEditorActions tag, numbered 0 to 8 in the order they are set up here.
        setupSpinner(spinner, namesList, carsEditorData3.getOwnerTypeIndex(), new CarsEditorActions(this, 0));
        CarsEditorFragmentBinding carsEditorFragmentBinding3 = this.binding;
        Intrinsics.checkNotNull(carsEditorFragmentBinding3);
        Spinner spinner2 = carsEditorFragmentBinding3.distanceUnitSpinner;
        Intrinsics.checkNotNullExpressionValue(spinner2, "distanceUnitSpinner");
        CarsEditorData carsEditorData4 = this.data;
        if (carsEditorData4 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("data");
            carsEditorData4 = null;
        }
        ArrayList namesList2 = carsEditorData4.getDistanceUnitPairs().getNames();
        Intrinsics.checkNotNullExpressionValue(namesList2, "getNames(...)");
        CarsEditorData carsEditorData5 = this.data;
        if (carsEditorData5 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("data");
            carsEditorData5 = null;
        }
        setupSpinner(spinner2, namesList2, carsEditorData5.getDistanceUnitIndex(), new CarsEditorActions(this, 1));
        CarsEditorFragmentBinding carsEditorFragmentBinding4 = this.binding;
        Intrinsics.checkNotNull(carsEditorFragmentBinding4);
        Spinner spinner3 = carsEditorFragmentBinding4.biFuelSpinner;
        Intrinsics.checkNotNullExpressionValue(spinner3, "biFuelSpinner");
        CarsEditorData carsEditorData6 = this.data;
        if (carsEditorData6 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("data");
            carsEditorData6 = null;
        }
        ArrayList namesList3 = carsEditorData6.getTankNumberPairs().getNames();
        Intrinsics.checkNotNullExpressionValue(namesList3, "getNames(...)");
        CarsEditorData carsEditorData7 = this.data;
        if (carsEditorData7 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("data");
            carsEditorData7 = null;
        }
        // The bi-fuel spinner lists tank-count options; its selected index comes from the car's
        // number of tanks, which also drives setFieldsEnabled below.
        setupSpinner(spinner3, namesList3, carsEditorData7.getNumberOfTanksIndex(), new CarsEditorActions(this, 2));
        CarsEditorFragmentBinding carsEditorFragmentBinding5 = this.binding;
        Intrinsics.checkNotNull(carsEditorFragmentBinding5);
        Spinner spinner4 = carsEditorFragmentBinding5.tank1FuelUnitSpinner;
        Intrinsics.checkNotNullExpressionValue(spinner4, "tank1FuelUnitSpinner");
        CarsEditorData carsEditorData8 = this.data;
        if (carsEditorData8 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("data");
            carsEditorData8 = null;
        }
        ArrayList namesList4 = carsEditorData8.getFuelUnitPairs().getNames();
        Intrinsics.checkNotNullExpressionValue(namesList4, "getNames(...)");
        CarsEditorData carsEditorData9 = this.data;
        if (carsEditorData9 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("data");
            carsEditorData9 = null;
        }
        setupSpinner(spinner4, namesList4, carsEditorData9.getTank1FuelUnitIndex(), new CarsEditorActions(this, 3));
        CarsEditorFragmentBinding carsEditorFragmentBinding6 = this.binding;
        Intrinsics.checkNotNull(carsEditorFragmentBinding6);
        Spinner spinner5 = carsEditorFragmentBinding6.tank2FuelUnitSpinner;
        Intrinsics.checkNotNullExpressionValue(spinner5, "tank2FuelUnitSpinner");
        CarsEditorData carsEditorData10 = this.data;
        if (carsEditorData10 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("data");
            carsEditorData10 = null;
        }
        ArrayList namesList5 = carsEditorData10.getFuelUnitPairs().getNames();
        Intrinsics.checkNotNullExpressionValue(namesList5, "getNames(...)");
        CarsEditorData carsEditorData11 = this.data;
        if (carsEditorData11 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("data");
            carsEditorData11 = null;
        }
        setupSpinner(spinner5, namesList5, carsEditorData11.getTank2FuelUnitIndex(), new CarsEditorActions(this, 4));
        CarsEditorFragmentBinding carsEditorFragmentBinding7 = this.binding;
        Intrinsics.checkNotNull(carsEditorFragmentBinding7);
        Spinner spinner6 = carsEditorFragmentBinding7.tank1FuelSpinner;
        Intrinsics.checkNotNullExpressionValue(spinner6, "tank1FuelSpinner");
        CarsEditorData carsEditorData12 = this.data;
        if (carsEditorData12 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("data");
            carsEditorData12 = null;
        }
        ArrayList namesList6 = carsEditorData12.getFuelTypePairs().getNames();
        Intrinsics.checkNotNullExpressionValue(namesList6, "getNames(...)");
        CarsEditorData carsEditorData13 = this.data;
        if (carsEditorData13 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("data");
            carsEditorData13 = null;
        }
        setupSpinner(spinner6, namesList6, carsEditorData13.getTank1FuelTypeIndex(), new CarsEditorActions(this, 5));
        CarsEditorFragmentBinding carsEditorFragmentBinding8 = this.binding;
        Intrinsics.checkNotNull(carsEditorFragmentBinding8);
        Spinner spinner7 = carsEditorFragmentBinding8.tank2FuelSpinner;
        Intrinsics.checkNotNullExpressionValue(spinner7, "tank2FuelSpinner");
        CarsEditorData carsEditorData14 = this.data;
        if (carsEditorData14 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("data");
            carsEditorData14 = null;
        }
        ArrayList namesList7 = carsEditorData14.getFuelTypePairs().getNames();
        Intrinsics.checkNotNullExpressionValue(namesList7, "getNames(...)");
        CarsEditorData carsEditorData15 = this.data;
        if (carsEditorData15 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("data");
            carsEditorData15 = null;
        }
        setupSpinner(spinner7, namesList7, carsEditorData15.getTank2FuelTypeIndex(), new CarsEditorActions(this, 6));
        CarsEditorFragmentBinding carsEditorFragmentBinding9 = this.binding;
        Intrinsics.checkNotNull(carsEditorFragmentBinding9);
        Spinner spinner8 = carsEditorFragmentBinding9.tank1ConsumptionSpinner;
        Intrinsics.checkNotNullExpressionValue(spinner8, "tank1ConsumptionSpinner");
        CarsEditorData carsEditorData16 = this.data;
        if (carsEditorData16 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("data");
            carsEditorData16 = null;
        }
        ArrayList namesList8 = carsEditorData16.getTank1ConsumptionPairs().getNames();
        Intrinsics.checkNotNullExpressionValue(namesList8, "getNames(...)");
        CarsEditorData carsEditorData17 = this.data;
        if (carsEditorData17 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("data");
            carsEditorData17 = null;
        }
        setupSpinner(spinner8, namesList8, carsEditorData17.getTank1ConsumptionTypeIndex(), new CarsEditorActions(this, 7));
        CarsEditorFragmentBinding carsEditorFragmentBinding10 = this.binding;
        Intrinsics.checkNotNull(carsEditorFragmentBinding10);
        Spinner spinner9 = carsEditorFragmentBinding10.tank2ConsumptionSpinner;
        Intrinsics.checkNotNullExpressionValue(spinner9, "tank2ConsumptionSpinner");
        CarsEditorData carsEditorData18 = this.data;
        if (carsEditorData18 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("data");
            carsEditorData18 = null;
        }
        ArrayList namesList9 = carsEditorData18.getTank2ConsumptionPairs().getNames();
        Intrinsics.checkNotNullExpressionValue(namesList9, "getNames(...)");
        CarsEditorData carsEditorData19 = this.data;
        if (carsEditorData19 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("data");
            carsEditorData19 = null;
        }
        setupSpinner(spinner9, namesList9, carsEditorData19.getTank2ConsumptionTypeIndex(), new CarsEditorActions(this, 8));
        CarsEditorData carsEditorData20 = this.data;
        if (carsEditorData20 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("data");
            carsEditorData20 = null;
        }
        // Exactly two tanks enables the tank-2 widgets; one tank, or any other count, disables
        // them.
        setFieldsEnabled(carsEditorData20.getCar().getNbrOfTanks() == 2);
        // Filled before any text watcher is attached, so this setText does not mark the form as
        // changed through fieldTextWatcher.
        populateCarFields();
        CarsEditorFragmentBinding carsEditorFragmentBinding11 = this.binding;
        Intrinsics.checkNotNull(carsEditorFragmentBinding11);
        TextView nameInput = carsEditorFragmentBinding11.nameInput;
        CarFormTextWatcher carFormTextWatcher = this.fieldTextWatcher;
        // From here on, edits to name, registration, description and both rate inputs all go to
        // the one shared watcher.
        nameInput.addTextChangedListener(carFormTextWatcher);
        CarsEditorFragmentBinding carsEditorFragmentBinding12 = this.binding;
        Intrinsics.checkNotNull(carsEditorFragmentBinding12);
        // EditorFocusListener gets tag 6 with this fragment; only the name input gets a focus
        // listener.
        carsEditorFragmentBinding12.nameInput.setOnFocusChangeListener(new EditorFocusListener(6, this));
        CarsEditorFragmentBinding carsEditorFragmentBinding13 = this.binding;
        Intrinsics.checkNotNull(carsEditorFragmentBinding13);
        carsEditorFragmentBinding13.regnrInput.addTextChangedListener(carFormTextWatcher);
        CarsEditorFragmentBinding carsEditorFragmentBinding14 = this.binding;
        Intrinsics.checkNotNull(carsEditorFragmentBinding14);
        // The odometer and distance-factor values get no text watcher; their layouts take click
        // listeners, and result data for them arrives through the two fragment-result listeners
        // registered in onCreateView.
        carsEditorFragmentBinding14.odometerLayout.setOnClickListener(new CarsEditorClickListener(this, 0));
        CarsEditorFragmentBinding carsEditorFragmentBinding15 = this.binding;
        Intrinsics.checkNotNull(carsEditorFragmentBinding15);
        carsEditorFragmentBinding15.distanceFactorInfoButton.setOnClickListener(new CarsEditorClickListener(this, 1));
        CarsEditorFragmentBinding carsEditorFragmentBinding16 = this.binding;
        Intrinsics.checkNotNull(carsEditorFragmentBinding16);
        carsEditorFragmentBinding16.distanceFactorLayout.setOnClickListener(new CarsEditorClickListener(this, 2));
        CarsEditorFragmentBinding carsEditorFragmentBinding17 = this.binding;
        Intrinsics.checkNotNull(carsEditorFragmentBinding17);
        carsEditorFragmentBinding17.descriptionInput.addTextChangedListener(carFormTextWatcher);
        CarsEditorFragmentBinding carsEditorFragmentBinding18 = this.binding;
        Intrinsics.checkNotNull(carsEditorFragmentBinding18);
        carsEditorFragmentBinding18.reimbursementLayout.setOnClickListener(new CarsEditorClickListener(this, 3));
        CarsEditorFragmentBinding carsEditorFragmentBinding19 = this.binding;
        Intrinsics.checkNotNull(carsEditorFragmentBinding19);
        carsEditorFragmentBinding19.fringebenefitLayout.setOnClickListener(new CarsEditorClickListener(this, 4));
        CarsEditorFragmentBinding carsEditorFragmentBinding20 = this.binding;
        Intrinsics.checkNotNull(carsEditorFragmentBinding20);
        // The rate inputs are watched as well as clickable, so typed changes and changes made by
        // updateRateFields both reach the shared watcher once it is attached.
        carsEditorFragmentBinding20.reimbursementInput.addTextChangedListener(carFormTextWatcher);
        CarsEditorFragmentBinding carsEditorFragmentBinding21 = this.binding;
        Intrinsics.checkNotNull(carsEditorFragmentBinding21);
        carsEditorFragmentBinding21.fringebenefitInput.addTextChangedListener(carFormTextWatcher);
        CarsEditorFragmentBinding carsEditorFragmentBinding22 = this.binding;
        Intrinsics.checkNotNull(carsEditorFragmentBinding22);
        carsEditorFragmentBinding22.reimbursementInfoButton.setOnClickListener(new CarsEditorClickListener(this, 5));
        CarsEditorFragmentBinding carsEditorFragmentBinding23 = this.binding;
        Intrinsics.checkNotNull(carsEditorFragmentBinding23);
        carsEditorFragmentBinding23.fringebenefitInfoButton.setOnClickListener(new CarsEditorClickListener(this, 6));
        CarsEditorFragmentBinding carsEditorFragmentBinding24 = this.binding;
        Intrinsics.checkNotNull(carsEditorFragmentBinding24);
        // Touch listeners with tags 0 and 1 sit on the rate inputs themselves, besides the click
        // listeners on their layouts; whether a touch is consumed is decided in
        // CarsEditorTouchListener.
        carsEditorFragmentBinding24.reimbursementInput.setOnTouchListener(new CarsEditorTouchListener(this, 0));
        CarsEditorFragmentBinding carsEditorFragmentBinding25 = this.binding;
        Intrinsics.checkNotNull(carsEditorFragmentBinding25);
        carsEditorFragmentBinding25.fringebenefitInput.setOnTouchListener(new CarsEditorTouchListener(this, 1));
    }

    static {
        // Runs once when the class is loaded, before any fragment instance is created.
        Companion = new CarsEditorFragmentFactory(null);
    }
}
