/*
 * Updates an existing fill-up. It rejects a null argument, starts a single from ActionDispatcher
 * with the fill-up's car id, maps it with ExpenseTaskAdapter holding the fill-up, and writes the
 * result through VelmetroRepository update.
 */
package app.velbedex;

import app.data.Fillup;
import app.storage.CarMapper;
import app.storage.VelmetroRepository;
import app.usecase2.SingleArgUseCase;

import app.observable.ActionDispatcher;
import app.observable.ExpenseTaskAdapter;

import app.scheduler.ObserveOnScheduler;
import app.scheduler.SubscribeOnScheduler;

import io.reactivex.Observable;

public final class FillingUpdater extends SingleArgUseCase {

    public final VelmetroRepository repository;
    public final CarMapper fuelRepository;

    public FillingUpdater(VelmetroRepository repository, CarMapper fuelRepository, SubscribeOnScheduler subscribeOnScheduler, ObserveOnScheduler observeOnScheduler) {

        super(subscribeOnScheduler, observeOnScheduler);
        this.repository = repository;
        this.fuelRepository = fuelRepository;
    }

    @Override
    public Observable buildObservable(Object params) {
        return buildObservable((Fillup) params);
    }

    public void checkArguments(Fillup serviceEvent) {
        if (serviceEvent == null) {
            throwIllegalArgumentException();
        }
    }

    public Observable buildObservable(Fillup params) {
        this.checkArguments(params);
        // The car id is read while building the chain, so a fill-up without a car fails here with
        // NullPointerException, not inside the stream.
        int id = params.getCar().getId();
        return createSingle(new ActionDispatcher(this, id, 2))
                .map(new ExpenseTaskAdapter(5, this, params))
                .map(new InsertOrUpdateAction(repository, 1));
    }

}
