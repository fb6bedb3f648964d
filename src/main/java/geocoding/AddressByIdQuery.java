package geocoding;

import ee.dalnorix.drararex.domain.model.entities.Address;

import app.storage.CachedAddressRepository;
import app.usecase2.BaseUseCase;
import app.usecase2.SingleArgUseCase;
import app.scheduler.ObserveOnScheduler;
import app.scheduler.SubscribeOnScheduler;

/**
 * Loads one stored address by id through the repository. The constructor hands both schedulers to
 * the base use case.
 */
public final class AddressByIdQuery extends SingleArgUseCase<Address, Integer> {

    public final CachedAddressRepository mapper;

    public AddressByIdQuery(CachedAddressRepository mapper, SubscribeOnScheduler subscribeOnScheduler, ObserveOnScheduler observeOnScheduler) {
        super(subscribeOnScheduler, observeOnScheduler);
        this.mapper = mapper;

    }

    @Override
    public io.reactivex.Observable<Address> buildObservable(Integer id) {
        return BaseUseCase.createSingle(() -> mapper.findById(id));
    }
}
