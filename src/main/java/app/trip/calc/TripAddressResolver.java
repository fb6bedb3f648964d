/*
 * Fills in missing trip addresses by reverse lookup from route events, with the step chosen by
 * mode. Mode 2 or 3 checks the start or end address id. If the id is not positive, it builds a
 * single from RouteLookupSupplier, flattens and filters it to events, and looks each one up
 * through the default mode. The result is then applied with TripAddressMapper; otherwise the trip
 * passes unchanged. The predicate selects routed trips lacking an address, and mode 0 reverses a
 * list.
 */
package app.trip.calc;

import app.data.Trip;
import app.velbedex.SwitchCallback;
import app.drararex.control.TaskDispatcher;
import app.usecase2.BaseUseCase;
import ee.dalnorix.drararex.domain.model.entities.Address;
import ee.dalnorix.drararex.domain.model.entities.RecordEvent;

import java.util.Collections;
import java.util.List;

public final class TripAddressResolver implements io.reactivex.functions.Function, io.reactivex.functions.Predicate {
    public final int mode;
    public final TripRouteObservable resolver;

    public TripAddressResolver(TripRouteObservable resolver, int mode) {
        this.mode = mode;
        this.resolver = resolver;
    }

    @Override
    public Object apply(Object obj) {
        Object result;
        switch (this.mode) {
            case 0:
                List trips = (List) obj;

                // Reverses the list in place and returns the same instance, so the caller's list
                // changes too.
                Collections.reverse(trips);
                result = trips;
                break;
            case 2:

                Trip startTrip = (Trip) obj;

                TripRouteObservable startResolver = this.resolver;

                // An id of zero or less is treated as missing and triggers the lookup; a positive
                // id keeps the stored address.
                if (startTrip.getAddressStart().getId() <= 0) {
                    io.reactivex.Observable lookupSingle = BaseUseCase.createSingle(new RouteLookupSupplier(startResolver, startTrip, 0));

                    TaskDispatcher listFlattener = new TaskDispatcher(18);
                    io.reactivex.Observable flattened = lookupSingle.flatMapIterable(listFlattener);

                    SwitchCallback filterCallback = new SwitchCallback(23);
                    io.reactivex.Observable resolved = flattened.filter(filterCallback);

                    TripAddressResolver addressResolver = new TripAddressResolver(startResolver, 4);
                    // Each event left by the filter becomes an address observable, so if several
                    // events pass, one trip is emitted per event.
                    resolved = resolved.flatMap(addressResolver);

                    TripAddressMapper addressMapper = new TripAddressMapper(startTrip, 3);
                    result = resolved.flatMap(addressMapper);
                } else {
                    result = io.reactivex.Observable.just(startTrip);
                }
                break;
            case 3:
                Trip endTrip = (Trip) obj;

                TripRouteObservable endResolver = this.resolver;

                // Follows the same steps as the start branch, but with 1 for the supplier, a
                // different filter and the end-address mapper.
                if (endTrip.getAddressEnd().getId() <= 0) {
                    io.reactivex.Observable lookupSingle = BaseUseCase.createSingle(new RouteLookupSupplier(endResolver, endTrip, 1));

                    TaskDispatcher listFlattener = new TaskDispatcher(18);
                    io.reactivex.Observable flattened = lookupSingle.flatMapIterable(listFlattener);

                    SwitchCallback filterCallback = new SwitchCallback(22);
                    io.reactivex.Observable filtered = flattened.filter(filterCallback);

                    TripAddressResolver addressResolver = new TripAddressResolver(endResolver, 4);
                    flattened = (io.reactivex.Observable) filtered.flatMap(addressResolver);

                    TripAddressMapper addressMapper = new TripAddressMapper(endTrip, 2);
                    result = flattened.flatMap(addressMapper);
                } else {
                    result = io.reactivex.Observable.just(endTrip);
                }
                break;
            default:
                TripRouteObservable eventResolver = this.resolver;

                RecordEvent event = (RecordEvent) obj;
                if (event == null) {
                    // A null event yields an Address built from an empty string instead of a
                    // lookup.
                    result = io.reactivex.Observable.just((new Address("")));
                } else {
                    result = eventResolver.detailsSource.getObservable(event.getLatitude(), event.getLongitude());
                }
                break;
        }

        return result;
    }

    @Override
    public boolean test(Object obj) {
        Trip trip = (Trip) obj;
        boolean needsAddress = false;

        // For example, a trip with route id 5, a stored start address and end address id 0 passes.
        // A trip with route id 0 never passes, whatever its addresses.
        if (trip.getRouteId() > 0) {
            if (trip.getAddressStart().getId() <= 0 || trip.getAddressEnd().getId() <= 0) {
                needsAddress = true;
            }
        }

        return needsAddress;
    }
}
