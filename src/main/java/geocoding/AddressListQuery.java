package geocoding;

import ee.dalnorix.drararex.domain.model.entities.Address;

import java.util.List;

import app.storage.CachedAddressRepository;
import app.usecase2.SingleArgUseCase;
import app.scheduler.ObserveOnScheduler;
import app.scheduler.SubscribeOnScheduler;

public final class AddressListQuery extends SingleArgUseCase<List<Address>, Integer> {

    public final CachedAddressRepository mapper;

    public AddressListQuery(CachedAddressRepository mapper, SubscribeOnScheduler subscribeOnScheduler, ObserveOnScheduler observeOnScheduler) {
        super(subscribeOnScheduler, observeOnScheduler);
        this.mapper = mapper;

    }

    @Override
    public io.reactivex.Observable<List<Address>> buildObservable(Integer ignore) {
        // The argument is ignored. Emits the whole stored list once, then completes. If the
        // emitter is already disposed, the repository is never read.
        return io.reactivex.Observable.create(emitter -> {
            if (!emitter.isDisposed()) {
                emitter.onNext(mapper.findAll());
                emitter.onComplete();
            }
        });
    }
}
