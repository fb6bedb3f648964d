package geocoding;

import ee.dalnorix.drararex.domain.model.entities.Address;

import java.util.List;

import app.storage.CachedAddressRepository;
import app.usecase2.SingleArgUseCase;
import app.scheduler.ObserveOnScheduler;
import app.scheduler.SubscribeOnScheduler;

public final class AddressListQuery extends SingleArgUseCase<Address, Integer> {

    public final CachedAddressRepository mapper;

    public AddressListQuery(CachedAddressRepository mapper, SubscribeOnScheduler subscribeOnScheduler, ObserveOnScheduler observeOnScheduler) {
        super(subscribeOnScheduler, observeOnScheduler);
        this.mapper = mapper;

    }

    @Override
    public io.reactivex.Observable buildObservable(Object id) {
        return buildObservable((Integer) id);
    }

    public io.reactivex.Observable<Address> buildObservable(Integer id) {
        // Emits the stored address with this id when there is one, then completes, so a missing
        // id gives an empty result. If the emitter is already disposed, the repository is never
        // read.
        return io.reactivex.Observable.create(emitter -> {
            if (!emitter.isDisposed()) {
                Address address = mapper.find(id);
                if (address != null)
                    emitter.onNext(address);
                emitter.onComplete();
            }
        });
    }
}
