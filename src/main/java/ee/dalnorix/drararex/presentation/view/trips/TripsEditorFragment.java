/*
 * Drives a trip editing form whose state lives in the fragment's argument Bundle, which serves as
 * the single form model. Click handlers, dialog results, menu actions and presenter callbacks
 * write values such as odometer readings, times, addresses, reason and type into that Bundle, then
 * call updateFields to redraw every view and validate through the presenter. Odometer, date and
 * address dialogs report back through fragment results registered in onCreateView under fixed
 * request keys. saveTrip turns on validation, maps the Bundle to a Trip, and updates a stored trip
 * or inserts a new one along with route data rebuilt from the stored byte arrays.
 */
package ee.dalnorix.drararex.presentation.view.trips;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.activity.result.ActivityResultLauncher;
import androidx.core.widget.TextViewCompat;

import app.velmetro.FocusToggleListener;
import app.data.CompressedRoute;
import app.data.RouteMetadata;
import app.data.Trip;
import app.data.TripTemplate;
import app.format.FormatUtils;
import app.mapping.BundleMappers;
import app.mapping.DialogHelper;
import app.mapping.PermissionUtils;
import app.model.TripType;
import app.model.TripValidationError;
import navigation.CarsNavigation;
import app.presenter.TripsEditorPresenter;
import app.trip.ui.EditorViews;
import app.trip.ui.OdometerClickListener;
import app.trip.ui.OdometerDialogClickListener;
import app.trip.ui.TripsEditorMenuProvider;
import app.trip.ui.TripsEditorResultListener;
import validation.OdometerValidation;

import ee.dalnorix.drararex.R;
import ee.dalnorix.drararex.domain.model.entities.Address;
import ee.dalnorix.drararex.presentation.view.BaseActivity;
import ee.dalnorix.drararex.presentation.view.addresses.AddressDialog;

import java.text.DateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * One onClick method serves most rows and buttons; it finds the touched control by comparing the
 * clicked view's id with the ids of the views held in views.
 */
public class TripsEditorFragment extends TripsItemFragment<TripsEditorPresenter> implements View.OnClickListener {

    /**
     * Filled anew in every onCreateView; any method that touches views assumes onCreateView has
     * already run for the current view.
     */
    public EditorViews views;
    /**
     * Reset to false in onCreate and set to true only by saveTrip; every validateValues call
     * passes this flag to the presenter along with the mapped trip.
     */
    public boolean validationEnabled = false;

    /**
     * The same instance is set as the click listener on all five error labels in onCreateView.
     */
    public final FocusToggleListener focusToggleListener          = new FocusToggleListener(2);
    /**
     * Registered in onViewCreated against the view lifecycle owner, so the menu is removed when
     * the fragment's view is destroyed.
     */
    public final TripsEditorMenuProvider menuProvider             = new TripsEditorMenuProvider(this);

    // --- Fragment result listeners ---
    public final TripsEditorResultListener startDateListener      = new TripsEditorResultListener(this, 5);
    /**
     * Each listener carries its own integer code, and onCreateView binds it to a request key on
     * the parent fragment manager.
     */
    public final TripsEditorResultListener startTimeListener      = new TripsEditorResultListener(this, 6);
    public final TripsEditorResultListener endDateListener        = new TripsEditorResultListener(this, 7);
    public final TripsEditorResultListener endTimeListener        = new TripsEditorResultListener(this, 8);
    /**
     * A single instance is bound to both the start and end odometer request keys; the request key
     * handed to onFragmentResult is the only thing that tells the two results apart.
     */
    public final TripsEditorResultListener odometerListener       = new TripsEditorResultListener(this, 9);
    /**
     * Like the odometer listener, this is bound to both the start and end address request keys.
     */
    public final TripsEditorResultListener addressListener        = new TripsEditorResultListener(this, 10);

    // --- Permission launchers ---
    public final ActivityResultLauncher startLocationPermissionLauncher =
            PermissionUtils.createFineLocationPermissionResultLauncher(this,
                    new TripsEditorResultListener(this, 0),
                    new TripsEditorResultListener(this, 0),
                    new TripsEditorResultListener(this, 1)
            );
    /**
     * Built during field initialisation, like the start launcher above, and launched by
     * findEndAddress only when fine location permission is missing; the three listeners are handed
     * to PermissionUtils by position, with code 3 given twice.
     */
    public final ActivityResultLauncher endLocationPermissionLauncher =
            PermissionUtils.createFineLocationPermissionResultLauncher(this,
                    new TripsEditorResultListener(this, 3),
                    new TripsEditorResultListener(this, 3),
                    new TripsEditorResultListener(this, 4)
            );

    /**
     * These stay null until the menu provider assigns them, so every use in this class checks for
     * null first.
     */
    public MenuItem deleteMenuItem;
    public MenuItem saveMenuItem;
    public MenuItem routeLookupMenuItem;
    public MenuItem routeDetailsMenuItem;

