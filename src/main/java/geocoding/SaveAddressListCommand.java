/*
 * Use case that saves a list of addresses and reports completion as a single TRUE. checkArguments
 * runs when the observable is built, before any subscription, and the inserts run inside
 * Observable.create.
 */
package geocoding;

import ee.dalnorix.drararex.domain.model.entities.Address;

import java.util.List;

import app.usecase2.SingleArgUseCase;
import app.storage.CachedAddressRepository;
import app.scheduler.ObserveOnScheduler;
import app.scheduler.SubscribeOnScheduler;

public final class SaveAddressListCommand extends SingleArgUseCase<Boolean, List<Address>> {

    public final CachedAddressRepository mapper;

    public SaveAddressListCommand(CachedAddressRepository mapper, SubscribeOnScheduler subscribeOnScheduler, ObserveOnScheduler observeOnScheduler) {
        super(subscribeOnScheduler, observeOnScheduler);
        this.mapper = mapper;

    }


    public void checkArguments(List<Address> input) {
        if (input == null) {
            throwIllegalArgumentException();
        }
    }

    @Override
    public io.reactivex.Observable buildObservable(Object input) {
        // The cast is unchecked, so wrong element types surface only when getId is called.
        return buildObservable((List<Address>) input);
    }

    public io.reactivex.Observable<Boolean> buildObservable(List<Address> input) {
        checkArguments( input);
        // Inserts every address that has no id yet, leaves the others untouched and emits TRUE
        // once. If the emitter is disposed, the inserts are skipped entirely.
        return io.reactivex.Observable.create(emitter -> {
            if (!emitter.isDisposed()) {
                for (Address address : input) {
                    // An id of 0 or below marks a new address, so ids [0, 5, -1] insert only the
                    // first and the third.
                    if (address.getId() <= 0)
                        mapper.insert(address);
                }
                // TRUE is emitted whatever the number of inserts, including none for an empty
                // list, and the insert results are ignored.
                emitter.onNext(Boolean.TRUE);
                emitter.onComplete();
            }
        });
    }
}
