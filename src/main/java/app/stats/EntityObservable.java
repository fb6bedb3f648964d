/*
 * Use case that combines trip repository data, a value built for a car id, and the requested
 * PeriodUnit into single emissions. buildObservable zips three sources. The first is a single from
 * a TripRepositoryAdapter over the repository. The second is a single from a CallbackDispatcher
 * holding this use case and the car id. The third is the period itself. The DelegateAdapter in
 * cache, built with this use case, serves as the zip function. createdAt records when the use case
 * was built.
 */
package app.stats;

import addressui.DelegateAdapter;

import app.scheduler.ObserveOnScheduler;
import app.scheduler.SubscribeOnScheduler;
import app.model.PeriodUnit;
import app.presenter.CallbackDispatcher;
import app.storage.CarMapper;
import app.storage.TripRepository2;
import app.trip.calc.TripRepositoryAdapter;
import app.usecase2.BaseUseCase;
import app.usecase2.TwoArgUseCase;

import io.reactivex.Observable;

public final class EntityObservable extends TwoArgUseCase {

    public final TripRepository2 repository;
    public final CarMapper store;
    public long createdAt;
    public final DelegateAdapter cache;

    public EntityObservable(TripRepository2 repository, CarMapper store, SubscribeOnScheduler subscribeOn, ObserveOnScheduler observeOn) {
        super(subscribeOn, observeOn);
        this.createdAt = System.currentTimeMillis();
        this.cache = new DelegateAdapter(13, this);
        this.repository = repository;
        this.store = store;
    }

    @Override
    public Observable buildObservable(Object obj, Object obj2) {
        // The untyped override casts its arguments, so callers must pass an Integer car id and a
        // PeriodUnit or a ClassCastException follows.
        return buildObservable((Integer) obj, (PeriodUnit) obj2);
    }

    public Observable buildObservable(Integer carId, PeriodUnit period) {
        TripRepository2 repository = this.repository;
        // zip emits only after every source has produced an item, so a source that completes empty
        // produces no result.
        return Observable.zip(BaseUseCase.createSingle(new TripRepositoryAdapter(repository)), BaseUseCase.createSingle(new CallbackDispatcher(26, this, carId)), Observable.just(period), this.cache);
    }
}