    /**
     * Copies the caller's entries into a fresh Bundle, so the many put calls made while editing
     * land in a Bundle the caller does not hold. presenter_tag is written after putAll, so it
     * overrides any entry with the same key in the incoming arguments.
     */
    public static TripsEditorFragment newInstance(String presenterTag, Bundle arguments) {
        TripsEditorFragment fragment = new TripsEditorFragment();
        Bundle args = new Bundle();
        args.putAll(arguments);
        args.putString("presenter_tag", presenterTag);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Delegates to the base class's back handling.
     */
    public void close()
    {
        performBack();
    }

    /**
     * Rebuilds the presenter's temporary trip from the current Bundle. Only when the car changed
     * on a trip that is already stored does it ask with a yes/no dialog whether to adjust the
     * odometer, and the answer goes to OdometerDialogClickListener code 0.
     */
    @Override
    public void createTripArguments(boolean carChanged)
    {
        Bundle arguments = requireArguments();
        // Only exactly 1 counts as chosen here, and 1 is the value applyTripType writes.
        boolean typeChoosed = arguments.getInt("trip_type_choosed", 0) == 1;
        Trip trip = BundleMappers.mapTrip(arguments);
        ((TripsEditorPresenter) presenter).createTemporaryTrip(trip, carChanged, typeChoosed, true);

        // A missing trip_id reads as -1 and a new trip carries an id below 1, so neither case
        // shows the odometer dialog.
        if (carChanged && requireArguments().getInt("trip_id", -1) > 0)
        {
            OdometerDialogClickListener odometerDialogClickListener = new OdometerDialogClickListener(this, 0);
            String title = getString(R.string.str_trip_adjust_odometer_after_car_change_title);
            String message = getString(R.string.str_trip_adjust_odometer_after_car_change_message);
            String yesText = getString(R.string.yes);
            String noText = getString(R.string.no);
            DialogHelper.createMessageDialog(requireActivity(), title, message, odometerDialogClickListener, true, false, yesText, noText);
        }
    }

    /**
     * Has a side effect beyond the check: when the base class reports unsaved changes, it opens a
     * save-or-discard dialog whose buttons go to OdometerDialogClickListener code 1, and it still
     * returns true.
     */
    @Override
    public boolean isFormDirty()
    {
        boolean dirty = super.isFormDirty();
        if (dirty)
        {
            OdometerDialogClickListener odometerDialogClickListener = new OdometerDialogClickListener(this, 1);
            String title = getString(R.string.str_title_trips_close);
            String message = getString(R.string.str_trip_save_warning);
            String yesText = getString(R.string.save);
            String noText = getString(R.string.no);
            DialogHelper.createMessageDialog(getBaseActivity(), title, message, odometerDialogClickListener, true, false, yesText, noText);
        }
        return dirty;
    }

    /**
     * A missing reason_id reads as 0, so an absent key counts the same as no reason.
     */
    public boolean isReasonSet()
    {
        Bundle bundle = requireArguments();
        int tripReasonId = bundle.getInt("reason_id", 0);
        return tripReasonId > 0;
    }

    /**
     * Any positive value counts as chosen here, which is looser than the exact check for 1 in
     * createTripArguments.
     */
    public boolean isTypeChose()
    {
        Bundle bundle = requireArguments();
        return bundle.getInt("trip_type_choosed", 0) > 0;
    }

    @Override
    public void onClick(View v)
    {
        // Read once for the branches below that use it; the other branches call requireArguments
        // again and get the same Bundle object.
        Bundle arguments = requireArguments();

        // The car and reason rows leave this screen through navigation instead of a dialog.
        if (v.getId() == views.carRow.getId()) {
            CarsNavigation.navigateToCarsSelectorView(getBaseActivity());
        }

        // --- Odometer ---
        else if (v.getId() == views.odometerStartFullRow.getId()) {
            String title = getString(R.string.str_trip_odometer_start_txt);
            // The start odometer dialog opens at the current start value, with a difference of 0
            // and the last flag set to false.
            OdometerDialog odometerDialog = OdometerDialog.newInstance("tripsEditorStartOdometerRequestKey", title, null, requireArguments().getDouble("odometer_start"), 0.0, false);
            BaseActivity.showDialogFragment(this, odometerDialog, "odometer_dialog_fragment");
        } else if (v.getId() == views.odometerEndFullRow.getId()) {
            Bundle arguments1 = requireArguments();
            String title1 = getString(R.string.str_trip_odometer_end_txt);
            // When no end reading is set yet, the end dialog opens at the start reading. For
            // example, start 12000 and end 0 gives end 12000 and difference 0, while start 12000
            // and end 12045 gives difference 45.
            double odometerStart1 = arguments1.getDouble("odometer_start", 0);
            double odometerEnd = arguments1.getDouble("odometer_end", 0);
            if (odometerEnd == 0) {
                odometerEnd = odometerStart1;
            }
            double odometerDifference = odometerEnd - odometerStart1;
            OdometerDialog odometerDialog1 = OdometerDialog.newInstance("tripsEditorEndOdometerRequestKey", title1, null, odometerEnd, odometerDifference, true);
            BaseActivity.showDialogFragment(this, odometerDialog1, "odometer_dialog_fragment");
        }

        // --- Date & Time ---
        else if (v.getId() == views.timeStartRow.getId()) {
            // The start date dialog gets 0L in its last slot, whereas the end date dialog below
            // passes time_start there.
            DateTimeDialog2 dateTimeDialog = DateTimeDialog2.newInstance("tripsEditorStartDateRequestKey", 0, requireArguments().getLong("time_start"), 0L);
            BaseActivity.showDialogFragment(this, dateTimeDialog, "date_time_dialog_fragment_2");
        } else if (v.getId() == views.timeEndRow.getId()) {
            Bundle arguments1 = requireArguments();
            long timeEnd = arguments1.getLong("time_end");
            long beforeDate = arguments1.getLong("time_start");
            // Both the end and start date dialogs report back under date request keys, which
            // onCreateView binds to the date listeners.
            DateTimeDialog2 dateTimeDialog1 = DateTimeDialog2.newInstance("tripsEditorEndDateRequestKey", 0, timeEnd, beforeDate);
            BaseActivity.showDialogFragment(this, dateTimeDialog1, "date_time_dialog_fragment_2");
        }

        // --- Reason ---
        else if (v.getId() == views.reasonRow.getId()) {
            CarsNavigation.navigateToReasonsSelectorView(getBaseActivity());
        }

        // --- Addresses ---
        else if (v.getId() == views.addressStartRow.getId()) {
            String title = getString(R.string.str_trip_address_start_txt);
            Address addressStart = BundleMappers.mapAddressStart(requireArguments());
            // A trip that is not stored yet, or has no trip_id key at all (read as -1), opens the
            // address dialog with createDialog set to true.
            boolean createDialog = requireArguments().getInt("trip_id", -1) < 1;
            AddressDialog addressDialog = AddressDialog.newInstance("tripsEditorStartAddressRequestKey", title, BundleMappers.mapAddress(addressStart), createDialog, true, R.string.ok, true);
            BaseActivity.showDialogFragment(this, addressDialog, "address_dialog_fragment");
        } else if (v.getId() == views.addressEndRow.getId()) {
            String title = getString(R.string.str_trip_address_end_txt);
            Address addressEnd = BundleMappers.mapAddressEnd(requireArguments());
            boolean createDialog = requireArguments().getInt("trip_id", -1) < 1;
            AddressDialog addressDialog2 = AddressDialog.newInstance("tripsEditorEndAddressRequestKey", title, BundleMappers.mapAddress(addressEnd), createDialog, true, R.string.ok, true);
            BaseActivity.showDialogFragment(this, addressDialog2, "address_dialog_fragment");
        }

        // --- Trip type ---
        else if (v.getId() == views.typeBusinessRow.getId()) {
            // Passing true makes applyTripType store the chosen type, mark the form dirty and
            // redraw.
            applyTripType(TripType.BUSINESS, true);
        } else if (v.getId() == views.typePrivateRow.getId()) {
            applyTripType(TripType.PRIVATE, true);
        }

        // --- Switch addresses ---
        else if (v.getId() == views.addressSwitchButton.getId()) {
            // Both addresses are read before either side is written; writing first would make the
            // second read return the value just overwritten, and both sides would end up equal.
            Bundle bundle = requireArguments();
            Address addressStart = BundleMappers.mapAddressStart(bundle);
            Address addressEnd = BundleMappers.mapAddressEnd(bundle);
            Bundle addressStartEndBundle = BundleMappers.mapAddressEnd(addressStart);
            Bundle addressEndStartBundle = BundleMappers.mapAddressStart(addressEnd);
            bundle.putAll(addressStartEndBundle);
            bundle.putAll(addressEndStartBundle);
            // Sets form_dirty directly instead of calling setFormDirty; the updateFields call
            // below still shows the save item, because updateMenuItems reads this same flag.
            bundle.putBoolean("form_dirty", true);
            updateFields();
        }

        // --- Notes ---
        else if (v.getId() == views.notesRow.getId()) {
            // A fresh notes listener with code 2 is created on each click and handed straight to
            // the dialog, unlike the fragment result listeners kept in fields.
            TripsEditorResultListener notesListener = new TripsEditorResultListener(this, 2);
            String title4 = getString(R.string.str_title_trips_notes);
            Bundle args = requireArguments();
            DialogHelper.createTripNotesDialog(getBaseActivity(), title4, args.getString("trip_notes", ""), notesListener);
        }

        // --- Clear buttons ---
        else if (v.getId() == views.timeEndClearButton.getId()) {
            // Clearing the end time sets it equal to the start time, which is exactly the state in
            // which updateFields hides this clear button.
            arguments.putLong("time_end", arguments.getLong("time_start"));
            setFormDirty();
            updateFields();
        } else if (v.getId() == views.reasonClearButton.getId()) {
            // The reason is cleared by mapping a template with an empty name, so the reason keys
            // are overwritten the same way a real choice writes them.
            TripTemplate emptyTemplate = new TripTemplate("");
            Bundle bundle = BundleMappers.mapReason(emptyTemplate);
            requireArguments().putAll(bundle);
            setFormDirty();
            updateFields();
        } else if (v.getId() == views.notesClearButton.getId()) {
            arguments.putString("trip_notes", "");
            setFormDirty();
            updateFields();
        } else if (v.getId() == views.addressStartClearButton.getId()) {
            // An empty Address is mapped into the start keys. After updateFields, the start clear
            // button is hidden only if both the start name and the start address text end up
            // empty.
            Address emptyAddress = new Address("");
            Bundle bundle = BundleMappers.mapAddressStart(emptyAddress);
            requireArguments().putAll(bundle);
            setFormDirty();
            updateFields();
        } else if (v.getId() == views.addressEndClearButton.getId()) {
            Address emptyAddress = new Address("");
            Bundle bundle = BundleMappers.mapAddressEnd(emptyAddress);
            requireArguments().putAll(bundle);
            setFormDirty();
            updateFields();
        }

        // --- Find address from location ---
        else if (v.getId() == views.addressStartFindButton.getId()) {
            // The spinner is shown and the button disabled before any lookup begins, and the
            // presenter checks location providers first, whatever path follows.
            Bundle args = requireArguments();
            double latitude = args.getDouble("start_latitude", 0);
            double longitude = args.getDouble("start_longitude", 0);
            int integer = args.getInt("trip_route_id", 0);
            showFindAddressStartProgress(true);
            ((TripsEditorPresenter) presenter).checkProvidersAvailability();

            // Three cases are handled in order. No coordinates but a stored route means the start
            // point is taken from the route. Both coordinates non-zero means the address is loaded
            // for those coordinates. Anything else, for example latitude 0 with longitude 24.7,
            // falls through to the device's current location.
            if (latitude == 0 && longitude == 0 && integer > 0) {
                ((TripsEditorPresenter) presenter).findRouteStartPoint(integer);
                return;
            }

            // The empty first argument is the address text; setTrip passes the stored address text
            // in this slot instead.
            if (latitude != 0 && longitude != 0) {
                ((TripsEditorPresenter) presenter).loadStartAddressFromCoordinates("", latitude, longitude);
                return;
            }

            // May request location permission instead of starting a lookup, depending on
            // findStartAddress's permission check.
            findStartAddress();
        } else if (v.getId() == views.addressEndFindButton.getId()) {
            Bundle arguments1 = requireArguments();
            double latitude = arguments1.getDouble("end_latitude", 0);
            double longitude = arguments1.getDouble("end_longitude", 0);
            int integer = arguments1.getInt("trip_route_id", 0);
            showFindAddressEndProgress(true);
            ((TripsEditorPresenter) presenter).checkProvidersAvailability();

            // Mirrors the start-address branch, using the end coordinates and the route's end
            // point.
            if (latitude == 0 && longitude == 0 && integer > 0) {
                ((TripsEditorPresenter) presenter).findRouteEndPoint(integer);
                return;
            }

            if (latitude != 0 && longitude != 0) {
                ((TripsEditorPresenter) presenter).loadEndAddressFromCoordinates("", latitude, longitude);
                return;
            }

            findEndAddress();
        }
    }

    /**
     * Runs on every creation, including recreation, so a rebuilt fragment begins with validation
     * turned off until the next save.
     */
    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        validationEnabled = false;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        // The base class's screen name is set here, before the layout is inflated.
        screenName = "Trip Editor Fragment";

        // Inflate the layout for this fragment
        View root = inflater.inflate(R.layout.frg_trips_editor, container, false);

        // A new holder is created on every call, so references never point into a view hierarchy
        // that has already been destroyed.
        views = new EditorViews();

        // These lookups follow the frg_trips_editor layout; an id missing from it leaves the field
        // null, and a later setOnClickListener call on that field would throw.
        views.carRow = root.findViewById(R.id.id_trip_editor_car_la);
        views.reasonRow = root.findViewById(R.id.id_trip_editor_reason_la);
        views.odometerStartFullRow = root.findViewById(R.id.id_trip_editor_odometer_start_full_la);
        views.odometerStartRow = root.findViewById(R.id.id_trip_editor_odometer_start_la);
        views.odometerEndFullRow = root.findViewById(R.id.id_trip_editor_odometer_end_full_la);
        views.odometerEndRow = root.findViewById(R.id.id_trip_editor_odometer_end_la);
        views.typeBusinessRow = root.findViewById(R.id.id_trip_editor_type_business_la);
        views.typePrivateRow = root.findViewById(R.id.id_trip_editor_type_private_la);
        views.timeStartRow = root.findViewById(R.id.id_trip_editor_time_start_la);
        views.timeEndRow = root.findViewById(R.id.id_trip_editor_time_end_la);
        views.addressStartRow = root.findViewById(R.id.id_trip_editor_address_start_la);
        views.addressEndRow = root.findViewById(R.id.id_trip_editor_address_end_la);
        views.notesRow = root.findViewById(R.id.id_trip_editor_notes_la);
        views.vehicleError = root.findViewById(R.id.id_trip_editor_vehicle_error);
        views.odometerStartError = root.findViewById(R.id.id_trip_editor_odometer_start_error);
        views.odometerEndError = root.findViewById(R.id.id_trip_editor_odometer_end_error);
        views.timeStartError = root.findViewById(R.id.id_trip_editor_time_start_error);
        views.timeEndError = root.findViewById(R.id.id_trip_editor_time_end_error);

        views.carInput = root.findViewById(R.id.id_trip_editor_car_inp);
        views.reason = root.findViewById(R.id.id_trip_editor_reason);
        views.odometerStartLabel = root.findViewById(R.id.id_trip_editor_odometer_start_lbl);
        views.odometerStartInput = root.findViewById(R.id.id_trip_editor_odometer_start_inp);
        views.odometerEndLabel = root.findViewById(R.id.id_trip_editor_odometer_end_lbl);
        views.odometerEndInput = root.findViewById(R.id.id_trip_editor_odometer_end_inp);
        views.timeStartDateInput = root.findViewById(R.id.id_trip_editor_time_start_date_inp);
        views.timeStartTimeInput = root.findViewById(R.id.id_trip_editor_time_start_time_inp);
        views.timeEndDateInput = root.findViewById(R.id.id_trip_editor_time_end_date_inp);
        views.timeEndTimeInput = root.findViewById(R.id.id_trip_editor_time_end_time_inp);
        views.addressStartText = root.findViewById(R.id.id_trip_editor_address_start_txt);
        views.addressEndText = root.findViewById(R.id.id_trip_editor_address_end_txt);
        views.notesInput = root.findViewById(R.id.id_trip_editor_notes_inp);

        views.addressSwitchButton = root.findViewById(R.id.id_trip_editor_address_switch_btn);
        views.odometerStartIncrease = root.findViewById(R.id.id_trip_editor_odometer_start_increase);
        views.odometerStartReduce = root.findViewById(R.id.id_trip_editor_odometer_start_reduce);
        views.odometerEndIncrease = root.findViewById(R.id.id_trip_editor_odometer_end_increase);
        views.odometerEndReduce = root.findViewById(R.id.id_trip_editor_odometer_end_reduce);

        views.reasonClearButton = root.findViewById(R.id.id_trip_editor_reason_clear_btn);
        views.timeEndClearButton = root.findViewById(R.id.id_trip_editor_time_end_clear);
        views.notesClearButton = root.findViewById(R.id.id_trip_editor_notes_clear_btn);
        views.businessTypeOn = root.findViewById(R.id.id_trip_main_type_business_on);
        views.businessTypeOff = root.findViewById(R.id.id_trip_main_type_business_off);
        views.businessTypeLabelOn = root.findViewById(R.id.id_trip_main_type_business_lbl_on);
        views.businessTypeLabelOff = root.findViewById(R.id.id_trip_main_type_business_lbl_off);
        views.privateTypeOn = root.findViewById(R.id.id_trip_main_type_private_on);
        views.privateTypeOff = root.findViewById(R.id.id_trip_main_type_private_off);
        views.privateTypeLabelOn = root.findViewById(R.id.id_trip_main_type_private_lbl_on);
        views.privateTypeLabelOff = root.findViewById(R.id.id_trip_main_type_private_lbl_off);

        views.addressStartClearButton = root.findViewById(R.id.id_trip_editor_address_start_clear_btn);
        views.addressEndClearButton = root.findViewById(R.id.id_trip_editor_address_end_clear_btn);
        views.addressStartFindButton = root.findViewById(R.id.id_trip_editor_address_start_find_btn);
        views.addressEndFindButton = root.findViewById(R.id.id_trip_editor_address_end_find_btn);
        views.addressStartFindProgress = root.findViewById(R.id.id_trip_editor_address_start_find_progress);
        views.addressEndFindProgress = root.findViewById(R.id.id_trip_editor_address_end_find_progress);

        // set top margin to lists
        setViewTopMargin((RelativeLayout) views.carRow);
        // The casts require these rows to be RelativeLayouts and the two odometer full rows to be
        // LinearLayouts; changing a row's type in the layout would throw ClassCastException here.
        setViewTopMargin((RelativeLayout) views.reasonRow);
        setViewTopMargin((RelativeLayout) views.typeBusinessRow);
        setViewTopMargin((RelativeLayout) views.typePrivateRow);
        setViewTopMargin((LinearLayout) views.odometerStartFullRow);
        setViewTopMargin((LinearLayout) views.odometerEndFullRow);
        setViewTopMargin((RelativeLayout) views.timeStartRow);
        setViewTopMargin((RelativeLayout) views.timeEndRow);
        setViewTopMargin((RelativeLayout) views.addressStartRow);
        setViewTopMargin((RelativeLayout) views.addressEndRow);
        setViewTopMargin((RelativeLayout) views.notesRow);

        // Every row, clear button, find button and the switch button goes to this fragment's
        // onClick, which must have a matching branch for each of them.
        views.carRow.setOnClickListener(this);
        views.odometerStartFullRow.setOnClickListener(this);
        views.odometerEndFullRow.setOnClickListener(this);
        views.typeBusinessRow.setOnClickListener(this);
        views.typePrivateRow.setOnClickListener(this);
        views.timeStartRow.setOnClickListener(this);
        views.timeEndRow.setOnClickListener(this);
        views.reasonRow.setOnClickListener(this);
        views.addressStartRow.setOnClickListener(this);
        views.addressEndRow.setOnClickListener(this);
        views.notesRow.setOnClickListener(this);

        views.addressSwitchButton.setOnClickListener(this);

        views.reasonClearButton.setOnClickListener(this);
        views.timeEndClearButton.setOnClickListener(this);
        views.notesClearButton.setOnClickListener(this);
        views.addressStartClearButton.setOnClickListener(this);
        views.addressEndClearButton.setOnClickListener(this);

        views.addressStartFindButton.setOnClickListener(this);
        views.addressEndFindButton.setOnClickListener(this);

        // The odometer step buttons bypass onClick; codes 0 to 3 give each of the four buttons its
        // own listener.
        views.odometerStartIncrease.setOnClickListener(new OdometerClickListener(this, 0));
        views.odometerStartReduce.setOnClickListener(new OdometerClickListener(this, 1));
        views.odometerEndIncrease.setOnClickListener(new OdometerClickListener(this, 2));
        views.odometerEndReduce.setOnClickListener(new OdometerClickListener(this, 3));

        // Tapping any error label runs the shared focus toggle listener.
        views.odometerStartError.setOnClickListener(focusToggleListener);
        views.odometerEndError.setOnClickListener(focusToggleListener);
        views.timeStartError.setOnClickListener(focusToggleListener);
        views.timeEndError.setOnClickListener(focusToggleListener);
        views.vehicleError.setOnClickListener(focusToggleListener);

        // The root starts fully transparent and fades in once the view is created.
        root.setAlpha(0f);

        // getInt without a default returns 0 for a missing key, so a Bundle with no trip_id gets
        // the add title.
        boolean newItem = requireArguments().getInt("trip_id") < 1;
        requireActivity().setTitle(newItem ? R.string.str_title_trips_add : R.string.str_title_trips_edit);

        // Results are delivered only while this fragment is at least started. Registering the same
        // key again replaces the earlier listener, so repeated onCreateView calls do not stack
        // listeners.
        getParentFragmentManager().setFragmentResultListener("tripsEditorStartDateRequestKey", this, startDateListener);
        getParentFragmentManager().setFragmentResultListener("tripsEditorStartTimeRequestKey", this, startTimeListener);
        getParentFragmentManager().setFragmentResultListener("tripsEditorEndDateRequestKey", this, endDateListener);
        getParentFragmentManager().setFragmentResultListener("tripsEditorEndTimeRequestKey", this, endTimeListener);
        getParentFragmentManager().setFragmentResultListener("tripsEditorStartOdometerRequestKey", this, odometerListener);
        // Both odometer keys share one listener, and both address keys below share another.
        getParentFragmentManager().setFragmentResultListener("tripsEditorEndOdometerRequestKey", this, odometerListener);
        getParentFragmentManager().setFragmentResultListener("tripsEditorStartAddressRequestKey", this, addressListener);
        getParentFragmentManager().setFragmentResultListener("tripsEditorEndAddressRequestKey", this, addressListener);

        return root;
    }

