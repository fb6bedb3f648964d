/*
 * Produces a trip from arguments stored earlier with setArguments, which must therefore be called
 * before buildObservable. Label and notes are required. When recorded events are present, the
 * result comes from TripMatcher's match over them, flat-mapped through TripFunctions built with
 * this use case. Otherwise buildTripFromEvents turns label and notes into Address observables
 * through ExpenseTaskAdapter and zips them with the stored trips through
 * TripsBetweenAddressesFilter.
 */
package app.trip.calc;

import app.data.Trip;
import app.observable.ExpenseTaskAdapter;
import io.reactivex.Observable;
import app.scheduler.ObserveOnScheduler;
import app.scheduler.SubscribeOnScheduler;
import app.storage.CachedAddressRepository;
import app.storage.EventRepository;
import app.storage.ReasonMapper;
import app.storage.TripRepository2;
import app.trips.TripFunctions;
import app.usecase2.BaseUseCase;
import app.usecase2.ZeroArgUseCase;

import ee.dalnorix.drararex.domain.model.entities.Address;
import ee.dalnorix.drararex.domain.model.entities.RecordEvent;

import java.util.List;

public final class TripCreateUseCase extends ZeroArgUseCase<Observable<Trip>> {

    public String label;
    public String notes;
    public final TripRepository2 tripsMapper;
    public final CachedAddressRepository carsMapper;
    public final ReasonMapper settingsMapper;
    public final EventRepository eventsMapper;
    /**
     * Optional; null or an empty list selects the address-based path in buildObservable.
     */
    public List<RecordEvent> events;

    public TripCreateUseCase(final TripRepository2 tripsMapper,
                             final CachedAddressRepository carsMapper,
                             final ReasonMapper settingsMapper,
                             final EventRepository eventsMapper,
                             final SubscribeOnScheduler subscribeOn,
                             final ObserveOnScheduler observeOn) {
        super(subscribeOn, observeOn);
        this.tripsMapper = tripsMapper;
        this.carsMapper = carsMapper;
        this.settingsMapper = settingsMapper;
        this.eventsMapper = eventsMapper;
    }

    @Override
    public Observable<Trip> buildObservable() {
        // The check runs before the branch, so label and notes are required even when events drive
        // the result.
        checkArguments();
        if (events != null
                && events.size() > 0) {
            return (Observable) new TripMatcher(tripsMapper, carsMapper, settingsMapper, eventsMapper)
                    .findMatching(events)
                    .flatMap(new TripFunctions(26, this));
        }
        return buildTripFromEvents();
    }

    public void checkArguments() {
        if (label == null || notes == null) {
            throwIllegalArgumentException();
        }
    }

    public final Observable<Trip> buildTripFromEvents() {
        TripDetailsHolder holder = new TripDetailsHolder(tripsMapper, carsMapper, settingsMapper, eventsMapper);
        // Notes is copied into the holder before the second adapter is built from holder.notes, so
        // both lookups use this use case's values.
        holder.notes = notes;
        Observable<Address> fromAddressObs = Observable.create(new ExpenseTaskAdapter(21, holder, label));
        Observable<Address> toAddressObs = Observable.create(new ExpenseTaskAdapter(21, holder, holder.notes));
        // zip waits for one item from each of the three sources and combines them with a
        // TripsBetweenAddressesFilter; the result is then mapped by a second filter sharing the
        // same holder.
        return Observable.zip(
                fromAddressObs,
                toAddressObs,
                BaseUseCase.createSingle(new TripRepositoryAdapter(tripsMapper)),
                new TripsBetweenAddressesFilter(holder))
                .map(new TripsBetweenAddressesFilter(holder));
    }

    /**
     * Each call overwrites all three fields, so the use case keeps one set of arguments at a time;
     * returning this allows chaining.
     */
    public TripCreateUseCase setArguments(String label, String notes, List<RecordEvent> events) {
        this.label = label;
        this.notes = notes;
        this.events = events;
        return this;
    }
}
