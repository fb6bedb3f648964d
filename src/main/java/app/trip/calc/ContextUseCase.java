/*
 * Builds a deferred observable for one Android Context argument. The context is checked for null
 * when the observable is built, not on subscription. The work itself is handed to an
 * ExpenseTaskAdapter created with this use case and the context, so it runs only when subscribed,
 * on the schedulers passed to the base class.
 */
package app.trip.calc;

import android.content.Context;
import app.observable.ExpenseTaskAdapter;
import app.scheduler.ObserveOnScheduler;
import app.scheduler.SubscribeOnScheduler;
import app.storage.CachedAddressRepository;
import app.storage.CarMapper;
import app.storage.ReasonMapper;
import app.usecase2.SingleArgUseCase;

public final class ContextUseCase extends SingleArgUseCase {
    public final CarMapper carRepository;
    public final ReasonMapper reasonRepository;
    public final CachedAddressRepository locationUseCase;

    public ContextUseCase(CarMapper carRepository, ReasonMapper reasonRepository, CachedAddressRepository locationUseCase, SubscribeOnScheduler subscribeScheduler, ObserveOnScheduler observeScheduler) {
        super(subscribeScheduler, observeScheduler);

        this.carRepository = carRepository;
        this.reasonRepository = reasonRepository;
        this.locationUseCase = locationUseCase;
    }


    @Override
    public io.reactivex.Observable buildObservable(Object obj) {
        // This is the entry point from the generic base. A non-Context argument fails here with a
        // ClassCastException before any null check.
        return buildObservable((Context) obj);
    }

    public void checkArguments(Context context) {
        if (context == null) {
            throwIllegalArgumentException();
        }
    }

    public io.reactivex.Observable buildObservable(Context context) {
        checkArguments(context);

        return io.reactivex.Observable.create(new ExpenseTaskAdapter(18, this, context));
    }
}
