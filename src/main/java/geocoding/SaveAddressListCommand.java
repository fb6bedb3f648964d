package geocoding;

import ee.dalnorix.drararex.domain.model.entities.Address;

import java.util.List;

import app.usecase2.SingleArgUseCase;
import app.storage.CachedAddressRepository;
import app.scheduler.ObserveOnScheduler;
import app.scheduler.SubscribeOnScheduler;

public final class SaveAddressListCommand extends SingleArgUseCase<List<Long>, List<Address>> {

    public final CachedAddressRepository mapper;

    public SaveAddressListCommand(CachedAddressRepository mapper, SubscribeOnScheduler subscribeOnScheduler, ObserveOnScheduler observeOnScheduler) {
        super(subscribeOnScheduler, observeOnScheduler);
        this.mapper = mapper;

    }


    /**
     * A null list is rejected before the emitter is created.
     */
    public void checkArguments(List<Address> input) {
        if (input == null) {
            throwIllegalArgumentException();
        }
    }

    @Override
    public io.reactivex.Observable<List<Long>> buildObservable(List<Address> input) {
        checkArguments( input);
        // Saves the whole list in one repository call and emits the returned ids once. If the
        // emitter is disposed, the save is skipped entirely.
        return io.reactivex.Observable.create(emitter -> {
            if (!emitter.isDisposed()) {
                emitter.onNext(mapper.save(input) );
                emitter.onComplete();
            }
        });
    }
}
