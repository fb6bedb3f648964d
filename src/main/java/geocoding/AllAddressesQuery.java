package geocoding;

import ee.dalnorix.drararex.domain.model.entities.Address;

import java.util.List;

import app.storage.CachedAddressRepository;
import app.usecase2.BaseUseCase;
import app.usecase2.ZeroArgUseCase;
import app.scheduler.ObserveOnScheduler;
import app.scheduler.SubscribeOnScheduler;

public final class AllAddressesQuery extends ZeroArgUseCase<List<Address>> {

    public final CachedAddressRepository mapper;

    public AllAddressesQuery(CachedAddressRepository mapper, SubscribeOnScheduler subscribeOnScheduler, ObserveOnScheduler observeOnScheduler) {
        super(subscribeOnScheduler, observeOnScheduler);
        this.mapper = mapper;

    }

    @Override
    public io.reactivex.Observable<List<Address>> buildObservable() {
        // The revision is read once per emission and written onto every address in place. The same
        // list instance is then emitted.
        return BaseUseCase.createSingle(mapper::findAll).map(
                // tag addresses with visible trips revision
                it -> { int rev = Compat.getModel().getRevision(); it.forEach(address -> address.setRevisionHint(rev)); return it; }
        );
    }
}
