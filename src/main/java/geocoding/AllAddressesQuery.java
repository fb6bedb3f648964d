package geocoding;

import ee.dalnorix.drararex.domain.model.entities.Address;

import java.util.List;
import java.util.Map;

import app.model.AddressUsage;
import app.velmetro.ForwardingCallback;

import app.storage.CachedAddressRepository;
import app.usecase2.BaseUseCase;
import app.usecase2.ZeroArgUseCase;
import app.scheduler.ObserveOnScheduler;
import app.scheduler.SubscribeOnScheduler;

public final class AllAddressesQuery extends ZeroArgUseCase<Map<AddressUsage, List<Address>>> {

    public final CachedAddressRepository mapper;

    public AllAddressesQuery(CachedAddressRepository mapper, SubscribeOnScheduler subscribeOnScheduler, ObserveOnScheduler observeOnScheduler) {
        super(subscribeOnScheduler, observeOnScheduler);
        this.mapper = mapper;

    }

    @Override
    public io.reactivex.Observable<Map<AddressUsage, List<Address>>> buildObservable() {
        // The stored list is sorted and grouped into addresses used in trips and those that are
        // not; a group appears only when it has an address.
        return BaseUseCase.createSingle(mapper::findAll).map(
                new ForwardingCallback(27, null)
        );
    }
}
