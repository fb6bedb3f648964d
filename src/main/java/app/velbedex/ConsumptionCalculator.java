/*
 * Computes consumption statistics for each fill-up and stores them in a SparseArray keyed by
 * fill-up id. createCalculations loads every car, fetches its fill-ups and runs
 * calculateConsumption for tank 1, and again for tank 2 on two-tank cars, all into one shared map.
 * calculateConsumption walks one tank's fill-ups, sums amount and cost between full-tank fill-ups,
 * and compares each full-tank result with the previous one to derive trends.
 */
package app.velbedex;

import app.cars.CarMapperSupplier;
import app.trips.TripFunctions;
import app.data.Car;
import app.data.ConsumptionStats;
import app.data.Fillup;
import app.model.ConsumptionType;
import app.storage.CarMapper;
import app.usecase2.BaseUseCase;

import io.reactivex.Observable;

import android.util.SparseArray;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class ConsumptionCalculator {

    public final CarMapper fuelRepository;

    public ConsumptionCalculator(CarMapper repository) {
        this.fuelRepository = repository;
    }

    /**
     * Writes one entry per fill-up of the given tank into calculations and leaves entries for
     * other tanks alone, which lets two calls share one map.
     */
    public static void calculateConsumption(List<Fillup> fillups, SparseArray<ConsumptionStats> calculations, int tank, ConsumptionType consumptionType) {
        // Sorting a copy leaves the caller's list in its original order.
        List<Fillup> fillingsList = new ArrayList<>(fillups);
        // Fill-ups are processed in reverse of Fillup's natural ordering. Distances below are the
        // current odometer minus the baseline's, so they come out positive only if this order runs
        // forward on the odometer.
        Collections.sort(fillingsList, Collections.reverseOrder());
        ConsumptionStats prevFullTankCalc = null;
        Fillup prevFilling = null;
        Fillup prevFullFilling = null;
        double cumulativeConsumption = 0;
        double cumulativeCost = 0;
        for (Fillup filling : fillingsList) {
            if (filling.getTankNumber() != tank) {
                continue;
            }
            // A fill-up whose predecessor is missing cannot be bridged, so all running state is
            // dropped and it starts a new chain.
            if (filling.isLastVelmetroMissing()) {
                cumulativeConsumption = 0;
                cumulativeCost = 0;
                prevFilling = null;
                prevFullFilling = null;
                prevFullTankCalc = null;
            }
            // The first fill-up of a chain gets empty stats; if it is a full tank it becomes the
            // baseline for the next interval.
            if (prevFilling == null) {
                if (filling.isFullTank()) {
                    prevFullFilling = filling;
                    prevFullTankCalc = new ConsumptionStats();
                }
                calculations.put(filling.getId(), new ConsumptionStats());
                prevFilling = filling;
                continue;
            }
            ConsumptionStats calculation = new ConsumptionStats();
            // Sums grow only once a full-tank baseline exists, and they include the current
            // fill-up but not the baseline. E.g. full at 1000 km, then 20 L at 1200 km, then a
            // full 30 L at 1500 km: 50 L over 500 km.
            cumulativeConsumption = cumulativeConsumption + ((prevFullFilling == null) ? 0 : filling.getAmount());
            cumulativeCost = cumulativeCost + ((prevFullFilling == null) ? 0 : filling.getTotalCost());
            calculation.setCarId(filling.getCar().getId());
            calculation.setTankNumber(filling.getTankNumber());
            calculation.setLastOdometer(prevFilling.getOdometer());
            // 0 here means no baseline, and it gates the consumption and cost figures below.
            calculation.setLastFillupOdometer((prevFullFilling == null) ? 0 : prevFullFilling.getOdometer());
            calculation.setLastFillupDate(filling.isFullTank() ? filling.getTime() : ((prevFullFilling == null) ? 0 : prevFullFilling.getTime()));
            // Unit cost is compared with the immediately preceding fill-up, full or not.
            calculation.setCostTrend(compareTrend(prevFilling.getUnitCost(), filling.getUnitCost()));
            calculation.setConsumptionString(consumptionType.getUnitString());
            //current fill
            calculation.setConsumption(filling.isFullTank() && calculation.getLastFillupOdometer() > 0 ? consumptionType.getConsumption(cumulativeConsumption, filling.getCar().getFuelUnit(filling.getTankNumber()), (filling.getOdometer() - calculation.getLastFillupOdometer())) : 0);
            // Same interval: a cumulative cost of 75 gives 75 / 500 = 0.15 per distance unit.
            calculation.setCostPerDistanceUnit(filling.isFullTank() && calculation.getLastFillupOdometer() > 0 ? cumulativeCost / (filling.getOdometer() - calculation.getLastFillupOdometer()) : 0);
            //previous fill
            calculation.setLastConsumption(filling.isFullTank() && prevFullTankCalc != null ? prevFullTankCalc.getConsumption() : 0);
            calculation.setLastCostPerDistanceUnit(filling.isFullTank() && prevFullTankCalc != null ? prevFullTankCalc.getCostPerDistanceUnit() : 0);
            //compare
            calculation.setConsumptionTrend(consumptionType.getTrendFactor() * ((prevFullTankCalc != null && prevFullTankCalc.getConsumption() > 0) ? compareTrend(prevFullTankCalc.getConsumption(), calculation.getConsumption()) : 0));
            calculation.setCostPerDistanceUnitTrend((prevFullTankCalc != null && prevFullTankCalc.getCostPerDistanceUnit() > 0) ? compareTrend(prevFullTankCalc.getCostPerDistanceUnit(), calculation.getCostPerDistanceUnit()) : 0);
            // A full tank becomes the new baseline and restarts the sums for the next interval.
            if (filling.isFullTank()) {
                prevFullFilling =  filling;
                cumulativeConsumption = 0;
                cumulativeCost = 0;
                prevFullTankCalc = calculation;
            }
            calculations.put(filling.getId(), calculation);
            prevFilling = filling;
        }
    }

    /**
     * Returns 1 when the value rose, -1 when it fell, and 0 when the two differ by no more than
     * 0.001; e.g. 1.0 then 1.0005 gives 0.
     */
    public static int compareTrend(double prevValue, double currValue) {
        double diff = (prevValue - currValue);
        if (diff < -0.001) {
            return 1;
        }
        if (diff > 0.001) {
            return -1;
        }
        return 0;
    }

    /**
     * Both tank passes of a car, and every car, write into the same map keyed by fill-up id.
     */
    public SparseArray<ConsumptionStats> createCalculations() {
        final List<Car> carList = this.fuelRepository.findAll();
        final SparseArray<ConsumptionStats> calculations = new SparseArray<>();

        for (Car car : carList) {
            List<Fillup> relatedFillings = this.fuelRepository.getForeignHolders(car.getId(), "VELMETRO");
            calculateConsumption(relatedFillings, calculations, 1, car.getTank1Consumption());
            // Tank 2 is computed only when the car reports exactly two tanks.
            if (car.getNbrOfTanks() == 2) {
                calculateConsumption(relatedFillings, calculations, 2, car.getTank2Consumption());
            }
        }

        return calculations;
    }

    /**
     * Builds a single from the repository through CarMapperSupplier and maps its result with
     * TripFunctions holding this calculator.
     */
    public Observable createCalculationsObservable() {
        return  BaseUseCase.createSingle(new CarMapperSupplier(this.fuelRepository, 0)).map(new TripFunctions(9, this));
    }

}
