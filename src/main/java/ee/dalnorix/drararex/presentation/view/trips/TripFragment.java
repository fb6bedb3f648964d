/*
 * Keeps the trip form's editable state in the fragment's arguments Bundle, which acts as the
 * shared store for every method here. Click handlers, the odometer step buttons and the dialog
 * result listeners write keys into that Bundle. updateFields reads it back into the views and asks
 * the presenter to validate a Trip mapped from it. onCreate merges arguments the activity saved
 * under "trip_fragment", and onDestroy writes them back, so the form outlives a single fragment
 * instance. User edits reach the form listener through setFormDirty and then dataChanged, and
 * updateValidations restyles the odometer start row from the validation errors it is given.
 */
package ee.dalnorix.drararex.presentation.view.trips;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.core.widget.TextViewCompat;

import ee.dalnorix.drararex.R;
import ee.dalnorix.drararex.domain.model.entities.Address;
import ee.dalnorix.drararex.presentation.view.BaseActivity;
import ee.dalnorix.drararex.presentation.view.addresses.AddressDialog;

import app.data.Car;
import app.data.Trip;
import app.velmetro.FocusToggleListener;
import app.format.FormatUtils;
import app.mapping.BundleMappers;
import app.mapping.DialogHelper;
import app.model.TripType;
import app.model.TripValidationError;
import navigation.CarsNavigation;
import app.presenter.TripPresenter;
import ui.TripFormListener;
import app.trip.ui.TripFragmentClickListener;
import app.trip.ui.TripFragmentResultListener;
import app.trip.ui.TripViews;
import validation.OdometerValidation;

import java.util.List;

/**
 * Main trip fragment, showing the trip's car, reason, start odometer, trip type, start address and notes.
 *
 * @see TripPresenter
 */
public class TripFragment extends TripsItemFragment<TripPresenter> implements View.OnClickListener, View.OnKeyListener {
    /**
     * Reference to {@link TripFormListener}.
     *
     * @see TripFormListener
     */
    public TripFormListener fragmentListener;

    /**
     * Wrapper for all trip-main-related views.
     *
     * @see TripViews
     */
    public TripViews views;

    /**
     * Click listener for the error texts.
     *
     * @see FocusToggleListener
     */
    public final FocusToggleListener errorClickListener = new FocusToggleListener(1);

    /**
     * Result listener when selecting odometer.
     */
    public final TripFragmentResultListener odometerResultListener = new TripFragmentResultListener(this, 1);

    /**
     * Result listener when selecting address.
     */
    public final TripFragmentResultListener addressResultListener = new TripFragmentResultListener(this, 2);

    /**
     * Return new instance, storing parameters as fragment arguments.
     *
     * @param presenterTag presenter tag
     * @return new instance
     */
    public static TripFragment newInstance(String presenterTag) {
        // Only the presenter tag is stored here; onCreate merges the remaining trip keys into
        // these same arguments.
        TripFragment fragment = new TripFragment();

        Bundle arguments = new Bundle();
        arguments.putString("presenter_tag", presenterTag);
        fragment.setArguments(arguments);

        return fragment;
    }

    /**
     * Clear temporary trip values from {@link Bundle}, keeping the presenter tag and the car.
     */
    public void clearTripData() {
        // The tag and car are read out before the Bundle is cleared, because clear() would drop
        // those keys too.
        Bundle trip = requireArguments();
        String presenterTag = trip.getString("presenter_tag");
        Car car = BundleMappers.mapCar(trip);

        trip.clear();

        trip.putString("presenter_tag", presenterTag);
        trip.putAll(BundleMappers.mapCar(car));
        // Uses the same trip_id value that onCreate stores.
        trip.putInt("trip_id", -2);

        // Rebuilds the presenter's temporary trip from the reduced Bundle, passing false for
        // refreshOdometerEnd.
        createTripArguments(false);
    }

