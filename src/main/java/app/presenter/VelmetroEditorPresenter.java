/*
 * Runs the fuelling editor screen, and its onStart and onStop pair up. onStart shows the GPS
 * state, registers a receiver for location provider changes, subscribes to the settings and
 * address observables and loads settings. onStop undoes each registration, disposes the create,
 * settings and save use cases and stops the location provider, while the delete and geocode use
 * cases live until onDestroy. Location lookup, geocoding, validation, saving and deletion start
 * here and finish in listener and observer objects that are each handed this presenter. Every
 * method casts this.view to VelmetroEditorFragment, so a view must be attached.
 */
package app.presenter;

import android.content.Context;
import android.content.IntentFilter;
import android.location.LocationManager;

import app.data.Fillup;
import app.velbedex.FillingSaver;
import app.velbedex.FillingUpdater;
import app.velbedex.FuelRecordUseCase;
import app.velbedex.VelmetroListUseCase;
import app.velbedex.VelmetroSaveUseCase;
import app.mapping.BundleMappers;
import app.model.ValidationError;
import app.observable2.StateObservable;
import app.observable2.SyncObservable;
import app.observable2.UserObservable;
import ee.dalnorix.drararex.domain.model.entities.Address;
import ee.dalnorix.drararex.presentation.view.velmetro.VelmetroEditorFragment;
import geocoding.NearestAddressQuery;
import location.LocationSettings;
import location.LocationProvider;
import navigation.CarsNavigation;
import app.settings.LoadSettingsUseCase;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class VelmetroEditorPresenter extends BaseViewPresenter {

    /*
    |--------------------------------------------------------------------------
    | Properties
    |--------------------------------------------------------------------------
    */

    public boolean locationRequested = false;
    /**
     * Receives location provider change broadcasts; registered in onStart and unregistered in
     * onStop.
     */
    public final GpsStatusReceiver gpsStateReceiver = new GpsStatusReceiver(this);
    public final VelmetroLocationListener locationCallback = new VelmetroLocationListener(this);
    /**
     * The second argument tells the two listeners apart: gpsObserver subscribes to
     * settingsObservable and addressesObserver to addressesObservable.
     */
    public final VelmetroEditorListener gpsObserver = new VelmetroEditorListener(this, 0);
    public final VelmetroEditorListener addressesObserver = new VelmetroEditorListener(this, 1);

    /*
    |--------------------------------------------------------------------------
    | Use cases
    |--------------------------------------------------------------------------
    */

    public final VelmetroSaveUseCase createVelmetroUseCase;
    public final LoadSettingsUseCase loadSettingsUseCase;
    public final FillingSaver validateVelmetroUseCase;
    /**
     * Both save and validateValues run this use case, each with a different observer.
     */
    public final FuelRecordUseCase saveVelmetroUseCase;
    public final FillingUpdater insertAddressUseCase;
    public final VelmetroListUseCase deleteVelmetroUseCase;
    public final NearestAddressQuery geocodeAddressUseCase;

    /*
    |--------------------------------------------------------------------------
    | Observables
    |--------------------------------------------------------------------------
    */

    public final SyncObservable velmetroObservable;
    public final UserObservable settingsObservable;
    public final StateObservable addressesObservable;
    public final LocationProvider locationProvider;

    /*
    |--------------------------------------------------------------------------
    | Constructor
    |--------------------------------------------------------------------------
    */

    //  Constructor
    public VelmetroEditorPresenter(
            SyncObservable velmetroObservable,
            UserObservable settingsObservable,
            VelmetroSaveUseCase createVelmetroInsertUseCase,
            LoadSettingsUseCase settingsUseCase,
            FuelRecordUseCase saveVelmetroUseCase,
            FillingSaver validateUseCase,
            FillingUpdater insertAddressUseCase,
            VelmetroListUseCase deleteVelmetroUseCase,
            LocationProvider locationProvider,
            StateObservable addressesObservable,
            NearestAddressQuery geocodeAddressUseCase
    ) {
        this.velmetroObservable        = velmetroObservable;
        this.settingsObservable        = settingsObservable;
        this.createVelmetroUseCase     = createVelmetroInsertUseCase;
        this.loadSettingsUseCase       = settingsUseCase;
        this.saveVelmetroUseCase       = saveVelmetroUseCase;
        this.validateVelmetroUseCase   = validateUseCase;
        this.insertAddressUseCase      = insertAddressUseCase;
        this.deleteVelmetroUseCase     = deleteVelmetroUseCase;
        this.locationProvider          = locationProvider;
        this.addressesObservable       = addressesObservable;
        this.geocodeAddressUseCase     = geocodeAddressUseCase;
    }

    /*
    |--------------------------------------------------------------------------
    | Lifecycle methods
    |--------------------------------------------------------------------------
    */

    @Override
    public void onStart() {
        super.onStart();

        // requireContext throws if the fragment is not attached, so onStart must run while it is.
        Context context = ((VelmetroEditorFragment) this.view).requireContext();
        ((VelmetroEditorFragment) this.view).updateLocationIcon(LocationSettings.isGpsEnabled(context));

        Context activity = ((VelmetroEditorFragment) this.view).getBaseActivity();
        // Registered on the activity to match the unregister in onStop; PROVIDERS_CHANGED_ACTION
        // is broadcast when location providers are switched on or off.
        activity.registerReceiver(gpsStateReceiver, new IntentFilter(LocationManager.PROVIDERS_CHANGED_ACTION));

        this.settingsObservable.addObserver(this.gpsObserver);

        // The consumer created with 0 receives the settings result; the same class handles
        // geocoding when created with 1 and deletion when created with 2.
        loadSettingsUseCase.executeAsync(context, new VelmetroEditorConsumer(this, 0), this.view);

        this.addressesObservable.addObserver(this.addressesObserver);
    }

    @Override
    public void onStop() {
        super.onStop();

        // Observers are removed on stop so the presenter gets no updates while stopped; onStart
        // adds them again.
        this.settingsObservable.removeObserver(this.gpsObserver);

        // Only these three are disposed on stop; delete and geocode are disposed in onDestroy.
        createVelmetroUseCase.dispose();
        loadSettingsUseCase.dispose();
        saveVelmetroUseCase.dispose();

        // Context.unregisterReceiver throws IllegalArgumentException when the receiver is not
        // registered, for example when stop runs without a matching start; that case is swallowed.
        try {
            ((VelmetroEditorFragment) this.view).getBaseActivity().unregisterReceiver(gpsStateReceiver);
        } catch(IllegalArgumentException e) {
            // Receiver was not registered
        }

        // With no provider, nothing is stopped and locationRequested keeps its current value.
        if (this.locationProvider != null) {
            this.locationProvider.stop(((VelmetroEditorFragment) this.view).getContext());
            // A find that the stop cancels is asked for again by the next tap.
            this.locationRequested = false;
        }

        this.addressesObservable.removeObserver(this.addressesObserver);
    }

    /*
    |--------------------------------------------------------------------------
    | Public methods
    |--------------------------------------------------------------------------
    */

    //  Find location
    public void findLocation() {
        // Only one lookup runs at a time: taps while one is pending do nothing until the flag is
        // cleared, which onStop does.
        if (this.locationRequested) return;

        Context context = ((VelmetroEditorFragment) this.view).requireContext();

        // With GPS off, no request is made and the flag stays false, so the user can try again
        // after enabling it.
        if (LocationSettings.isGpsEnabled(context)) {
            ((VelmetroEditorFragment) this.view).showProgress(true);
            context = ((VelmetroEditorFragment) this.view).requireContext();
            // The result goes to locationCallback, which holds this presenter.
            this.locationProvider.getLastLocation(context, this.locationCallback);

            this.locationRequested = true;

        } else {
            ((VelmetroEditorFragment) this.view).showGpsDisabledDialog();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // A delete or geocode still running is let finish while the screen is only stopped.
        deleteVelmetroUseCase.dispose();
        geocodeAddressUseCase.dispose();
    }

    //  [BRIDGE] Geocode coordinates
    public static void geocodeCoordinates(VelmetroEditorPresenter presenter, double lat, double lng) {
        // (0, 0) is treated as no fix and skipped; any other pair, e.g. (10, -10), is geocoded.
        if (lat == 0 && lng == 0) {
            return;
        }

        // The consumer created with 1 takes the geocoding result; static, so it needs the
        // presenter passed in explicitly.
        VelmetroEditorConsumer observer = new VelmetroEditorConsumer(presenter, 1);
        presenter.geocodeAddressUseCase.executeAsync(lat, lng, observer);
    }

    //  [UI-PUBLIC] Create temp velmetro
    public void createTempVelmetro(Fillup velmetro, boolean carHasChanged) {
        // The base fuelling and car-changed flag are set on the shared use case just before it
        // runs, and VelmetroEditorLocationObserver receives the result.
        createVelmetroUseCase
                .setBaseVelmetro(velmetro)
                .setCarHasChanged(carHasChanged)
                .executeAsync(new VelmetroEditorLocationObserver(this, (VelmetroEditorFragment) this.view));
    }

    //  Delete
    public void delete(Fillup entity) {
        // Wraps the single entity in the list the use case expects; singletonList is immutable.
        List<Fillup> entities = Collections.singletonList(entity);
        deleteVelmetroUseCase.executeAsync(entities, new VelmetroEditorConsumer(this, 2), this.view);
    }

    //  Persist velmetro
    public void save(Fillup fueling, double amountDue) {
        // Save always passes true for the car-changed flag, whereas validateValues forwards the
        // caller's value.
        boolean carChanged = true;

        saveVelmetroUseCase.executeAsync(
                fueling,
                carChanged,
                amountDue,
                new VelmetroSaveObserver(this, (VelmetroEditorFragment) this.view, fueling)
        );
    }

    //  Validate values
    public void validateValues(Fillup fueling, boolean carHasChanged, double amountDue) {
        // Runs the same use case as save, but VelmetroValidationObserver receives the result
        // instead of VelmetroSaveObserver.
        saveVelmetroUseCase.executeAsync(
                fueling,
                carHasChanged,
                amountDue,
                new VelmetroValidationObserver(this, (VelmetroEditorFragment) this.view)
        );
    }

    //  [UI-PUBLIC] Validate amounts
    public void validateAmounts(double fuelAmount, double unitCost, double totalCost) {
        // All checks run, so several errors can be reported together; when all pass, an empty list
        // is still sent so the view can update.
        List<ValidationError> errors = new ArrayList<>();

        // Exact zero comparisons: fuelAmount 0, unitCost 1.5, totalCost 0 adds FUEL_AMOUNT_ZERO
        // and TOTAL_COST_ZERO, and the matching check then decides AMOUNTS_NOT_MATCHING; any
        // non-zero value, however small, passes.
        if (fuelAmount == 0) {
            errors.add(ValidationError.FUEL_AMOUNT_ZERO);
        }

        if (unitCost == 0) {
            errors.add(ValidationError.UNIT_COST_ZERO);
        }

        if (totalCost == 0) {
            errors.add(ValidationError.TOTAL_COST_ZERO);
        }

        if (!FuelRecordUseCase.areAmountsMatching(fuelAmount, unitCost, totalCost)) {
            errors.add(ValidationError.AMOUNTS_NOT_MATCHING);
        }

        ((VelmetroEditorFragment) this.view).updateValidations(errors);
    }

    //  Navigate to map view
    public void navigateToMapView(String title, String address, double lat, double lng) {
        // The setters chain by returning the entity, so the fully built Address is what gets
        // mapped.
        Address entity = new Address(title, address)
                .setLatitude(lat)
                .setLongitude(lng)
        ;

        // The address goes as a bundle, and the last argument names the map presenter the factory
        // builds for that screen.
        CarsNavigation.navigateToAddressMapView(
                ((VelmetroEditorFragment) this.view).getBaseActivity(),
                BundleMappers.mapAddress(entity),
                "velmetro_map_presenter_state_select"
        );
    }

}
