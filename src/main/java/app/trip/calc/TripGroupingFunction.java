/*
 * Serves TripSummaryLoader in three roles: loading settings from its route repository, grouping
 * trips by its period and filter, and enriching a trip list with fuel costs and gap trips. The
 * three-argument apply sorts the trips, indexes consumption stats by car, tank number and last
 * fill-up odometer, then prices each trip from the fill-up at or below its start odometer. When
 * the settings ask for it, NOTASSIGNED trips are added to cover odometer gaps between neighbouring
 * trips of the same car.
 */
package app.trip.calc;

import android.text.format.DateUtils;
import android.util.SparseArray;

import app.data.ConsumptionStats;
import app.data.Settings;
import app.data.Trip;
import io.reactivex.functions.Function3;
import io.reactivex.functions.Function;
import app.model.TripType;
import androidx.core.util.Supplier;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

public final class TripGroupingFunction implements
        Supplier<Settings>,
        Function3<List<Trip>, SparseArray<ConsumptionStats>, Settings, List<Trip>>,
        Function<List<Trip>, Object> {

    public final TripSummaryLoader state;

    public TripGroupingFunction(TripSummaryLoader state) {
        this.state = state;
    }

    @Override
    public Object apply(List<Trip> trips) {
        // Grouping itself happens in TripGrouping, using the loader's current period and filter.
        return TripGrouping.getGroupedTrips(trips, state.periodGroup, state.filter);
    }

    @Override
    public Settings get() {
        return state.routeRepo.loadSettings(state.context);
    }

    @Override
    public List<Trip> apply(List<Trip> input,
                            SparseArray<ConsumptionStats> arg2,
                            Settings arg3) {
        List<Trip> trips = input;
        SparseArray<ConsumptionStats> consumptions = arg2;
        Settings settings = arg3;

        // The input list is sorted in place, so the caller's list is reordered and later extended.
        Collections.sort(trips);

        List<Trip> notAssignedTrips = new ArrayList<>();
        SparseArray<Trip> latestTripForCar = new SparseArray<Trip>();

        int consumptionCount = consumptions.size();
        SparseArray<SparseArray<TreeMap<Double, ConsumptionStats>>> carTripMapper
                = new SparseArray<SparseArray<TreeMap<Double, ConsumptionStats>>>();


        for (int i = 0; i < consumptionCount; ++i) {
            final ConsumptionStats s = consumptions.valueAt(i);
            // Stats with a zero fill-up odometer or zero cost are skipped and never price a trip.
            if (s.getLastFillupOdometer() == 0 || s.getCostPerDistanceUnit() == 0) {
                continue;
            }
            // Lookup is car id, then tank number, then a TreeMap keyed by fill-up odometer, so
            // floorEntry can find the latest fill-up at or below an odometer; a repeated odometer
            // keeps the last stats seen.
            SparseArray<TreeMap<Double, ConsumptionStats>> tankByMileage = carTripMapper.get(s.getCarId());
            if (tankByMileage == null) {
                tankByMileage = new SparseArray<>();
                carTripMapper.put(s.getCarId(), tankByMileage);
            }
            TreeMap<Double, ConsumptionStats> mileageMap = tankByMileage.get(s.getTankNumber());
            if (mileageMap == null) {
                mileageMap = new TreeMap<Double, ConsumptionStats>();
                tankByMileage.put(s.getTankNumber(), mileageMap);
            }
            mileageMap.put(s.getLastFillupOdometer(), s);
        }

        boolean useNotAssignedMileage = settings.getShowNotAssignedMileage();
        for (Trip trip : trips) {
            SparseArray<TreeMap<Double, ConsumptionStats>> tankByMileage
                    = carTripMapper.get(trip.getCar().getId());
            TreeMap<Double, ConsumptionStats> tank1 = (tankByMileage != null) ?
                    tankByMileage.get(1) : null;
            TreeMap<Double, ConsumptionStats> tank2 = (tankByMileage != null) ?
                    tankByMileage.get(2) : null;
            // Costs are reset first so a trip without matching stats ends with 0 rather than an
            // earlier value.
            trip.setTank1CostPerDistanceUnit(0);
            trip.setTank2CostPerDistanceUnit(0);
            if (tankByMileage != null) {
                if (tank1 != null) {
                    // Example: fill-ups at 10000 and 10500 with a trip starting at 10420 pick
                    // 10000; a start of 9900 finds none.
                    Map.Entry<Double, ConsumptionStats> e = tank1.floorEntry(trip.getOdometerStart());
                    // The fill-up must also be dated less than 90 days before the trip start; one
                    // dated after the start gives a negative difference and also passes.
                    if (e != null && trip.getTimeStart() - e.getValue().getLastFillupDate() < DateUtils.DAY_IN_MILLIS * 90) {
                        trip.setTank1CostPerDistanceUnit(e.getValue().getCostPerDistanceUnit());
                    }
                }
                if (tank2 != null) {
                    Map.Entry<Double, ConsumptionStats> e = tank2.floorEntry(trip.getOdometerStart());
                    if (e != null && trip.getTimeStart() - e.getValue().getLastFillupDate() < DateUtils.DAY_IN_MILLIS * 90) {
                        trip.setTank2CostPerDistanceUnit(e.getValue().getCostPerDistanceUnit());
                    }
                }
            }
            if (useNotAssignedMileage) {
                Trip latestTrip = latestTripForCar.get(trip.getCar().getId());
                // A gap exists when this trip ends below the start of the same car's trip seen
                // just before it in the sorted list.
                if (latestTrip != null && !(trip.getOdometerEnd() >= latestTrip.getOdometerStart())) {
                    long notAssignTimeStart = Math.min(trip.getTimeEnd(), latestTrip.getTimeStart());
                    long notAssignTimeEnd = latestTrip.getTimeStart();

                    // Example: this trip ends at 5150 and that trip starts at 5200, so a
                    // NOTASSIGNED trip covers 5150 to 5200, from the earlier of this end time and
                    // that start time up to that start time.
                    Trip notAssignedDistance = new Trip(latestTrip.getCar(), TripType.NOTASSIGNED, notAssignTimeStart, trip.getOdometerEnd(), null)
                            .setOdometerEnd(latestTrip.getOdometerStart())
                            .setTimeEnd(notAssignTimeEnd);
                    if (notAssignedDistance != null) {
                        notAssignedTrips.add(notAssignedDistance);
                    }
                }
            }
            // The current trip becomes the reference for the next trip of the same car.
            latestTripForCar.put(trip.getCar().getId(), trip);
        }
        // Gap trips are appended after sorting, so they sit at the end of the returned list.
        trips.addAll(notAssignedTrips);
        return trips;
    }
}
