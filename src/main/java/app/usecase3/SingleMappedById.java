/*
 * Updates the stored company whose id matches the given car, copying the car's name and registry
 * number onto it. The lookup runs inside the createSingle lambda. map then copies the two fields
 * onto the found object and emits what repository.update returns.
 */
package app.usecase3;

import app.data.Car2;

import app.storage.CompanyCache;

import app.usecase2.BaseUseCase;
import app.usecase2.SingleArgUseCase;

import app.scheduler.ObserveOnScheduler;
import app.scheduler.SubscribeOnScheduler;

import io.reactivex.Observable;

public final class SingleMappedById extends SingleArgUseCase {

    // Required Objects
    public final CompanyCache repository;

    public SingleMappedById(CompanyCache repository,
                            SubscribeOnScheduler subscribeScheduler,
                            ObserveOnScheduler observeScheduler) {
        super(subscribeScheduler, observeScheduler);
        this.repository = repository;
    }

    @Override
    public Observable buildObservable(Object car) {
        // Any argument that is not a Car2 throws ClassCastException here.
        return buildObservable((Car2) car);
    }

    public Observable buildObservable(Car2 car) {
        int id = car.getId();
        return BaseUseCase.createSingle(() -> {
                return repository.find(id);
            })
            .map(company -> repository.update(id, ((Car2) company).setName(car.getName()).setRegistryNbr(car.getRegistryNbr())));
    }
}