    @Override
    public void onStart()
    {
        super.onStart();
        // Only an id of exactly 0 marks the form dirty at start; a missing key reads as -1 and
        // leaves it clean.
        int id = requireArguments().getInt("trip_id", -1);
        if (id == 0) setFormDirty();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState)
    {
        super.onViewCreated(view, savedInstanceState);
        // Tying the provider to the view lifecycle removes the menu when the view is torn down and
        // adds it again with the next view.
        requireActivity().addMenuProvider(menuProvider, getViewLifecycleOwner());

        // onCreateView leaves the root at alpha 0, and this fades it in over 200 ms; the animator
        // starts on its own without an explicit start call.
        if (view.getAlpha() < 1F) {
            view.animate().alpha(1F).setDuration(200L);
        }
    }

    ///////////////////////////////////////////////////////////////////
    // Methods of the class
    ///////////////////////////////////////////////////////////////////

    // --- Load & update drararex data ---

    public final void loadReasonFromRoute()
    {
        // Sends the current reason id, both address texts and the route events to the presenter.
        // The address update methods call this only after writing the new address into the Bundle,
        // so the presenter sees the new value.
        Bundle arguments = requireArguments();
        int reasonId = arguments.getInt("reason_id", 0);
        String addressStart = arguments.getString("address_start", "");
        String addressEnd = arguments.getString("address_end", "");
        ArrayList routeEvents = arguments.getParcelableArrayList("trip_route_events");
        ((TripsEditorPresenter) presenter).loadReasonBasedOnRoute(reasonId, addressStart, addressEnd, routeEvents);
    }

