package app.usecase3;

import app.storage.CompanyCache;

import app.usecase2.ZeroArgUseCase;

import app.scheduler.ObserveOnScheduler;
import app.scheduler.SubscribeOnScheduler;

import io.reactivex.Observable;

/**
 * Emits the default company once, then completes; with no company it only completes. The lookup
 * runs inside the emitter lambda, once for each subscription.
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
    public Observable buildObservable() {
        // Use lambda
        return Observable
                .create(emitter -> {
                    final Object company = repository.findDefault(0);

                    // Propagate the data
                    if (emitter.isDisposed()) return;
                    if (company != null) emitter.onNext(company);
                    emitter.onComplete();
                });
    }
}
