/*
 * Loads trips for summary views. buildObservable zips the repository's trips, the consumption
 * calculations and a TripGroupingFunction result, then maps them through TripGroupingFunction.
 * Context, filter arguments and period unit are set through chained setters that return this
 * loader.
 */
package app.trip.calc;

import android.content.Context;

import app.scheduler.ObserveOnScheduler;
import app.scheduler.SubscribeOnScheduler;
import app.velbedex.ConsumptionCalculator;
import app.model.PeriodUnit;
import app.storage.SettingsMapper;
import app.storage.TripRepository2;
import app.usecase2.BaseUseCase;
import app.usecase2.ZeroArgUseCase;
import io.reactivex.Observable;

public final class TripSummaryLoader extends ZeroArgUseCase {
    public Context context;
    public PeriodUnit periodGroup = PeriodUnit.DAY;
    /**
     * Reads this loader's filterArgs on each check, so setFilterArguments changes what passes
     * without replacing the filter.
     */
    public final TripFilter filter = new TripFilter(this);
    public final TripRepository2 tripRepo;

    public final ConsumptionCalculator calcRepo;
    public final SettingsMapper routeRepo;
    /**
     * Null means no filtering, as TripFilter lets every trip through.
     */
    public app.data.TripFilter filterArgs;

    public TripSummaryLoader(TripRepository2 tripRepo, ConsumptionCalculator calcRepo, SettingsMapper routeRepo, SubscribeOnScheduler subscribeOn, ObserveOnScheduler observeOn) {
        super(subscribeOn, observeOn);
        this.tripRepo = tripRepo;
        this.calcRepo = calcRepo;
        this.routeRepo = routeRepo;
    }

    @Override
    public Observable buildObservable() {
        return Observable.zip(
            BaseUseCase.createSingle(new TripRepositoryAdapter(tripRepo)),
            calcRepo.createCalculationsObservable(),
            BaseUseCase.createSingle(new TripGroupingFunction(this)),
            new TripGroupingFunction(this)
        ).map(new TripGroupingFunction(this));
    }

    public TripSummaryLoader setContext(Context context){
        this.context = context;
        return this;
    }

    public TripSummaryLoader setFilterArguments(app.data.TripFilter filter){
        filterArgs = filter;
        return this;
    }

    public TripSummaryLoader setPeriodGroup(PeriodUnit period){
        this.periodGroup = period;
        return this;
    }
}
