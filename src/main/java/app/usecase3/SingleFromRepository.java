package app.usecase3;

import app.storage.CompanyCache;

import app.usecase2.BaseUseCase;
import app.usecase2.ZeroArgUseCase;

import app.scheduler.ObserveOnScheduler;
import app.scheduler.SubscribeOnScheduler;

import io.reactivex.Observable;

/**
 * Emits the result of repository.findAll(). The repository call is inside the lambda passed to
 * createSingle, so createSingle decides when and where it runs.
 */
public final class SingleFromRepository extends ZeroArgUseCase {

    // Required Objects
    public final CompanyCache repository;

    public SingleFromRepository(CompanyCache repository,
                                SubscribeOnScheduler subscribeScheduler,
                                ObserveOnScheduler observeScheduler) {
        super(subscribeScheduler, observeScheduler);
        this.repository = repository;
    }

    @Override
    public Observable buildObservable() {
        // Using helper method
        return BaseUseCase.createSingle(() -> {
            final Object company = repository.findAll();
            return company;
        });
    }
}