    /**
     * Map the arguments to a {@link Trip} and let the presenter create a temporary trip from it.
     *
     * @param refreshOdometerEnd flag passed on to the presenter
     */
    @Override
    public void createTripArguments(boolean refreshOdometerEnd) {
        Bundle trip = requireArguments();
        // setTripType stores 1 under "trip_type_choosed" only for a user-chosen type, so a missing
        // key (default 0) gives false.
        boolean iconSet = (trip.getInt("trip_type_choosed", 0) == 1);

        presenter.createTemporaryTrip(BundleMappers.mapTrip(trip), refreshOdometerEnd, iconSet, false);
    }

    /**
     * Notify {@link #fragmentListener} that the trip form changed.
     */
    public void dataChanged() {
        if (fragmentListener != null) {
            fragmentListener.tripFormChanged();
        }
    }

    /**
     * Update odometer start value locally and display its text representation in the odometer start input.
     *
     * @param increase direction indicator ('true' to increase, 'false' to reduce)
     */
    public final void adjustOdometer(boolean increase) {
        Bundle trip = requireArguments();
        // The new value is computed from the stored start odometer (0.0 if absent) and the stored
        // "use_decimal" flag (false if absent).
        double odometer = FormatUtils.increaseReduceOdometer(
                trip.getDouble("odometer_start", 0.0),
                increase,
                trip.getBoolean("use_decimal", false));
        // The Bundle is updated before the input text is set, so the displayed text and the stored
        // value match.
        trip.putDouble("odometer_start", odometer);

        views.odometerStartInput.setText(FormatUtils.formatOdometer(odometer));
        setFormDirty();
        // Validation maps the arguments after the put above, so the new odometer value is the one
        // checked.
        presenter.validateValues(BundleMappers.mapTrip(requireArguments()));
    }

    /**
     * Update trip type in {@link #views} and store it in the arguments
     * if user has chosen one of them.
     *
     * @param tripType trip type to display
     * @param iconChoosed whether the user has chosen the trip type
     */
    public final void setTripType(TripType tripType, boolean iconChoosed) {
        // Any type other than BUSINESS shows the private state. Icons switch between VISIBLE and
        // GONE, while labels use INVISIBLE so they keep their layout space.
        views.typeBusinessOn.setVisibility(tripType == TripType.BUSINESS ? View.VISIBLE : View.GONE);
        views.typeBusinessOff.setVisibility(tripType == TripType.BUSINESS ? View.GONE : View.VISIBLE);
        views.typeBusinessLabelOn.setVisibility(tripType == TripType.BUSINESS ? View.VISIBLE : View.INVISIBLE);
        views.typeBusinessLabelOff.setVisibility(tripType == TripType.BUSINESS ? View.INVISIBLE : View.VISIBLE);
        views.typePrivateOn.setVisibility(tripType == TripType.BUSINESS ? View.GONE : View.VISIBLE);
        views.typePrivateOff.setVisibility(tripType == TripType.BUSINESS ? View.VISIBLE : View.GONE);
        views.typePrivateLabelOn.setVisibility(tripType == TripType.BUSINESS ? View.INVISIBLE : View.VISIBLE);
        views.typePrivateLabelOff.setVisibility(tripType == TripType.BUSINESS ? View.VISIBLE : View.INVISIBLE);

        // updateFields calls this with false, so repainting the stored type neither rewrites the
        // Bundle nor marks the form dirty.
        if (iconChoosed) {
            Bundle trip = requireArguments();
            trip.putInt("trip_type_id", tripType.getId());
            trip.putInt("trip_type_choosed", 1);

            setFormDirty();
        }
    }
    /**
     * @return whether the start address is empty
     */
    public boolean isStartAddressEmpty() {
        Bundle trip = requireArguments();
        // The "" default makes a missing key count as empty.
        return trip.getString("address_start", "").isEmpty();
    }

    /*------ CALLBACKS ------*/

