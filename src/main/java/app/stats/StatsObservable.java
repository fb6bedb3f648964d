/*
 * Use case that builds the statistics stream for one StatsParams. buildObservable first zips four
 * sources, combined by firstCache. These are an InsertOrUpdateAction single on the repository, a
 * kind 0 StatsBuilder single for the default record, the calculations observable, and the params
 * themselves. Because the kind 1 StatsBuilder that maps the result casts it to CalcBundle,
 * firstCache must produce one. The resulting VelbeDex is then zipped, through secondCache, with a
 * kind 2 StatsBuilder single that loads settings.
 */
package app.stats;

import app.scheduler.ObserveOnScheduler;
import app.scheduler.SubscribeOnScheduler;
import app.velbedex.ConsumptionCalculator;
import app.velbedex.InsertOrUpdateAction;
import app.storage.CarMapper;
import app.storage.VelmetroRepository;
import app.storage.SettingsMapper;
import app.drararex.control.TaskDispatcher;
import app.usecase2.BaseUseCase;
import app.usecase2.SingleArgUseCase;

import io.reactivex.Observable;

public final class StatsObservable extends SingleArgUseCase {

    public final CarMapper defaults;
    public final SettingsMapper settings;

    public final VelmetroRepository repository;
    public final ConsumptionCalculator calculations;
    /**
     * Set once at construction and read by StatsBuilder as the end of its period walk, so a
     * long-lived instance keeps ending at the month or year of its creation.
     */
    public final long createdAt;
    public final TaskDispatcher firstCache;
    public final TaskDispatcher secondCache;

    public StatsObservable(VelmetroRepository repository, ConsumptionCalculator calculations, CarMapper defaults, SettingsMapper settings, SubscribeOnScheduler subscribeOn, ObserveOnScheduler observeOn) {
        super(subscribeOn, observeOn);
        this.createdAt = System.currentTimeMillis();
        this.firstCache = new TaskDispatcher(25);
        this.secondCache = new TaskDispatcher(26);
        this.repository = repository;
        this.defaults = defaults;
        this.calculations = calculations;
        this.settings = settings;
    }

    @Override
    public Observable buildObservable(Object obj) {
        // The untyped override casts its argument, so anything other than a StatsParams throws a
        // ClassCastException.
        return buildObservable((StatsParams) obj);
    }

    public Observable buildObservable(StatsParams statsParams) {
        VelmetroRepository velmetroRepository = this.repository;
        // Every StatsBuilder here shares this instance and the same params; only the kind argument
        // changes what it does.
        return Observable.zip(BaseUseCase.createSingle(new InsertOrUpdateAction(velmetroRepository, 2)), BaseUseCase.createSingle(new StatsBuilder(this, statsParams, 0)), this.calculations.createCalculationsObservable(), Observable.just(statsParams), this.firstCache).map(new StatsBuilder(this, statsParams, 1)).zipWith(BaseUseCase.createSingle(new StatsBuilder(this, statsParams, 2)), this.secondCache);
    }
}
