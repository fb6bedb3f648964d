/*
 * Use case that takes a list of Fillup entries and wraps the work in a single built from
 * ExpenseTaskAdapter type 4 with this use case and the list. A null list is rejected before the
 * single is created.
 */
package app.velbedex;

import java.util.List;

import app.data.Fillup;
import app.observable.ExpenseTaskAdapter;
import app.scheduler.ObserveOnScheduler;
import app.scheduler.SubscribeOnScheduler;

import app.storage.VelmetroRepository;

import app.usecase2.BaseUseCase;
import app.usecase2.SingleArgUseCase;

import io.reactivex.Observable;

public final class VelmetroListUseCase extends SingleArgUseCase {
    public final VelmetroRepository velmetroRepository;

    public VelmetroListUseCase(VelmetroRepository velmetroRepository, SubscribeOnScheduler subscribeScheduler, ObserveOnScheduler observeScheduler) {
        super(subscribeScheduler, observeScheduler);
        this.velmetroRepository = velmetroRepository;
    }

    public void checkArguments(List<Fillup> argument) {
        if (argument == null) {
            throwIllegalArgumentException();
        }
    }

    @Override
    public Observable buildObservable(Object obj) {
        // Untyped entry point; an argument that is not a List fails the cast.
        return buildObservable((List) obj);
    }

    public Observable buildObservable(List<Fillup> argument) {
        checkArguments(argument);
        return BaseUseCase.createSingle(new ExpenseTaskAdapter(4, this, argument));
    }
}
