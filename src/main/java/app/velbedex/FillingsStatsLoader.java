/*
 * Loads every velmetro together with the calculator's consumption statistics and combines the two
 * with TripFunctions holding this loader. The filter arguments and period group kept here are
 * mutable state read while results are built; FillingsFilter reads filterArguments at each call.
 */
package app.velbedex;

import app.trips.TripFunctions;
import app.data.FuelFilter;
import app.model.PeriodUnit;
import app.storage.VelmetroRepository;
import app.usecase2.BaseUseCase;
import app.usecase2.ZeroArgUseCase;

import app.scheduler.ObserveOnScheduler;
import app.scheduler.SubscribeOnScheduler;

import io.reactivex.Observable;

public final class FillingsStatsLoader extends ZeroArgUseCase {

    public final ConsumptionCalculator calculator;
    public final FillingsFilter filter;

    /**
     * Grouping defaults to days until setPeriodGroup is called.
     */
    public PeriodUnit periodGroup = PeriodUnit.DAY;
    /**
     * Null means no filtering.
     */
    public FuelFilter filterArguments;
    public final VelmetroRepository repository;

    public FillingsStatsLoader(VelmetroRepository repository, ConsumptionCalculator calculator, SubscribeOnScheduler subscribeOnScheduler, ObserveOnScheduler observeOnScheduler) {
        super(subscribeOnScheduler, observeOnScheduler);
        // The filter keeps a reference to this loader, so it always sees the current
        // filterArguments.
        this.filter = new FillingsFilter(this);
        this.repository = repository;
        this.calculator = calculator;
    }

    public FillingsStatsLoader setFilterArguments(FuelFilter filterArguments) {
        this.filterArguments = filterArguments;

        return this;
    }

    public FillingsStatsLoader setPeriodGroup(PeriodUnit periodGroup) {
        this.periodGroup = periodGroup;
        return this;
    }

    @Override
    public Observable buildObservable() {
        // InsertOrUpdateAction is used only as a supplier here; zip emits once both the full list
        // and the calculations are ready.
        return Observable.zip(BaseUseCase.createSingle(new InsertOrUpdateAction(repository, 2)), this.calculator.createCalculationsObservable(), new TripFunctions(8, this));
    }


}
