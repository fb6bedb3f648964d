/*
 * Maps values around one fixed trip, chosen by mode. Mode 0 replaces its Boolean input with the
 * trip, and mode 1 pairs the trip with the incoming trip in an array. Mode 2 sets the end address
 * and any other mode sets the start address, each only when the incoming address has non-empty
 * text.
 */
package app.trip.calc;

import app.data.Trip;
import ee.dalnorix.drararex.domain.model.entities.Address;

public final class TripAddressMapper implements io.reactivex.functions.Function {
    public final int mode;
    public final Trip trip;

    public TripAddressMapper(Trip trip, int mode) {
        this.mode = mode;
        this.trip = trip;
    }

    @Override public final Object apply(Object obj) {
        Object result;
        Trip baseTrip = this.trip;
        switch (this.mode) {
            case 0:
                Boolean based = (Boolean) obj;

                result = baseTrip;
                break;
            case 1:
                result = new Trip[]{baseTrip, (Trip) obj};
                break;
            case 2:
                Address eAddress = (Address) obj;
                String eName = eAddress.getAddress();
                if (eName != null && eName.length() > 0) {
                    // Modes 2 and 3 are used with flatMap in this package, so they return an
                    // Observable. Modes 0 and 1 return plain values.
                    result = io.reactivex.Observable.just(baseTrip.setAddressEnd(eAddress));
                } else {
                    result = io.reactivex.Observable.just(baseTrip);
                }
                break;
            default:
                Address sAddress = (Address) obj;
                String sName = sAddress.getAddress();
                if (sName != null && sName.length() > 0) {
                    result = io.reactivex.Observable.just(this.trip.setAddressStart(sAddress));
                } else {
                    result = io.reactivex.Observable.just(baseTrip);
                }
        }
        return result;
    }
}
