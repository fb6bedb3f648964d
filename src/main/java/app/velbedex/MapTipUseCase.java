/*
 * Reactive use case that turns a Context into a stream: it creates a single from the CarMapper
 * supplier, maps the result through RecordingActions type 0, which expects a list of cars and
 * builds name and id pairs, and then through ExpenseTaskAdapter type 3 with this use case and the
 * context. A null context is rejected before any of this is built.
 */
package app.velbedex;

import android.content.Context;

import app.observable.ExpenseTaskAdapter;
import app.scheduler.ObserveOnScheduler;
import app.scheduler.SubscribeOnScheduler;
import app.cars.CarMapperSupplier;

import app.storage.CarMapper;

import app.usecase2.BaseUseCase;
import app.usecase2.SingleArgUseCase;

import io.reactivex.Observable;

public final class MapTipUseCase extends SingleArgUseCase {
    public final CarMapper repository;

    public MapTipUseCase(CarMapper repository, SubscribeOnScheduler subscribeScheduler, ObserveOnScheduler observeOnScheduler) {
        super(subscribeScheduler, observeOnScheduler);
        this.repository = repository;
    }

    public Observable buildObservable(Context context) {
        checkArguments(context);
        CarMapper carMapper = this.repository;
        return BaseUseCase.createSingle(new CarMapperSupplier(carMapper, 0)).map(new RecordingActions(context, 0)).map(new ExpenseTaskAdapter(3, this, context));
    }

    @Override
    public Observable buildObservable(Object obj) {
        // Generic entry point; an argument that is not a Context fails the cast.
        return buildObservable((Context) obj);
    }

    public void checkArguments(Context argument) {
        if (argument == null) {
            throwIllegalArgumentException();
        }
    }
}
