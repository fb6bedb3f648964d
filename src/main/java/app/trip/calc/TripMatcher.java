/*
 * Finds the stored trip that best matches a set of recorded events. findMatching stores the events
 * in a field and maps the repository's trips through a TripFunctions mapper that shares this
 * matcher. getMatchingFromFilteredTrips prefers trips between both addresses over trips that only
 * start at the address. isEndPointMatching compares the stored events' stop with the stop of
 * another event list.
 */
package app.trip.calc;

import app.data.Trip;
import app.data.TripMatch;
import app.format.TripGeoUtils;
import app.model.TripEventType;
import app.observable.ExpenseBase;
import io.reactivex.Observable;
import app.storage.CachedAddressRepository;
import app.storage.EventRepository;
import app.storage.ReasonMapper;
import app.storage.TripRepository2;
import app.trips.TripFunctions;
import app.usecase2.BaseUseCase;

import ee.dalnorix.drararex.domain.model.entities.RecordEvent;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

public class TripMatcher extends ExpenseBase {
    public final TripFunctions matchingMapper;
    /**
     * Shared state: a second findMatching call replaces these events even if the first observable
     * has not run yet.
     */
    public List<RecordEvent> events;
	
    public TripMatcher(TripRepository2 findMatchingTripMapper,
                       CachedAddressRepository findReasonForEventByAddressMapper,
                       ReasonMapper findReasonForEventByCoordsMapper,
                       EventRepository eventsMapper) {
        super(findMatchingTripMapper, findReasonForEventByAddressMapper, findReasonForEventByCoordsMapper, eventsMapper);
        // One mapper is built per matcher and keeps a reference to it.
        matchingMapper = new TripFunctions(25, this);
    }

    public Observable findMatching(final List<RecordEvent> events) {
        // The events must be stored before the mapper runs, because the mapping happens later on
        // subscription.
        this.events = events;
        TripRepository2 expense = (TripRepository2) this.expense;
        return BaseUseCase.createSingle(new TripRepositoryAdapter(expense))
                .map(matchingMapper);
    }

    public TripMatch getMatchingFromFilteredTrips(final Set<Trip> tripsBetweenAddresses,
                                                  final Set<Trip> tripsBeginningFromAddress) {
        // With both sets empty the result is TripMatch's empty value rather than null.
        if (tripsBetweenAddresses.size() == 0
                && tripsBeginningFromAddress.size() == 0) {
            TripMatch tm = TripMatch.getEmpty();
            return tm;
        }
        if (tripsBetweenAddresses.size() == 0) {
            // Trips that only start at the address are used only when none lie between both
            // addresses; list order follows the set's iteration.
            return buildTripMatch(new ArrayList<>(tripsBeginningFromAddress));
        }
        return buildTripMatch(new ArrayList<>(tripsBetweenAddresses));
    }

    public RecordEvent getRecordEventByType(final List<RecordEvent> list,
                                            final TripEventType type) {
        // A null list gives null; otherwise the first event of the given type wins, and null means
        // none matched.
        if (list == null) {
            return null;
        }
        for (RecordEvent ev : list) {
            if (ev.getType() == type) {
                return ev;
            }
        }
        return null;
    }

    public boolean isEndPointMatching(final List<RecordEvent> arg) {
        // The stored events from findMatching are compared with the argument list.
        RecordEvent ev1 = getRecordEventByType(events, TripEventType.STOP);
        RecordEvent ev2 = getRecordEventByType(arg, TripEventType.STOP);
        // Both lists need a STOP event, and their points must be less than 50 apart by
        // TripGeoUtils; a missing STOP on either side gives false.
        return ev1 != null
                && ev1.getType() == TripEventType.STOP
                && ev2 != null
                && ev2.getType() == TripEventType.STOP
                && TripGeoUtils.getDistanceByGoogle(ev1.getLatitude(), ev1.getLongitude(),
                ev2.getLatitude(), ev2.getLongitude()) < 50;
    }

}
