/*
 * Use case that resolves a latitude and longitude to an Address through AddressLocator.find,
 * inside a lambda given to BaseUseCase.createSingle.
 */
package geocoding;

import ee.dalnorix.drararex.domain.model.entities.Address;

import app.usecase2.BaseUseCase;
import app.usecase2.TwoArgUseCase;
import app.scheduler.ObserveOnScheduler;
import app.scheduler.SubscribeOnScheduler;

public final class NearestAddressQuery extends TwoArgUseCase<Address, Double, Double> {

    public final AddressLocator locator;

    public NearestAddressQuery(AddressLocator locator, SubscribeOnScheduler subscribeOnScheduler, ObserveOnScheduler observeOnScheduler) {
        super(subscribeOnScheduler, observeOnScheduler);
        this.locator = locator;
    }

    public io.reactivex.Observable<Address> getObservable(double latitude, double longitude) {
        // The primitive arguments box to Double, and Java picks the more specific Double overload
        // over the Object one.
        return buildObservable(latitude, longitude);
    }

    @Override
    public io.reactivex.Observable buildObservable(Object latitude, Object longitude) {
        return buildObservable((Double) latitude, (Double) longitude);
    }

    public io.reactivex.Observable<Address> buildObservable(Double latitude, Double longitude) {
        // A null Double fails on unboxing when the lambda calls find.
        return BaseUseCase.createSingle(() -> locator.find(latitude, longitude));
    }
}
