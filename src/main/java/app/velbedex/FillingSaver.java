/*
 * Saves a fill-up as a new record. It rejects a null argument, loads the fill-up's car, builds a
 * copy bound to that car with FillingCopier, and inserts the copy through VelmetroRepository.
 */
package app.velbedex;

import app.data.Fillup;
import app.storage.CarMapper;
import app.storage.VelmetroRepository;
import app.usecase2.SingleArgUseCase;

import app.scheduler.ObserveOnScheduler;
import app.scheduler.SubscribeOnScheduler;

import io.reactivex.Observable;

public final class FillingSaver extends SingleArgUseCase {

    public final VelmetroRepository repository;
    public final CarMapper fuelRepository;

    public FillingSaver(VelmetroRepository repository, CarMapper fuelRepository, SubscribeOnScheduler subscribeOnScheduler, ObserveOnScheduler observeOnScheduler) {

        super(subscribeOnScheduler, observeOnScheduler);
        this.repository = repository;
        this.fuelRepository = fuelRepository;
    }

    @Override
    public Observable buildObservable(Object params) {
        // The untyped entry point casts and delegates, so a non-Fillup argument fails with
        // ClassCastException.
        return buildObservable((Fillup) params);
    }

    public void checkArguments(Fillup serviceEvent) {
        if (serviceEvent == null) {
            throwIllegalArgumentException();
        }
    }

    public Observable buildObservable(Fillup params) {
        this.checkArguments(params);
        // One FillingCopier class serves both as the car supplier and as the mapper building the
        // copy; action 0 selects insert.
        return createSingle(new FillingCopier(this, params))
                .map(new FillingCopier(this, params))
                .map(new InsertOrUpdateAction(repository, 0));
    }

}
