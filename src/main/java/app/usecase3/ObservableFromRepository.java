package app.usecase3;

import app.storage.CompanyCache;

import app.usecase2.ZeroArgUseCase;

import app.executor.ObserveOnScheduler;
import app.executor.SubscribeOnScheduler;

import xc.b_2;

/**
 * Emits getAll() once, then completes. The lookup runs inside the emitter lambda, once for each
 * subscription.
 */
public final class ObservableFromRepository extends ZeroArgUseCase {

    // Required Objects
    public final CompanyCache repository;

    public ObservableFromRepository(CompanyCache repository,
                                    SubscribeOnScheduler subscribeScheduler,
                                    ObserveOnScheduler observeScheduler) {
        super(subscribeScheduler, observeScheduler);
        this.repository = repository;
    }

    @Override
    public b_2 buildObservable() {
        // Use lambda
        return b_2
                .create(emitter -> {
                    final Object company = repository.getAll();

                    // Propagate the data
                    if (emitter.isDisposed()) return;
                    emitter.onNext(company);
                    emitter.onComplete();
                });
    }
}