    /**
     * Besides the base class's work, this shows the save item at once when the menu already
     * exists; otherwise updateMenuItems shows it later.
     */
    @Override
    public void setFormDirty()
    {
        super.setFormDirty();
        if (saveMenuItem != null)
        {
            saveMenuItem.setVisible(true);
        }
    }

    /**
     * After the base class stores the trip, this asks the presenter to load both addresses from
     * their coordinates. For a stored route, it then asks for the route's start or end point for
     * any side whose address text is empty.
     */
    @Override
    public void setTrip(Trip trip)
    {
        super.setTrip(trip);
        Bundle arguments = requireArguments();

        // The start side always passes its stored address text along with the coordinates, even
        // when the coordinates are non-zero.
        double startLatitude = arguments.getDouble("start_latitude", 0);
        double startLongitude = arguments.getDouble("start_longitude", 0);
        String startAddress = arguments.getString("address_start", "");
        ((TripsEditorPresenter) presenter).loadStartAddressFromCoordinates(startAddress, startLatitude, startLongitude);
        double endLatitude = arguments.getDouble("end_latitude", 0);
        double endLongitude = arguments.getDouble("end_longitude", 0);
        // The end side passes an empty string when both end coordinates are non-zero and the
        // stored text otherwise. For example, latitude 59.4 with longitude 24.7 sends an empty
        // string, while latitude 0 sends the stored end address.
        String endAddress = endLatitude != 0 && endLongitude != 0 ? "" : arguments.getString("address_end", "");
        ((TripsEditorPresenter) presenter).loadEndAddressFromCoordinates(endAddress, endLatitude, endLongitude);

        Bundle arguments1 = requireArguments();
        int routeId = arguments1.getInt("trip_route_id", 0);
        String addressStart = arguments1.getString("address_start", "");
        String addressEnd = arguments1.getString("address_end", "");

        // A route id of 0 means no route, so route point lookups run only for a positive id.
        if (routeId > 0)
        {
            if (addressStart.length() == 0)
            {
                ((TripsEditorPresenter) presenter).findRouteStartPoint(routeId);
            }
            if (addressEnd.length() == 0)
            {
                ((TripsEditorPresenter) presenter).findRouteEndPoint(routeId);
            }
        }
    }

