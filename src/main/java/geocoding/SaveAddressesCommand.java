/*
 * Use case that maps a list of LatLng points to Addresses through AddressLocator.findAll, one per
 * point in input order. No repository write happens on this path; it only reads stored addresses
 * and asks the geocoder.
 */
package geocoding;

import com.google.android.gms.maps.model.LatLng;

import ee.dalnorix.drararex.domain.model.entities.Address;

import java.util.List;

import app.usecase2.BaseUseCase;
import app.usecase2.SingleArgUseCase;
import app.scheduler.ObserveOnScheduler;
import app.scheduler.SubscribeOnScheduler;

public final class SaveAddressesCommand extends SingleArgUseCase<List<Address>, List<LatLng>> {
    public final AddressLocator locator;

    public SaveAddressesCommand(AddressLocator locator, SubscribeOnScheduler subscribeOnScheduler, ObserveOnScheduler observeOnScheduler) {
        super(subscribeOnScheduler, observeOnScheduler);
        this.locator = locator;
    }

    public void checkArguments(List<LatLng> input) {
        if (input == null) {
            // A null list is handed to throwIllegalArgumentException when the observable is built,
            // before any lookup.
            this.throwIllegalArgumentException();
        }
    }

    @Override
    public io.reactivex.Observable buildObservable(Object input) {
        return buildObservable((List<LatLng>) input);
    }

    public io.reactivex.Observable<List<Address>> buildObservable(List<LatLng> input) {
        checkArguments(input);
        // An empty point list yields an empty result list.
        return BaseUseCase.createSingle(() -> {
            List<Address> results = locator.findAll(input);
            return results;
        });
    }
}
