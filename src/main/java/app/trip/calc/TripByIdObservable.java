/*
 * Use case that takes a trip id and builds an Observable from two single-value sources. One is
 * made by ExpenseTaskAdapter with kind 20, this use case and the id. The other returns all trips
 * through TripRepositoryAdapter.get. zipWith pairs their results and TripFunctions with kind 24
 * combines them. The schedulers go to the parent class.
 */
package app.trip.calc;

import app.observable.ExpenseTaskAdapter;
import app.scheduler.ObserveOnScheduler;
import app.scheduler.SubscribeOnScheduler;
import app.storage.EventRepository;
import app.storage.TripRepository2;
import app.trips.TripFunctions;
import app.usecase2.BaseUseCase;
import app.usecase2.SingleArgUseCase;

public final class TripByIdObservable extends SingleArgUseCase {
    public final TripRepository2 tripRepository;
    public final EventRepository routeRepository;

    public TripByIdObservable(final TripRepository2 repository,
                              final EventRepository routeRepository,
                              final SubscribeOnScheduler subscribeOnScheduler,
                              final ObserveOnScheduler observeOnScheduler) {
        super(subscribeOnScheduler, observeOnScheduler);
        this.tripRepository = repository;
        this.routeRepository = routeRepository;
    }

    @Override
    public io.reactivex.Observable buildObservable(final Object id) {
        // The untyped override casts to Integer, so any other argument type throws
        // ClassCastException.
        return buildObservable((Integer) id);
    }

    public io.reactivex.Observable buildObservable(final Integer id) {
        // zipWith emits only after both sources have produced an item, and it combines them in
        // pairs.
        return BaseUseCase.createSingle(new ExpenseTaskAdapter(20, this, id))
                .zipWith(BaseUseCase.createSingle(new TripRepositoryAdapter(tripRepository)), new TripFunctions(24, this));
    }
}