    /**
     * Stores the type id and rebuilds the temporary trip with carChanged set to false, so the
     * odometer adjustment dialog cannot appear from here.
     */
    public void setTripType(TripType type)
    {
        requireArguments().putInt("trip_type_id", type.getId());
        createTripArguments(false);
    }

    /**
     * Skips the message when the fragment has no view or is not added; otherwise requireView would
     * throw.
     */
    public void showErrorsOnFormMessage()
    {
        if (getView() != null && isAdded())
        {
            // The duration -1 is Snackbar.LENGTH_SHORT.
            com.google.android.material.snackbar.Snackbar.make(requireView(), getString(R.string.str_validation_errors_on_form), -1).show();
        }
    }

    /**
     * The spinner and the button switch together: while the spinner shows, the find button is
     * disabled, so a second tap cannot start another lookup.
     */
    public void showFindAddressEndProgress(boolean isShowing)
    {
        views.addressEndFindProgress.setVisibility(isShowing ? View.VISIBLE : View.INVISIBLE);
        views.addressEndFindButton.setEnabled(!isShowing);
    }

    public void showFindAddressStartProgress(boolean isShowing)
    {
        views.addressStartFindProgress.setVisibility(isShowing ? View.VISIBLE : View.INVISIBLE);
        views.addressStartFindButton.setEnabled(!isShowing);
    }

    /**
     * Shown through getActivity, which returns null once the fragment is detached.
     */
    public void showLocationNotFoundMessage()
    {
        Toast.makeText(getActivity(), getString(R.string.str_provider_gps_error), Toast.LENGTH_SHORT).show();
    }

