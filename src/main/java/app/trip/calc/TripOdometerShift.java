/*
 * Moves a trip's odometer readings, and those of the same car's trips after it in descending
 * order, by one amount, when subscribed. The stored start must equal the given start, and the
 * target start must not be negative. The trip just before it must not end beyond the shifted
 * start. Otherwise nothing changes and one ShiftError value is emitted before completing.
 */
package app.trip.calc;

import app.data.Trip;
import app.storage.TripRepository2;

import java.util.ArrayList;
import java.util.List;

public final class TripOdometerShift implements io.reactivex.ObservableOnSubscribe {
    public final double endOdometer;
    public final double startOdometer;
    public final Trip trip;
    public final OdometerShiftUseCase useCase;

    public TripOdometerShift(OdometerShiftUseCase useCase, Trip trip, double startOdometer, double endOdometer) {
        this.useCase = useCase;
        this.trip = trip;
        this.startOdometer = startOdometer;
        this.endOdometer = endOdometer;
    }

    @Override
    public final void subscribe(io.reactivex.ObservableEmitter observableSubscriber) {
        TripRepository2 mapper = useCase.tripRepository;

        Trip rightTrip;

        // The whole repository is read and then filtered in memory by car id.
        Iterable allTripsIterable = mapper.findAll();

        ArrayList carTrips = new ArrayList<>();
        for (Object element : allTripsIterable) {
            rightTrip = (Trip) element;
            if (rightTrip.getCar().getId() == trip.getCar().getId()) {
                carTrips.add(element);
            }
        }

        List allTrips = kotlin.collections.CollectionsKt.sortedDescending(carTrips);

        // This is the amount that moves the trip's start from startOdometer to endOdometer; for
        // example, 1000 to 1050 gives 50, which is added to both readings of each affected trip.
        double range = endOdometer - startOdometer;

        ShiftError shiftError;
        // This is an exact double comparison; any mismatch gives ERROR with nothing updated.
        if (trip.getOdometerStart() == startOdometer) {
            if (startOdometer + range < 0.0) {
                shiftError = ShiftError.ERROR;
            } else {
                int ind = allTrips.indexOf(trip);

                Integer ind2 = ind;
                // An index of 0 (or -1 when the trip is not found) means no earlier entry exists,
                // so the overlap check is skipped.
                if (ind <= 0) {
                    ind2 = null;
                }

                Trip leftTrip;
                if (ind2 != null) {
                    leftTrip = ((Trip) allTrips.get(ind2 - 1));
                } else {
                    leftTrip = null;
                }

                boolean overlaps = false;

                // the neighbouring trip must not end past the shifted start
                if (leftTrip != null) {
                    // For example, if the previous trip ends at 980 and a shift of -30 moves the
                    // start from 1000 to 970, the result is OVERLAPPING.
                    if (leftTrip.getOdometerEnd() > trip.getOdometerStart() + range) {
                        overlaps = true;
                    }
                }

                if (overlaps) {
                    shiftError = ShiftError.OVERLAPPING;
                } else {
                    // Both branches update the same entries: this trip and every later one. A
                    // positive shift walks back from the last entry, and a negative shift walks
                    // forward from this one.
                    int indexFirst = allTrips.indexOf(trip);
                    double shiftValue = range;
                    if (shiftValue >= 0.0) {
                        int variableX = kotlin.collections.CollectionsKt.getLastIndex(allTrips);
                        if (indexFirst <= variableX) {
                            while (true) {
                                rightTrip = (Trip) allTrips.get(variableX);
                                rightTrip.setOdometerStart(rightTrip.getOdometerStart() + shiftValue);
                                rightTrip.setOdometerEnd(rightTrip.getOdometerEnd() + shiftValue);
                                mapper.update(rightTrip);
                                if (variableX == indexFirst) {
                                    break;
                                }
                                variableX -= 1;
                            }
                        }
                    } else {
                        int shiftIndex = kotlin.collections.CollectionsKt.getLastIndex(allTrips);
                        if (indexFirst <= shiftIndex) {
                            while (true) {
                                rightTrip = (Trip) allTrips.get(indexFirst);
                                rightTrip.setOdometerStart(rightTrip.getOdometerStart() + shiftValue);
                                rightTrip.setOdometerEnd(rightTrip.getOdometerEnd() + shiftValue);
                                mapper.update(rightTrip);
                                if (indexFirst == shiftIndex) {
                                    break;
                                }
                                indexFirst += 1;
                            }
                        }
                    }
                    shiftError = ShiftError.SUCCESS;
                }
            }
        } else {
            shiftError = ShiftError.ERROR;
        }

        io.reactivex.ObservableEmitter observableEmitter = (io.reactivex.ObservableEmitter) observableSubscriber;
        // Every outcome arrives as one value followed by completion. Rejected requests are values,
        // not errors.
        observableEmitter.onNext(shiftError);

        observableEmitter.onComplete();
    }
}
