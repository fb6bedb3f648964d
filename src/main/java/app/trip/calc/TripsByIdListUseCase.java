/*
 * Loads trips for a list of ids: buildObservable hands the list and this use case, with its three
 * repositories, to an ExpenseTaskAdapter inside Observable.create. The work runs once per
 * subscription, not when buildObservable is called.
 */
package app.trip.calc;

import app.data.Trip;
import app.observable.ExpenseTaskAdapter;
import io.reactivex.Observable;
import app.scheduler.ObserveOnScheduler;
import app.scheduler.SubscribeOnScheduler;
import app.storage.EventRepository;
import app.storage.TripRepository;
import app.storage.TripRepository2;
import app.usecase2.SingleArgUseCase;

import java.util.List;

public final class TripsByIdListUseCase extends SingleArgUseCase<List<Integer>, Observable<List<Trip>>> {
    public final TripRepository2 tripsMapper;
    public final TripRepository routesMapper;
    public final EventRepository eventsMapper;

    public TripsByIdListUseCase(final TripRepository2 tripsMapper,
                               final TripRepository routesMapper,
                               final EventRepository eventsMapper,
                               final SubscribeOnScheduler subscribeOn,
                               final ObserveOnScheduler observerOn) {
        super(subscribeOn, observerOn);
        this.tripsMapper= tripsMapper;
        this.routesMapper = routesMapper;
        this.eventsMapper= eventsMapper;
    }

    @Override
    public Observable buildObservable(final Object tripIdList) {
        return buildObservable((List<Integer>) tripIdList);
    }

    public Observable<List<Trip>> buildObservable(final List<Integer> tripIdList) {
        // The list is not checked here, and unlike TripCopyUseCase the adapter receives the
        // argument first and this use case second.
        Observable<List<Trip>> observable = Observable.create(new ExpenseTaskAdapter(23, tripIdList, this));
        return observable;
    }

}
