package app.velbedex;

import app.data.Fillup;
import app.scheduler.ObserveOnScheduler;
import app.scheduler.SubscribeOnScheduler;
import app.storage.VelmetroRepository;
import app.usecase2.BaseUseCase;
import app.usecase2.ThreeArgUseCase;

public final class FuelRecordUseCase extends ThreeArgUseCase {

    public final VelmetroRepository repository;

    public FuelRecordUseCase(VelmetroRepository fuelRecordRepository, SubscribeOnScheduler subScheduler, ObserveOnScheduler obsScheduler) {
        super(subScheduler, obsScheduler);
        this.repository = fuelRecordRepository;
    }

    /**
     * Check if amount, unit cost, total cost match each other (within tolerance)
     *
     * @return true if they match or any of them is zero, false on a mismatch
     */
    public static boolean areAmountsMatching(double amount, double costPerUnit, double totalCost) {
        // A zero value is treated as not entered, so it never counts as a mismatch.
        if (amount == 0 || costPerUnit == 0 || totalCost == 0) {
            return true;
        }
        // Example: 40 units for a total of 60.00 gives 1.5 per unit. A unit cost of 1.504 passes
        // and 1.51 fails.
        double computedCost = totalCost / amount;
        // Overflow or NaN inputs become 0, which then fails unless the unit cost is within 0.005
        // of it.
        if (Double.isNaN(computedCost) || Double.isInfinite(computedCost)) {
            computedCost = 0;
        }
        return Math.abs(computedCost - costPerUnit) <=
               0.005;
    }

    @Override
    public io.reactivex.Observable buildObservable(Object fillup, Object strict, Object unitCost) {
        return buildObservable((Fillup) fillup, (Boolean) strict, (Double) unitCost);
    }

    public io.reactivex.Observable buildObservable(Fillup fillup, Boolean strict,
                                  Double unitCost) {
        // Only a null fillup is rejected. strict and unitCost are unboxed later, so null there
        // fails at validation time.
        checkArguments(fillup, strict, unitCost);
        // loads the stored fillups, which the new one is then validated against
        return BaseUseCase.createSingle(new InsertOrUpdateAction(repository, 2))
                .map(new BluetoothEventHandler(this, fillup, strict, unitCost, 0));
    }

    public void checkArguments(Fillup fillUp, Boolean shouldCheck, Double costPerUnit) {
        if (fillUp == null) {
            throwIllegalArgumentException();
        }
    }
}