    /**
     * Chooses one of three messages from the two provider flags.
     */
    public void showProviderDisabledMessage(boolean gps, boolean network)
    {
        final String disabledMessage;

        // Both providers off gives the combined message. Any other combination is decided by gps
        // alone: true selects the network message and false the GPS message.
        if (!gps && !network)
        {
            disabledMessage = getString(R.string.str_provider_gps_net_disabled);
        } else
        {
            disabledMessage = getString(gps ? R.string.str_provider_net_disabled : R.string.str_provider_gps_disabled);
        }

        Toast.makeText(getActivity(), disabledMessage, Toast.LENGTH_SHORT).show();
    }

    /**
     * Writes the end address and, when its text matches the start text ignoring case, writes the
     * same record into the start keys as well. It then looks up a reason, marks the form dirty,
     * redraws, and asks the presenter to check the address.
     */
    public void updateEndAddress(Address address)
    {
        Bundle arguments = requireArguments();
        Bundle endBundle = BundleMappers.mapAddressEnd(address);
        arguments.putAll(endBundle);
        String addressEnd = address.getAddress();
        String addressStart = arguments.getString("address_start", "");

        // Compares texts, not ids, so two different records with the same text ignoring case
        // collapse to one on both sides.
        if (addressEnd.equalsIgnoreCase(addressStart))
        {
            Bundle startBundle = BundleMappers.mapAddressStart(address);
            arguments.putAll(startBundle);
        }

        // Runs after the Bundle writes, because loadReasonFromRoute reads the addresses back from
        // the Bundle.
        loadReasonFromRoute();
        setFormDirty();
        updateFields();
        ((TripsEditorPresenter) presenter).checkAddressModified(address);
    }

    @Override
    public void updateFields()
    {
        // When the fragment is not attached, this returns before touching views or string
        // resources and before validating.
        if (!isAdded())
        {
            return;
        }

        Bundle arguments = requireArguments();
        // A missing type id defaults to business, and any id other than business's is shown as
        // private.
        TripType type = arguments.getInt("trip_type_id", TripType.BUSINESS.getId()) == TripType.BUSINESS.getId() ? TripType.BUSINESS : TripType.PRIVATE;
        applyTripType(type, false);

        views.carInput.setText(arguments.getString("car_name"));
        views.reason.setText(arguments.getString("reason_name"));
        views.odometerStartInput.setText(FormatUtils.formatOdometer(arguments.getDouble("odometer_start")));
        // An end odometer of 0 means no reading yet and is shown as blank, while a start odometer
        // of 0 is shown formatted.
        views.odometerEndInput.setText(arguments.getDouble("odometer_end") == 0 ? "" : FormatUtils.formatOdometer(arguments.getDouble("odometer_end")));
        views.timeStartDateInput.setText(FormatUtils.formatDateInstance(arguments.getLong("time_start")));
        // The time is formatted in the device's short time style, separately from the date text on
        // the line before.
        views.timeStartTimeInput.setText(DateFormat.getTimeInstance(DateFormat.SHORT).format(new Date(arguments.getLong("time_start"))));
        views.timeEndDateInput.setText(FormatUtils.formatDateInstance(arguments.getLong("time_end")));
        views.timeEndTimeInput.setText(DateFormat.getTimeInstance(DateFormat.SHORT).format(new Date(arguments.getLong("time_end"))));
        // Shows the saved address name when one exists and falls back to the raw address text
        // otherwise; the end address on the next line works the same way.
        views.addressStartText.setText(arguments.getString("address_name_start", "").length() == 0 ? arguments.getString("address_start") : arguments.getString("address_name_start"));
        views.addressEndText.setText(arguments.getString("address_name_end", "").length() == 0 ? arguments.getString("address_end") : arguments.getString("address_name_end"));
        views.notesInput.setText(arguments.getString("trip_notes", ""));

        boolean hasReason = arguments.getInt("reason_id", 0) > 0;
        // The end time clear button is hidden exactly when end equals start, the state that
        // clearing produces.
        boolean sameTime = arguments.getLong("time_end") == arguments.getLong("time_start");
        boolean hasNotes = arguments.getString("trip_notes", "").length() != 0;
        boolean hasStartAddress = arguments.getString("address_name_start", "").length() != 0 || arguments.getString("address_start", "").length() != 0;
        boolean hasEndAddress = arguments.getString("address_name_end", "").length() != 0 || arguments.getString("address_end", "").length() != 0;

        // Clear buttons use INVISIBLE rather than GONE, so the row layout stays the same whether
        // or not a value is present.
        views.reasonClearButton.setVisibility(hasReason ? View.VISIBLE : View.INVISIBLE);
        views.timeEndClearButton.setVisibility(sameTime ? View.INVISIBLE : View.VISIBLE);
        views.notesClearButton.setVisibility(hasNotes ? View.VISIBLE : View.INVISIBLE);
        views.addressStartClearButton.setVisibility(hasStartAddress ? View.VISIBLE : View.INVISIBLE);
        views.addressEndClearButton.setVisibility(hasEndAddress ? View.VISIBLE : View.INVISIBLE);

        // The menu is refreshed first, and then the whole Bundle is mapped to a Trip and validated
        // with the current validationEnabled flag.
        updateMenuItems();
        ((TripsEditorPresenter) presenter).validateValues(BundleMappers.mapTrip(requireArguments()), validationEnabled);
    }

    /**
     * Matches a newly inserted address against both sides by text ignoring case; both sides can
     * match. It writes the Bundle only and does not redraw the form.
     */
    @Override
    public void updateInsertedAddress(Address address)
    {
        Bundle arguments = requireArguments();
        String startAddress = arguments.getString("address_start", "");
        String endAddress = arguments.getString("address_end", "");

        // The start and end checks are independent, so a trip whose two sides share the same text
        // gets the record on both.
        if (startAddress.equalsIgnoreCase(address.getAddress()))
        {
            Bundle startBundle = BundleMappers.mapAddressStart(address);
            arguments.putAll(startBundle);
        }

        if (endAddress.equalsIgnoreCase(address.getAddress()))
        {
            Bundle endBundle = BundleMappers.mapAddressEnd(address);
            arguments.putAll(endBundle);
        }
    }

    /**
     * Picks one of three icons for both find buttons. GPS being off takes precedence over the
     * network state, and both buttons always show the same icon.
     */
    public void updateLocationIcons(boolean gpsEnabled, boolean networkEnabled)
    {
        if (!gpsEnabled)
        {
            views.addressStartFindButton.setImageResource(2131230972);
            views.addressEndFindButton.setImageResource(2131230972);
        } else if (!networkEnabled)
        {
            views.addressStartFindButton.setImageResource(2131231008);
            views.addressEndFindButton.setImageResource(2131231008);
        } else
        {
            views.addressStartFindButton.setImageResource(2131231004);
            views.addressEndFindButton.setImageResource(2131231004);
        }
    }

