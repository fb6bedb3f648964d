/*
 * Base presenter for a trip detail screen that builds temporary trips, sets the chosen car and
 * keeps edited addresses apart from their templates. onStart registers two long-lived observers
 * and starts loading settings. onStop unregisters the same two observers and disposes the trip and
 * settings use cases. Other calls depend on that start/stop pairing, so every onStart must be
 * matched by an onStop. All methods cast view to TripsItemFragment, so they need that view type.
 */
package app.presenter;

import geocoding.AddressListQuery;
import geocoding.SaveAddressCommand;
import app.velmetro.ForwardingCallback;
import app.data.Car;
import app.data.Trip;
import ee.dalnorix.drararex.domain.model.entities.Address;
import ee.dalnorix.drararex.presentation.view.trips.TripsItemFragment;
import app.observable2.StorageObservable;
import app.observable2.UserObservable;
import app.settings.LoadSettingsUseCase;
import app.trip.calc.TripCarReasonUseCase;
import app.trip.calc.TripDecoratorFactory;

public abstract class TripsItemPresenter extends BaseViewPresenter {

    public final UserObservable userObservable;
    public final StorageObservable storageObservable;
    public final TripCarReasonUseCase tripCarReasonUseCase;
    public final AddressListQuery addressListQuery;
    public final SaveAddressCommand saveAddressCommand;
    public final LoadSettingsUseCase loadSettingsUseCase;

    /**
     * Held in fields so that onStop passes removeObserver the same instances that onStart
     * registered; selector 0 watches the user observable.
     */
    public final TripsItemNotifyObserver tripObserver = new TripsItemNotifyObserver(this, 0);
    /**
     * Selector 1 is registered on the storage observable.
     */
    public final TripsItemNotifyObserver carObserver = new TripsItemNotifyObserver(this, 1);

    public TripsItemPresenter(UserObservable userObservable,
                              StorageObservable storageObservable,
                              TripCarReasonUseCase tripCarReasonUseCase,
                              AddressListQuery addressListQuery,
                              SaveAddressCommand saveAddressCommand,
                              LoadSettingsUseCase loadSettingsUseCase) {
        this.userObservable = userObservable;
        this.storageObservable = storageObservable;
        this.tripCarReasonUseCase = tripCarReasonUseCase;
        this.addressListQuery = addressListQuery;
        this.saveAddressCommand = saveAddressCommand;
        this.loadSettingsUseCase = loadSettingsUseCase;
    }

    /**
     * The three reuse flags pass unchanged to the factory, which also receives the view's context.
     */
    public void createTemporaryTrip(Trip trip, boolean reuseTrip, boolean reuseCar, boolean reuseAddresses) {
        TripDecoratorFactory tripDecoratorFactory =
                TripDecoratorFactory.of(((TripsItemFragment) view).getContext(), trip, reuseTrip, reuseCar, reuseAddresses);
        TripTripObserver observer = new TripTripObserver(this, (TripsItemFragment) view);
        tripCarReasonUseCase.executeAsync(tripDecoratorFactory, observer);
    }

    public void onCarSelected(Car car) {
        ((TripsItemFragment) view).setCar(car);
    }

    /**
     * Loads the stored address that has the template's id, so the observer can compare it with the
     * template.
     */
    public void checkAddressModified(Address template) {
        AddressModifiedObserver observer = new AddressModifiedObserver(this, (TripsItemFragment) view, template);
        addressListQuery.executeAsync(template.getId(), observer);
    }

    public void insertModifiedAddress(Address address) {
        // This overwrites the id on the caller's own Address object before saving, so the caller
        // sees -1 afterwards.
        address.setId(-1);
        TripAddressObserver observer = new TripAddressObserver(this, (TripsItemFragment) view);
        saveAddressCommand.executeAsync(address, observer);
    }

    @Override
    public void onStart() {
        userObservable.addObserver(tripObserver);
        storageObservable.addObserver(carObserver);
        // The view is passed to the load along with the ForwardingCallback.
        loadSettingsUseCase.executeAsync(((TripsItemFragment) view).getContext(),
                new ForwardingCallback(22, this), view);
    }

    @Override
    public void onStop() {
        userObservable.removeObserver(tripObserver);
        storageObservable.removeObserver(carObserver);
        // addressListQuery and saveAddressCommand are not disposed here.
        tripCarReasonUseCase.dispose();
        loadSettingsUseCase.dispose();
    }
}
