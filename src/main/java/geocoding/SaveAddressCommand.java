/*
 * Use case that inserts one Address through the repository and emits the insert's result. The
 * untyped buildObservable casts its argument to Address and forwards it to the typed overload.
 */
package geocoding;

import ee.dalnorix.drararex.domain.model.entities.Address;

import app.usecase2.BaseUseCase;
import app.usecase2.SingleArgUseCase;
import app.storage.CachedAddressRepository;
import app.scheduler.ObserveOnScheduler;
import app.scheduler.SubscribeOnScheduler;

public final class SaveAddressCommand extends SingleArgUseCase<Address, Address> {

    public final CachedAddressRepository mapper;

    public SaveAddressCommand(CachedAddressRepository mapper, SubscribeOnScheduler subscribeOnScheduler, ObserveOnScheduler observeOnScheduler) {
        super(subscribeOnScheduler, observeOnScheduler);
        this.mapper = mapper;
    }


    /**
     * Performs no check, so any argument, including null, is passed on to mapper.insert.
     */
    public void checkArguments(Address input) {
    }

    @Override
    public io.reactivex.Observable buildObservable(Object input) {
        // A non-Address argument fails this cast when the observable is built.
        return buildObservable((Address) input);
    }

    public io.reactivex.Observable<Address> buildObservable(Address input) {
        checkArguments( input);
        // Emits the Address that mapper.insert returns for this address.
        return BaseUseCase.createSingle(() -> mapper.insert(input));
    }
}
