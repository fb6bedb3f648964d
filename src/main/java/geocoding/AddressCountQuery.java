/*
 * Use case around one repository call. The untyped buildObservable casts its argument to Integer
 * and forwards it to the typed overload, which wraps mapper.delete(id) in a lambda handed to
 * BaseUseCase.createSingle. A non-Integer argument fails the cast before any observable exists.
 */
package geocoding;

import app.storage.CachedAddressRepository;
import app.usecase2.BaseUseCase;
import app.usecase2.SingleArgUseCase;
import app.scheduler.ObserveOnScheduler;
import app.scheduler.SubscribeOnScheduler;

/**
 * Deletes the stored address with the Integer id and emits whether it was deleted.
 */
public final class AddressCountQuery extends SingleArgUseCase<Boolean, Integer> {

    public final CachedAddressRepository mapper;

    public AddressCountQuery(CachedAddressRepository mapper, SubscribeOnScheduler subscribeOnScheduler, ObserveOnScheduler observeOnScheduler) {
        super(subscribeOnScheduler, observeOnScheduler);
        this.mapper = mapper;

    }

    @Override
    public io.reactivex.Observable buildObservable(Object id) {
        return buildObservable((Integer) id);
    }

    public io.reactivex.Observable<Boolean> buildObservable(Integer id) {
        return BaseUseCase.createSingle(() -> mapper.delete(id));
    }
}
