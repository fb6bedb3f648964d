/*
 * Filters trips by route endpoints in two RxJava roles. As a Function, it passes a trip list to
 * helper.buildTripMatch. As a Function3, it takes a start address, an end address and a trip list
 * and returns a new list of the trips whose start and end ids both match.
 */
package app.trip.calc;

import ee.dalnorix.drararex.domain.model.entities.Address;

import app.data.Trip;
import io.reactivex.functions.Function;
import io.reactivex.functions.Function3;

import java.util.ArrayList;
import java.util.List;

public final class TripsBetweenAddressesFilter implements Function, Function3 {

    public final TripDetailsHolder helper;

    public TripsBetweenAddressesFilter(TripDetailsHolder holder) {
        this.helper = holder;
    }

    /**
     * Converts the trip list through helper.buildTripMatch.
     */
    @Override
    public Object apply(final Object trips) {
        return helper.buildTripMatch((List) trips);
    }

    // Keeps the trips that run from the start address to the end address; unsaved addresses (id < 1) match none.
    @Override
    public Object apply(final Object startValue, final Object endValue, final Object tripsValue) {
        // The arguments are cast in the order start address, end address, trip list.
        Address start = (Address) startValue;
        Address end = (Address) endValue;
        List list = (List) tripsValue;

        ArrayList result = new ArrayList();
        // Direction matters. With start id 5 and end id 9, a trip from 5 to 9 is kept but a trip
        // from 9 to 5 is not. Input order is kept, the input list is not changed, and an empty
        // list yields an empty result.
        if (start.getId() >= 1 && end.getId() >= 1) {
            for (Object testedTrip : list) {
                if (((Trip) testedTrip).getAddressStart().getId() == start.getId() && ((Trip) testedTrip).getAddressEnd().getId() == end.getId()) {
                    result.add(testedTrip);
                }
            }
        }
        return result;
    }
}