    /**
     * Implement {@link View.OnClickListener#onClick(View)}.
     */
    @Override
    public void onClick(View view) {
        int id = view.getId();

        if (id == views.carLayout.getId()) {
            CarsNavigation.navigateToCarsSelectorView(getBaseActivity());

        } else if (id == views.reasonLayout.getId()) {
            CarsNavigation.navigateToReasonsSelectorView(getBaseActivity());

        } else if (id == views.odometerStartLayout.getId()) {
            // The request key must match the one registered for odometerResultListener in
            // onCreateView, or the result is not delivered here. getDouble returns 0.0 when no
            // start odometer is stored.
            BaseActivity.showDialogFragment(this, OdometerDialog.newInstance(
                    "tripFragmentStartOdometerRequestKey",
                    getString(R.string.str_trip_odometer_start_txt),
                    null,
                    requireArguments().getDouble("odometer_start"),
                    0.0,
                    false), "odometer_dialog_fragment");

        } else if (id == views.addressStartLayout.getId()) {
            // The request key must match the one registered for addressResultListener in
            // onCreateView. The dialog starts from the currently stored start address.
            BaseActivity.showDialogFragment(this, AddressDialog.newInstance(
                    "tripFragmentStartAddressRequestKey",
                    getString(R.string.str_trip_address_start_txt),
                    BundleMappers.mapAddress(BundleMappers.mapAddressStart(requireArguments())),
                    true,
                    true,
                    R.string.ok,
                    true), "address_dialog_fragment");

        } else if (id == views.notesLayout.getId()) {
            // The notes dialog gets its own listener created with 0, unlike the field-held
            // listeners created with 1 and 2.
            TripFragmentResultListener listener = new TripFragmentResultListener(this, 0);
            String title = getString(R.string.str_title_trips_notes);
            DialogHelper.createTripNotesDialog(getBaseActivity(), title, requireArguments().getString("trip_notes", ""), listener);

        } else if (id == views.typeBusinessLayout.getId()) {
            setTripType(TripType.BUSINESS, true);
        } else if (id == views.typePrivateLayout.getId()) {
            setTripType(TripType.PRIVATE, true);
        } else if (id == views.reasonClearButton.getId()) {
            Bundle trip = requireArguments();

            // Clearing the reason also resets the end values: time_end becomes time_start (0 if
            // absent), odometer_end becomes 0, and the end address is replaced by an empty
            // Address.
            trip.putInt("reason_id", 0);
            trip.putString("reason_name", "");
            trip.putLong("time_end", trip.getLong("time_start", 0L));
            trip.putInt("odometer_end", 0);
            trip.putAll(BundleMappers.mapAddressEnd(new Address("")));

            // updateFields repaints the form and revalidates the changed arguments.
            updateFields();

        } else if (id == views.addressStartClearButton.getId()) {
            Bundle trip = requireArguments();

            trip.putAll(BundleMappers.mapAddressStart(new Address("")));

            updateFields();

        } else if (id == views.notesClearButton.getId()) {
            requireArguments().putString("trip_notes", "");

            updateFields();
        }
    }

