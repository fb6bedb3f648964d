/*
 * Builds a pipeline over all trips. It loads them through the adapter, maps them with
 * TripAddressResolver kind 0, and flattens the result into single items with TaskDispatcher 18. It
 * then keeps at most 30 items, filters them with kind 1, and runs flatMap steps with kinds 2 and
 * 3. Each remaining item is saved through update.
 */
package app.trip.calc;

import app.scheduler.ObserveOnScheduler;
import app.scheduler.SubscribeOnScheduler;
import app.storage.EventRepository;
import app.storage.TripRepository2;
import app.usecase2.BaseUseCase;
import app.usecase2.ZeroArgUseCase;
import geocoding.NearestAddressQuery;
import app.drararex.control.TaskDispatcher;

public final class TripRouteObservable extends ZeroArgUseCase {

    public final TripRepository2 tripRepository;
    public final EventRepository routeRepository;
    public final NearestAddressQuery detailsSource;

    public TripRouteObservable(final TripRepository2 tripRepository,
                               final EventRepository routeRepository,
                               final NearestAddressQuery detailsSource,
                               final SubscribeOnScheduler subscribeOnScheduler,
                               final ObserveOnScheduler observeOnScheduler) {
        super(subscribeOnScheduler, observeOnScheduler);
        this.tripRepository = tripRepository;
        this.routeRepository = routeRepository;
        this.detailsSource = detailsSource;
    }

    @Override
    public io.reactivex.Observable buildObservable() {
        // One adapter serves as both the source (get, which calls findAll) and the final map
        // (apply, which calls update).
        TripRepositoryAdapter adapter = new TripRepositoryAdapter(tripRepository);

        // take(30) comes after flattening and before the filter, so at most 30 items are ever
        // tested and fewer may pass.
        return BaseUseCase.createSingle(adapter)
                .map(new TripAddressResolver(this, 0))
                .flatMapIterable(new TaskDispatcher(18))
                .take(30L)
                .filter(new TripAddressResolver(this, 1))
                .flatMap(new TripAddressResolver(this, 2))
                .flatMap(new TripAddressResolver(this, 3))
                .map(adapter);
    }
}
