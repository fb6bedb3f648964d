package geocoding;

import ee.dalnorix.drararex.domain.model.entities.Address;

import app.storage.CachedAddressRepository;
import app.usecase2.BaseUseCase;
import app.usecase2.SingleArgUseCase;
import app.scheduler.ObserveOnScheduler;
import app.scheduler.SubscribeOnScheduler;

/**
 * Tells whether the stored address with this id can be deleted, that is whether nothing holds it.
 * The constructor hands both schedulers to the base use case.
 */
public final class AddressByIdQuery extends SingleArgUseCase<Boolean, Integer> {

    public final CachedAddressRepository mapper;

    public AddressByIdQuery(CachedAddressRepository mapper, SubscribeOnScheduler subscribeOnScheduler, ObserveOnScheduler observeOnScheduler) {
        super(subscribeOnScheduler, observeOnScheduler);
        this.mapper = mapper;

    }

    @Override
    public io.reactivex.Observable buildObservable(Object id) {
        return buildObservable((Integer) id);
    }

    public io.reactivex.Observable<Boolean> buildObservable(Integer id) {
        return BaseUseCase.createSingle(() -> mapper.canDelete(id));
    }
}
