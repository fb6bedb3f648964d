/*
 * Wraps the copy of a trip in an Observable of Long built from an ExpenseTaskAdapter that receives
 * this use case, with its two repositories, and the trip. Because Observable.create runs the
 * adapter per subscriber, nothing happens until subscription and each subscription repeats the
 * work.
 */
package app.trip.calc;

import app.data.Trip;
import app.observable.ExpenseTaskAdapter;
import io.reactivex.Observable;
import app.scheduler.ObserveOnScheduler;
import app.scheduler.SubscribeOnScheduler;
import app.storage.EventRepository;
import app.storage.TripRepository;
import app.usecase2.SingleArgUseCase;

public final class TripCopyUseCase extends SingleArgUseCase<Trip, Observable<Long>> {
    public final TripRepository routesMapper;
    public final EventRepository eventsMapper;

    public TripCopyUseCase(final TripRepository routesMapper,
                           final EventRepository eventsMapper,
                           final SubscribeOnScheduler subscribeOn,
                           final ObserveOnScheduler observerOn) {
        super(subscribeOn, observerOn);
        this.routesMapper= routesMapper;
        this.eventsMapper= eventsMapper;
    }

    @Override
    public Observable buildObservable(final Object trip) {
        return buildObservable((Trip) trip);
    }

    public Observable<Long> buildObservable(final Trip trip) {
        // No argument check runs here, so a null trip reaches the adapter unchanged.
        Observable<Long> observable = Observable.create(new ExpenseTaskAdapter(24, this, trip));
        return observable;
    }

}
