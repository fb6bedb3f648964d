/*
 * Shared state and helpers for the expense builders. It holds the expense, car, type and recording
 * data as plain objects, which subclasses cast back to their real types. buildTripMatch sums up a
 * list of trips as their most common reason and trip type. calculateDistanceKm turns the current
 * recording distance into a whole number that the builders add to the car odometer.
 */
package app.observable;

import android.util.SparseIntArray;

import app.data.Trip;
import app.data.TripMatch;
import app.data.TripTemplate;
import app.model.DistanceUnit;
import app.model.TripType;
import app.recording.TripData;
import app.storage.ReasonMapper;

import java.util.Iterator;
import java.util.List;

public abstract class ExpenseBase {

    public final Object expense;
    public final Object car;
    public final Object type;
    public final Object tripRecord;

    public ExpenseBase(
        Object expense,
        Object car,
        Object type,
        Object tripRecord
    ) {
        this.expense = expense;
        this.car = car;
        this.type = type;
        this.tripRecord = tripRecord;
    }

    /**
     * Ids of 0 or below are not counted. The scans keep the first highest count, and
     * SparseIntArray iterates keys in ascending order, so ties go to the lower id; for reasons 5,
     * 2, 2, 5 the result is 2. An empty list leaves both ids at 0.
     */
    public TripMatch buildTripMatch(List trips) {
        SparseIntArray typeOccurCount = new SparseIntArray();
        SparseIntArray reasonOccurCount = new SparseIntArray();
        for (Iterator iterator = trips.iterator(); iterator.hasNext(); ) {
            Trip trip = (Trip) iterator.next();
            if (trip.getReason().getId() > 0) {
                reasonOccurCount.put(
                    trip.getReason().getId(),
                    reasonOccurCount.get(trip.getReason().getId(), 0) + 1
                );
            }
            if (trip.getType().getId() > 0) {
                typeOccurCount.put(
                    trip.getType().getId(),
                    typeOccurCount.get(trip.getType().getId(), 0) + 1
                );
            }
        }
        int id = 0;
        int maxCount = 0;
        int reasonSize = reasonOccurCount.size();
        for (int i = 0; i < reasonSize; i++) {
            if (reasonOccurCount.valueAt(i) > maxCount) {
                maxCount = reasonOccurCount.valueAt(i);
                id = reasonOccurCount.keyAt(i);
            }
        }
        maxCount = 0;
        // Here type is still the field, used as the reason lookup; the local type declared below
        // only shadows it from then on.
        TripTemplate reason = ((ReasonMapper) type).find(id);
        int typeId = 0;
        int typeSize = typeOccurCount.size();
        for (int i = 0; i < typeSize; i++) {
            if (typeOccurCount.valueAt(i) > maxCount) {
                maxCount = typeOccurCount.valueAt(i);
                typeId = typeOccurCount.keyAt(i);
            }
        }
        TripType type = TripType.get(typeId);
        // typeCount is 0 when TripType.get finds no type for the winning id.
        int typeCount = type != null ? typeOccurCount.get(type.getId()) : 0;
        return new TripMatch(reason, type, typeCount);
    }

    public int calculateDistanceKm() {
        TripData tripData = (TripData) tripRecord;
        if (tripData.getState() == 0) {
            return 0;
        }
        // Example: a converted amount of 12600 becomes 12.6, and adding 0.5 before the int cast
        // rounds it to 13. A state of 0 skips the conversion and yields 0.
        double distanceKm = tripData.getDistanceUnit().getFactoredAmountAsDouble(
            tripData.getFactoredDistance(),
            DistanceUnit.KM
        ) / 1000.0;
        return distanceKm == 0.0 ? 0 : (int) (distanceKm + 0.5d);
    }
}