    /**
     * Unlike updateInsertedAddress, this matches by stored address id instead of by text, and it
     * also writes the Bundle without redrawing.
     */
    @Override
    public void updateModifiedAddress(Address address)
    {
        Bundle arguments = requireArguments();
        int addressStartId = arguments.getInt("address_start_id", 0);
        int addressEndId = arguments.getInt("address_end_id", 0);

        if (addressStartId == address.getId())
        {
            Bundle startBundle = BundleMappers.mapAddressStart(address);
            arguments.putAll(startBundle);
        }

        if (addressEndId == address.getId())
        {
            Bundle endBundle = BundleMappers.mapAddressEnd(address);
            arguments.putAll(endBundle);
        }
    }

    /**
     * Resets every route key to zero or empty. The arrays are replaced with empty ones rather than
     * removed, so saveTrip and updateMenuItems read zero-length arrays. The events list becomes
     * null, and the redraw hides both route menu items.
     */
    public void updateRouteDeleted()
    {
        Bundle arguments = requireArguments();
        arguments.putInt("trip_route_id", 0);
        arguments.putByteArray("trip_route", new byte[]{});
        arguments.putByteArray("trip_route_time_shifts", new byte[]{});
        arguments.putByteArray("trip_route_speeds", new byte[]{});
        arguments.putByteArray("trip_route_elevations", new byte[]{});
        arguments.putParcelableArrayList("trip_route_events", null);
        updateFields();
    }

    /**
     * Mirrors updateEndAddress: writes the start address, copies it to the end keys when the texts
     * match ignoring case, then follows the same reason lookup, dirty flag, redraw and presenter
     * check.
     */
    public void updateStartAddress(Address address)
    {
        Bundle arguments = requireArguments();
        Bundle startBundle = BundleMappers.mapAddressStart(address);
        arguments.putAll(startBundle);
        String addressStart = address.getAddress();
        String addressEnd = arguments.getString("address_end", "");

        // The comparison uses the incoming address text against the Bundle's end text, which has
        // not changed yet.
        if (addressStart.equalsIgnoreCase(addressEnd))
        {
            Bundle endBundle = BundleMappers.mapAddressEnd(address);
            arguments.putAll(endBundle);
        }

        loadReasonFromRoute();
        setFormDirty();
        updateFields();
        ((TripsEditorPresenter) presenter).checkAddressModified(address);
    }

    /**
     * Handles only the odometer start and end errors. Each error string id from OdometerValidation
     * becomes display text, and a null string means no error, so that row is styled normally;
     * otherwise it is styled red.
     */
    public void updateValidations(List<TripValidationError> validationErrors)
    {
        // The label text is set even when the string is null, which clears any earlier message.
        String odometerStartError = getValidationString(OdometerValidation.getOdometerStartErrorStringId(validationErrors));
        String odometerEndError = getValidationString(OdometerValidation.getOdometerEndErrorStringId(validationErrors));
        views.odometerStartError.setText(odometerStartError);
        views.odometerEndError.setText(odometerEndError);

        // The normal state restores the plain background, grey step button tint and regular text
        // styles, undoing the red styling of an earlier error.
        if (odometerStartError == null)
        {
            views.odometerStartRow.setBackground(androidx.core.content.ContextCompat.getDrawable(requireContext(), R.drawable.list_background_simple_line));
            views.odometerStartReduce.setColorFilter(androidx.core.content.ContextCompat.getColor(requireContext(), R.color.clr_circle_grey_400));
            views.odometerStartIncrease.setColorFilter(androidx.core.content.ContextCompat.getColor(requireContext(), R.color.clr_circle_grey_400));
            TextViewCompat.setTextAppearance(views.odometerStartLabel, R.style.LabelText);
            TextViewCompat.setTextAppearance(views.odometerStartInput, R.style.ValueText);
        } else
        {
            views.odometerStartRow.setBackground(androidx.core.content.ContextCompat.getDrawable(requireContext(), R.drawable.list_background_simple_line_red));
            views.odometerStartReduce.setColorFilter(androidx.core.content.ContextCompat.getColor(requireContext(), R.color.clr_txt_red_light));
            views.odometerStartIncrease.setColorFilter(androidx.core.content.ContextCompat.getColor(requireContext(), R.color.clr_txt_red_light));
            TextViewCompat.setTextAppearance(views.odometerStartLabel, R.style.LabelTextRed);
            TextViewCompat.setTextAppearance(views.odometerStartInput, R.style.ValueTextRed);
        }

        // The end row follows the same two-way styling as the start row, using its own error
        // string.
        if (odometerEndError == null)
        {
            views.odometerEndRow.setBackground(androidx.core.content.ContextCompat.getDrawable(requireContext(), R.drawable.list_background_simple_line));
            views.odometerEndReduce.setColorFilter(androidx.core.content.ContextCompat.getColor(requireContext(), R.color.clr_circle_grey_400));
            views.odometerEndIncrease.setColorFilter(androidx.core.content.ContextCompat.getColor(requireContext(), R.color.clr_circle_grey_400));
            TextViewCompat.setTextAppearance(views.odometerEndLabel, R.style.LabelText);
            TextViewCompat.setTextAppearance(views.odometerEndInput, R.style.ValueText);
        } else
        {
            views.odometerEndRow.setBackground(androidx.core.content.ContextCompat.getDrawable(requireContext(), R.drawable.list_background_simple_line_red));
            views.odometerEndReduce.setColorFilter(androidx.core.content.ContextCompat.getColor(requireContext(), R.color.clr_txt_red_light));
            views.odometerEndIncrease.setColorFilter(androidx.core.content.ContextCompat.getColor(requireContext(), R.color.clr_txt_red_light));
            TextViewCompat.setTextAppearance(views.odometerEndLabel, R.style.LabelTextRed);
            TextViewCompat.setTextAppearance(views.odometerEndInput, R.style.ValueTextRed);
        }
    }

    // --- Change odometer ---

    public final void changeOdometer(String odometerType, boolean increase)
    {
        // odometerType is the Bundle key to change, either odometer_start or odometer_end. The
        // step follows the use_decimal flag, the end is clamped, and only the two odometer texts
        // are redrawn instead of the whole form. The form is then marked dirty and revalidated.
        Bundle arguments = requireArguments();
        double odometerValue = arguments.getDouble(odometerType, 0);
        odometerValue = FormatUtils.increaseReduceOdometer(odometerValue, increase, arguments.getBoolean("use_decimal", false));
        arguments.putDouble(odometerType, odometerValue);
        // Clamping runs after every step, so raising the start past the end also raises the end.
        // For example, start stepped to 12050 with end 12040 makes end 12050.
        clampOdometerEnd();
        views.odometerStartInput.setText(FormatUtils.formatOdometer(arguments.getDouble("odometer_start")));

        double odometerEnd = arguments.getDouble("odometer_end", 0);
        views.odometerEndInput.setText(odometerEnd == 0 ? "" : FormatUtils.formatOdometer(arguments.getDouble("odometer_end")));
        setFormDirty();
        ((TripsEditorPresenter) presenter).validateValues(BundleMappers.mapTrip(requireArguments()), validationEnabled);
    }