    /**
     * Implement {@link Fragment#onCreate(Bundle)} method.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Bundle trip = requireArguments();
        // putAll overwrites any key of the same name with the saved value. trip_id is then set
        // after the merge, so a saved trip_id never survives.
        trip.putAll(getBaseActivity().getViewArgs("trip_fragment"));
        trip.putInt("trip_id", -2);
    }

    /**
     * Implement {@link Fragment#onCreateView(LayoutInflater, ViewGroup, Bundle)} method.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        screenName = "Main Fragment";

        // Nothing in this method touches trip data; filling the views is left to updateFields.
        View rootView = inflater.inflate(R.layout.frg_main_trip, container, false);

        // views is created here, so methods that dereference it rely on the view having been
        // created first.
        views = new TripViews();
        views.carLayout = rootView.findViewById(R.id.id_trip_main_car_la);
        views.reasonLayout = rootView.findViewById(R.id.id_trip_main_reason_la);
        views.odometerStartFullLayout = rootView.findViewById(R.id.id_trip_main_odometer_start_full_la);
        views.odometerStartLayout = rootView.findViewById(R.id.id_trip_main_odometer_start_la);
        views.typeBusinessLayout = rootView.findViewById(R.id.id_trip_main_type_business_la);
        views.typePrivateLayout = rootView.findViewById(R.id.id_trip_main_type_private_la);
        views.addressStartLayout = rootView.findViewById(R.id.id_trip_main_address_start_la);
        views.notesLayout = rootView.findViewById(R.id.id_trip_main_notes_la);

        views.reasonClearButton = rootView.findViewById(R.id.id_trip_main_reason_clear_btn);
        views.addressStartClearButton = rootView.findViewById(R.id.id_trip_main_address_start_clear_btn);
        views.notesClearButton = rootView.findViewById(R.id.id_trip_main_notes_clear_btn);

        views.vehicleError = rootView.findViewById(R.id.id_trip_main_vehicle_error);
        views.odometerStartError = rootView.findViewById(R.id.id_trip_main_odometer_start_error);

        views.carInput = rootView.findViewById(R.id.id_trip_main_car_inp);
        views.reasonText = rootView.findViewById(R.id.id_trip_main_reason);
        views.odometerStartLabel = rootView.findViewById(R.id.id_trip_main_odometer_start_lbl);
        views.odometerStartInput = rootView.findViewById(R.id.id_trip_main_odometer_start_inp);
        views.addressStartText = rootView.findViewById(R.id.id_trip_main_address_start_txt);
        views.notesText = rootView.findViewById(R.id.id_trip_main_notes_txt);

        views.odometerStartReduce = rootView.findViewById(R.id.id_trip_main_odometer_start_reduce);
        views.odometerStartIncrease = rootView.findViewById(R.id.id_trip_main_odometer_start_increase);

        views.typeBusinessOn = rootView.findViewById(R.id.id_trip_main_type_business_on);
        views.typeBusinessOff = rootView.findViewById(R.id.id_trip_main_type_business_off);
        views.typeBusinessLabelOn = rootView.findViewById(R.id.id_trip_main_type_business_lbl_on);
        views.typeBusinessLabelOff = rootView.findViewById(R.id.id_trip_main_type_business_lbl_off);
        views.typePrivateOn = rootView.findViewById(R.id.id_trip_main_type_private_on);
        views.typePrivateOff = rootView.findViewById(R.id.id_trip_main_type_private_off);
        views.typePrivateLabelOn = rootView.findViewById(R.id.id_trip_main_type_private_lbl_on);
        views.typePrivateLabelOff = rootView.findViewById(R.id.id_trip_main_type_private_lbl_off);

        views.bottom = rootView.findViewById(R.id.id_trip_main_bottom);

        /*
         * Set click listeners.
         */
        views.carLayout.setOnClickListener(this);

        views.odometerStartLayout.setOnClickListener(this);

        views.typeBusinessLayout.setOnClickListener(this);

        views.typePrivateLayout.setOnClickListener(this);

        views.reasonLayout.setOnClickListener(this);

        views.addressStartLayout.setOnClickListener(this);

        views.notesLayout.setOnClickListener(this);

        views.reasonClearButton.setOnClickListener(this);

        views.addressStartClearButton.setOnClickListener(this);

        views.notesClearButton.setOnClickListener(this);

        // Both step buttons share one listener class, told apart by 0 for reduce and 1 for
        // increase.
        views.odometerStartReduce.setOnClickListener(new TripFragmentClickListener(this, 0));
        views.odometerStartIncrease.setOnClickListener(new TripFragmentClickListener(this, 1));

        // Both error texts share the single errorClickListener instance.
        views.odometerStartError.setOnClickListener(errorClickListener);
        views.vehicleError.setOnClickListener(errorClickListener);

