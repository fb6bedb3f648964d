package geocoding;

import app.storage.CachedAddressRepository;
import app.usecase2.BaseUseCase;
import app.usecase2.SingleArgUseCase;
import app.scheduler.ObserveOnScheduler;
import app.scheduler.SubscribeOnScheduler;

/**
 * Emits the repository count for the Integer argument, which is passed unchanged to count.
 */
public final class AddressCountQuery extends SingleArgUseCase<Integer, Integer> {

    public final CachedAddressRepository mapper;

    public AddressCountQuery(CachedAddressRepository mapper, SubscribeOnScheduler subscribeOnScheduler, ObserveOnScheduler observeOnScheduler) {
        super(subscribeOnScheduler, observeOnScheduler);
        this.mapper = mapper;

    }

    @Override
    public io.reactivex.Observable<Integer> buildObservable(Integer id) {
        return BaseUseCase.createSingle(() -> mapper.count(id));
    }
}
