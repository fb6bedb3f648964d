package geocoding;

import ee.dalnorix.drararex.domain.model.entities.Address;

import java.util.List;

import app.storage.CachedAddressRepository;
import app.usecase2.BaseUseCase;
import app.usecase2.SingleArgUseCase;
import app.scheduler.ObserveOnScheduler;
import app.scheduler.SubscribeOnScheduler;

public final class AddressFilterQuery extends SingleArgUseCase<List<Address>, Boolean> {

    public final CachedAddressRepository mapper;

    public AddressFilterQuery(CachedAddressRepository mapper, SubscribeOnScheduler subscribeOnScheduler, ObserveOnScheduler observeOnScheduler) {
        super(subscribeOnScheduler, observeOnScheduler);
        this.mapper = mapper;

    }

    @Override
    public io.reactivex.Observable<List<Address>> buildObservable(Boolean visibleOnly) {
        // Unboxes the Boolean. With true, the list is flattened, filtered on getVisible and
        // collected back into one list in the stored order.
        if (visibleOnly) {
            return BaseUseCase.createSingle(mapper::findAll)
                    .flatMapIterable(list -> list)
                    .filter(Address::getVisible)
                    .toList()
                    .toObservable();
        }
        // With false, every stored address is returned unfiltered.
        return BaseUseCase.createSingle(mapper::findAll);
    }
}