        /*
         * Set the top margin of each row.
         */
        setViewTopMargin((ConstraintLayout) views.carLayout);
        setViewTopMargin((ConstraintLayout) views.reasonLayout);
        setViewTopMargin((ConstraintLayout) views.typeBusinessLayout);
        setViewTopMargin((ConstraintLayout) views.typePrivateLayout);
        setViewTopMargin((ConstraintLayout) views.odometerStartFullLayout);
        setViewTopMargin((ConstraintLayout) views.addressStartLayout);
        setViewTopMargin((ConstraintLayout) views.notesLayout);

        // Results are tied to this fragment's lifecycle and dispatched by request key, so the keys
        // here must match those passed to the dialogs in onClick.
        getParentFragmentManager().setFragmentResultListener(
                "tripFragmentStartOdometerRequestKey",
                this,
                odometerResultListener);

        getParentFragmentManager().setFragmentResultListener(
                "tripFragmentStartAddressRequestKey",
                this,
                addressResultListener);

        return rootView;
    }

    /**
     * Implement {@link Fragment#onDestroy()} method.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();

        // Saves the current arguments so a later instance's onCreate can merge them back.
        getBaseActivity().setViewArgs("trip_fragment", getArguments());
    }

    /**
     * Forward back key presses to the parent fragment when it is a {@link View.OnKeyListener}.
     */
    @Override
    public boolean onKey(View v, int keyCode, KeyEvent event) {
        // Only ACTION_DOWN events are considered, so key-up events fall through and return false.
        if (event.getAction() == KeyEvent.ACTION_DOWN) {
            // Back presses are forwarded only when the parent fragment implements
            // View.OnKeyListener; otherwise they are left unhandled.
            if (keyCode == KeyEvent.KEYCODE_BACK && getParentFragment() instanceof View.OnKeyListener) {
                return ((View.OnKeyListener) getParentFragment()).onKey(v, keyCode, event);
            }
        }

        return false;
    }

    /**
     * Extend {@link TripsItemFragment#setFormDirty}.
     * <p>
     * Notify the listener through {@link #dataChanged}.
     */
    @Override
    public void setFormDirty() {
        // The base class's dirty handling runs before the form listener is notified.
        super.setFormDirty();

        dataChanged();
    }

    /**
     * Determine if the car was changed, forward the trip to {@link TripsItemFragment#setTrip}
     * and recreate the trip arguments.
     *
     * @param trip most up-to-date trip descriptor
     */
    public void setRecordingTrip(Trip trip) {
        // The stored car id (0 if absent) is read before super.setTrip, so the comparison uses the
        // value held before the new trip is applied.
        boolean carChanged = (trip.getCar().getId() != requireArguments().getInt("car_id", 0));
        super.setTrip(trip);

        // A changed car is passed on as the refreshOdometerEnd flag.
        createTripArguments(carChanged);
    }

    /**
     * Set the listener notified of trip form changes.
     */
    public void setTripFragmentListener(TripFormListener listener) {
        fragmentListener = listener;
    }

    /**
     * Implement {@link TripsItemFragment#updateFields} method.
     */
    @Override
    public void updateFields() {
        // Returns without doing anything while the fragment is not added, so views that may not
        // exist yet are never touched.
        if (!isAdded()) {
            return;
        }

        Bundle trip = requireArguments();

        // With no listener set, the state counts as 0, so clear buttons are shown whenever their
        // field has text.
        int recordingState = fragmentListener == null ? 0 : fragmentListener.getRecordingState();
        // A missing type id defaults to BUSINESS's id. Any other stored id, such as PRIVATE's id
        // or an unknown one, displays as PRIVATE.
        TripType tripType = (trip.getInt("trip_type_id", TripType.BUSINESS.getId()) ==
                TripType.BUSINESS.getId()) ? TripType.BUSINESS : TripType.PRIVATE;
        setTripType(tripType, false);

        views.carInput.setText(trip.getString("car_name", ""));
        views.reasonText.setText(trip.getString("reason_name"));
        views.odometerStartInput.setText(FormatUtils.formatOdometer(trip.getDouble("odometer_start")));
        // Shows the address name when "address_name_start" is non-empty, and otherwise the raw
        // "address_start" value.
        views.addressStartText.setText(trip.getString(
                (trip.getString("address_name_start", "").length() == 0) ? "address_start" : "address_name_start"));
        views.notesText.setText(trip.getString("trip_notes"));

        // Each clear button shows only when its text is non-empty and the recording state is 0.
        // INVISIBLE keeps the row's layout space.
        views.reasonClearButton.setVisibility((views.reasonText.getText().length() > 0) && (recordingState == 0) ?
                View.VISIBLE : View.INVISIBLE);
        views.addressStartClearButton.setVisibility((views.addressStartText.getText().length() > 0) && (recordingState == 0) ?
                View.VISIBLE : View.INVISIBLE);
        views.notesClearButton.setVisibility((views.notesText.getText().length() > 0) && (recordingState == 0) ?
                View.VISIBLE : View.INVISIBLE);

        // Every repaint ends with a validation of the current arguments.
        presenter.validateValues(BundleMappers.mapTrip(requireArguments()));
    }

    /**
     * Implement {@link TripsItemFragment#updateInsertedAddress} method.
     */
    @Override
    public void updateInsertedAddress(Address address) {
        // Only the start address keys are written here; the views are not refreshed.
        requireArguments().putAll(BundleMappers.mapAddressStart(address));
    }

    /**
     * Implement {@link TripsItemFragment#updateModifiedAddress} method.
     */
    @Override
    public void updateModifiedAddress(Address address) {
        updateInsertedAddress(address);
    }

    /**
     * Store the start address, refresh the fields and let the presenter check whether the address was modified.
     *
     * @param address address instance
     */
    public void updateStartAddress(Address address) {
        Bundle trip = requireArguments();
        Bundle addressStart = BundleMappers.mapAddressStart(address);

        trip.putAll(addressStart);

        // The fields are repainted with the new address before the presenter checks whether the
        // address was modified.
        updateFields();

        presenter.checkAddressModified(address);
    }

    /**
     * Show the odometer start validation error, if any.
     */
    public void updateValidations(List<TripValidationError> errors) {
        // A null string means no odometer start error, which selects the normal styling branch
        // below.
        String odometerStartError = getValidationString(OdometerValidation.getOdometerStartErrorStringId(errors));

        views.odometerStartError.setText(odometerStartError);

        if (odometerStartError == null) {
            views.odometerStartLayout.setBackground(ContextCompat.getDrawable(requireContext(), R.drawable.list_background_simple_line));
            views.odometerStartReduce.setColorFilter(ContextCompat.getColor(requireContext(), R.color.clr_circle_grey_400));
            views.odometerStartIncrease.setColorFilter(ContextCompat.getColor(requireContext(), R.color.clr_circle_grey_400));

            TextViewCompat.setTextAppearance(views.odometerStartLabel, R.style.LabelText);
            TextViewCompat.setTextAppearance(views.odometerStartInput, R.style.ValueText);
        } else {
            // On error, the row's background, step icons and text styles all switch to their red
            // variants together.
            views.odometerStartLayout.setBackground(ContextCompat.getDrawable(requireContext(), R.drawable.list_background_simple_line_red));
            views.odometerStartReduce.setColorFilter(ContextCompat.getColor(requireContext(), R.color.clr_txt_red_light));
            views.odometerStartIncrease.setColorFilter(ContextCompat.getColor(requireContext(), R.color.clr_txt_red_light));

            TextViewCompat.setTextAppearance(views.odometerStartLabel, R.style.LabelTextRed);
            TextViewCompat.setTextAppearance(views.odometerStartInput, R.style.ValueTextRed);
        }
    }

    /**
     * Sends nothing.
     */
    @Override
    public void sendScreenToAnalytics() {
    }
}
