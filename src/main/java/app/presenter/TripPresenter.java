/*
 * Presenter for a single trip screen; it adds validation and default-car saving to the shared
 * trip-item presenter. Selecting a car updates the inherited state, tells the fragment its data
 * changed, and stores the car in the background. validateValues sends the trip to the validating
 * use case, and the result comes back to this presenter through a forwarding callback. The
 * lifecycle overrides only delegate to the parent.
 */
package app.presenter;

import ee.dalnorix.drararex.presentation.view.trips.TripFragment;
import app.cars.SaveDefaultCarUseCase;
import app.data.Car;
import app.data.Trip;
import app.velmetro.ForwardingCallback;
import app.observable2.StorageObservable;
import app.observable2.UserObservable;
import app.settings.LoadSettingsUseCase;
import app.trip.calc.TripCarReasonUseCase;
import app.trip.calc.TripValidatingUseCase;
import app.drararex.control.TaskDispatcher;
import geocoding.AddressListQuery;
import geocoding.SaveAddressCommand;

public final class TripPresenter extends TripsItemPresenter {
    public final TripValidatingUseCase validateTripUseCase;
    public final SaveDefaultCarUseCase selectCarUseCase;

    public TripPresenter(UserObservable activeObservable, StorageObservable tripObservable, TripCarReasonUseCase tripCarReasonUseCase, TripValidatingUseCase validateTripUseCase, AddressListQuery addressListQuery, SaveAddressCommand saveAddressCommand, LoadSettingsUseCase loadSettingsUseCase, SaveDefaultCarUseCase selectCarUseCase) {
        super(activeObservable, tripObservable, tripCarReasonUseCase, addressListQuery, saveAddressCommand, loadSettingsUseCase);
        this.validateTripUseCase = validateTripUseCase;
        this.selectCarUseCase = selectCarUseCase;
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onCarSelected(Car item) {
        super.onCarSelected(item);
        ((TripFragment) this.view).dataChanged();
        // Runs after the view refresh, so the screen shows the new car without waiting for the
        // save to finish.
        selectCarUseCase.executeAsync(item, new TaskDispatcher(0));
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    public void validateValues(Trip trip) {
        // The outcome is not returned here; it comes back later through the ForwardingCallback,
        // with the view passed along.
        validateTripUseCase.executeAsync(trip, Boolean.FALSE, new ForwardingCallback(21, this), 
            this.view);
    }
}
