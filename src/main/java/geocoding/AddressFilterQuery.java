/*
 * Use case that emits the stored address list once, either whole or narrowed by the
 * TaskDispatcher(21) predicate. The untyped buildObservable casts its argument to Boolean and
 * forwards it to the typed overload, which picks the branch.
 */
package geocoding;

import ee.dalnorix.drararex.domain.model.entities.Address;

import java.util.List;

import app.drararex.control.TaskDispatcher;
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
    public io.reactivex.Observable buildObservable(Object visibleOnly) {
        return buildObservable((Boolean) visibleOnly);
    }

    /**
     * A null argument fails on unboxing before the repository is read.
     */
    public io.reactivex.Observable<List<Address>> buildObservable(Boolean visibleOnly) {
        // Unboxes the Boolean. With true, the list is flattened, filtered on a usedTimes above
        // zero and collected back into one list in the stored order.
        if (visibleOnly) {
            // toList turns the filtered stream back into one list, so an empty list is emitted
            // when nothing passes, rather than nothing at all.
            return BaseUseCase.createSingle(mapper::findAll)
                    .flatMapIterable(list -> list)
                    .filter(new TaskDispatcher(21))
                    .toList()
                    .toObservable();
        }
        return BaseUseCase.createSingle(mapper::findAll);
    }
}
