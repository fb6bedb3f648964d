/*
 * Loads one trip by id: the id is checked first, then an ExpenseTaskAdapter built with this use
 * case and the id supplies the result through BaseUseCase.createSingle.
 */
package app.trip.calc;

import app.data.Trip;
import app.observable.ExpenseTaskAdapter;
import io.reactivex.Observable;
import app.scheduler.ObserveOnScheduler;
import app.scheduler.SubscribeOnScheduler;
import app.storage.EventRepository;
import app.usecase2.BaseUseCase;
import app.usecase2.SingleArgUseCase;

public final class TripIdUseCase extends SingleArgUseCase<Integer, Observable<Trip>> {
    public final EventRepository eventsMapper;

    public TripIdUseCase(final EventRepository eventsMapper,
                         final SubscribeOnScheduler subscribeOn,
                         final ObserveOnScheduler observeOn) {
        super(subscribeOn, observeOn);
        this.eventsMapper = eventsMapper;
    }

    public void checkArguments(final Integer tripId) {
        // Null and values below 1 throw, so 0 or -3 are rejected and 1 is accepted.
        if (tripId == null || tripId < 1) {
            throwIllegalArgumentException();
        }
    }

    @Override
    public Observable buildObservable(final Object tripId) {
        return buildObservable((Integer) tripId);
    }

    public Observable<Trip> buildObservable(final Integer tripId) {
        checkArguments(tripId);
        return BaseUseCase.createSingle(new ExpenseTaskAdapter(22, this, tripId));
    }

}