    // --- Clamp odometer end ---

    public final void clampOdometerEnd()
    {
        // Raises the end to the start when the end is set but lower than the start. An end of 0
        // means unset and is left at 0. For example, start 12001 with end 12000 gives end 12001.
        Bundle arguments = requireArguments();
        double odometerStart = arguments.getDouble("odometer_start", 0);
        double odometerEnd = arguments.getDouble("odometer_end", 0);

        if (odometerEnd > 0 && odometerEnd < odometerStart)
        {
            arguments.putDouble("odometer_end", odometerStart);
        }
    }

    // --- Find address ---

    public final void findStartAddress()
    {
        // With fine location permission, this shows the spinner and asks the presenter for the
        // current point's address. Without it, the start launcher requests permission, and its
        // listeners, coded 0 and 1, receive the outcome.
        if (PermissionUtils.hasFineLocationPermission(requireContext()))
        {
            showFindAddressStartProgress(true);
            ((TripsEditorPresenter) presenter).findStartAddressForCurrentPoint();
        } else
        {
            PermissionUtils.requestFineLocationPermission(this, this.startLocationPermissionLauncher);
        }
    }

    /**
     * Same flow as findStartAddress, using the end spinner, the end presenter call and the end
     * launcher, whose listeners are coded 3 and 4.
     */
    public final void findEndAddress()
    {
        if (PermissionUtils.hasFineLocationPermission(requireContext()))
        {
            showFindAddressEndProgress(true);
            ((TripsEditorPresenter) presenter).findEndAddressForCurrentPoint();
        } else
        {
            PermissionUtils.requestFineLocationPermission(this, this.endLocationPermissionLauncher);
        }
    }

    // --- Insert/update trip ---

    public final void saveTrip()
    {
        // Validation is switched on first, so this and every later validateValues call carry true.
        // The insert or update below runs right after the validation call, and nothing in this
        // method waits on its outcome.
        this.validationEnabled = true;

        ((TripsEditorPresenter) presenter).validateValues(BundleMappers.mapTrip(requireArguments()), validationEnabled);

        Bundle arguments = requireArguments();
        Trip trip = BundleMappers.mapTrip(arguments);

        // A stored trip is updated from the Bundle alone. A new trip is inserted with its route
        // events and with route metadata deserialized from the four route byte arrays, which are
        // empty after updateRouteDeleted.
        if (trip.getId() > 0)
        {
            ((TripsEditorPresenter) presenter).update(trip);
            return;
        }

        ArrayList events = arguments.getParcelableArrayList("trip_route_events");
        byte[] coordinates = arguments.getByteArray("trip_route");
        byte[] times = arguments.getByteArray("trip_route_time_shifts");
        byte[] speeds = arguments.getByteArray("trip_route_speeds");
        byte[] elevations = arguments.getByteArray("trip_route_elevations");
        CompressedRoute compressedRoute = new CompressedRoute(coordinates, times, speeds, elevations);
        RouteMetadata routeMetadata = RouteMetadata.compressor.deserialize(compressedRoute);
        ((TripsEditorPresenter) presenter).insert(trip, events, routeMetadata);
    }

    /**
     * Toggles the on and off versions of both type controls: icons switch with GONE, and labels
     * switch with INVISIBLE so their space stays. Only when updateArguments is true does it store
     * the type, mark it chosen, mark the form dirty and redraw. updateFields calls this with
     * false, because true would call updateFields again and recurse without end.
     */
    public final void applyTripType(TripType type, boolean updateArguments)
    {
        views.businessTypeOn.setVisibility(type == TripType.BUSINESS ? View.VISIBLE : View.GONE);
        views.businessTypeOff.setVisibility(type == TripType.BUSINESS ? View.GONE : View.VISIBLE);
        views.businessTypeLabelOn.setVisibility(type == TripType.BUSINESS ? View.VISIBLE : View.INVISIBLE);
        views.businessTypeLabelOff.setVisibility(type == TripType.BUSINESS ? View.INVISIBLE : View.VISIBLE);

        views.privateTypeOn.setVisibility(type == TripType.BUSINESS ? View.GONE : View.VISIBLE);
        views.privateTypeOff.setVisibility(type == TripType.BUSINESS ? View.VISIBLE : View.GONE);
        views.privateTypeLabelOn.setVisibility(type == TripType.BUSINESS ? View.INVISIBLE : View.VISIBLE);
        views.privateTypeLabelOff.setVisibility(type == TripType.BUSINESS ? View.VISIBLE : View.INVISIBLE);

        if (updateArguments)
        {
            Bundle arguments = requireArguments();
            arguments.putInt("trip_type_id", type.getId());
            arguments.putInt("trip_type_choosed", 1);
            setFormDirty();
            updateFields();
        }
    }

    /**
     * The save item follows form_dirty, delete shows only for a stored trip, and both route items
     * show when the trip has a route id or non-empty route bytes. The null check comes before the
     * length check, because a missing array reads as null.
     */
    public final void updateMenuItems()
    {
        Bundle arguments = requireArguments();

        if (saveMenuItem != null)
        {
            saveMenuItem.setVisible(arguments.getBoolean("form_dirty"));
        }

        if (deleteMenuItem != null)
        {
            deleteMenuItem.setVisible(arguments.getInt("trip_id", 0) > 0);
        }

        if (routeDetailsMenuItem != null)
        {
            boolean hasRouteId = arguments.getInt("trip_route_id") > 0;
            boolean hasRouteData = arguments.getByteArray("trip_route") != null && arguments.getByteArray("trip_route").length > 0;
            routeDetailsMenuItem.setVisible(hasRouteData || hasRouteId);
        }

        if (routeLookupMenuItem != null)
        {
            boolean hasRouteId = arguments.getInt("trip_route_id") > 0;
            boolean hasRouteData = arguments.getByteArray("trip_route") != null && arguments.getByteArray("trip_route").length > 0;
            // The ternary is equivalent to hasRouteData || hasRouteId, the same condition the
            // route details item uses.
            routeLookupMenuItem.setVisible(hasRouteData ? true : hasRouteId);
        }
    }

    // Mark the form as dirty and refresh visible UI state
    public final void markDirtyAndUpdate()
    {
        // Used where a change needs both steps; setFormDirty alone does not redraw the form.
        setFormDirty();
        updateFields();
    }
}
