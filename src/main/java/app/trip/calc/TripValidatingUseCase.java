/*
 * Checks a trip against the stored trips: after a null check it loads them through
 * TripRepositoryAdapter and maps them with TripDispatcher, given this use case, the trip and the
 * useLastTrip flag, into a list of trips.
 */
package app.trip.calc;

import app.chart.TripDispatcher;
import app.data.Trip;
import io.reactivex.Observable;
import app.scheduler.ObserveOnScheduler;
import app.scheduler.SubscribeOnScheduler;
import app.storage.TripRepository2;
import app.usecase2.BaseUseCase;
import app.usecase2.TwoArgUseCase;

import java.util.List;

public final class TripValidatingUseCase extends TwoArgUseCase<Trip, Boolean, Observable<List<Trip>>> {
    public final TripRepository2 tripsMapper;

    public TripValidatingUseCase(final TripRepository2 tripsMapper,
                                 final SubscribeOnScheduler subscribeOn,
                                 final ObserveOnScheduler observeOn) {
        super(subscribeOn, observeOn);
        this.tripsMapper = tripsMapper;
    }

    /**
     * Only the trip is checked; a null useLastTrip is passed on unchanged.
     */
    public void checkArguments(final Trip trip, final Boolean useLastTrip) {
        if (trip == null) {
            throwIllegalArgumentException();
        }
    }

    @Override
    public Observable buildObservable(final Object trip, final Object useLastTrip) {
        return buildObservable((Trip) trip, (Boolean) useLastTrip);
    }

    public Observable<List<Trip>> buildObservable(final Trip trip, final Boolean useLastTrip) {
        checkArguments(trip, useLastTrip);
        TripRepository2 expense = tripsMapper;
        return BaseUseCase.createSingle(new TripRepositoryAdapter(expense))
                .map(new TripDispatcher(this, trip, useLastTrip,12));
    }
}
