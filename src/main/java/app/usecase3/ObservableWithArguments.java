package app.usecase3;

import app.storage.CompanyCache;

import app.usecase2.ZeroArgUseCase;

import app.scheduler.ObserveOnScheduler;
import app.scheduler.SubscribeOnScheduler;

import io.reactivex.Observable;

/**
 * Deletes the company whose id is in argument and emits TRUE. The field is read when the observable is built,
 * so call setArguments before building it. If it was never called, the id is 0.
 */
public final class ObservableWithArguments extends ZeroArgUseCase {

    // Argument storage
    public int argument;

    // Required Objects
    public final CompanyCache repository;

    public ObservableWithArguments(CompanyCache repository,
                                   SubscribeOnScheduler subscribeScheduler,
                                   ObserveOnScheduler observeScheduler) {
        super(subscribeScheduler, observeScheduler);
        this.repository = repository;
    }

    @Override
    public Observable buildObservable() {
        // Use lambda
        final int id = argument;
        return Observable
                .create(emitter -> {
                    repository.delete(id);
                    final Object company = Boolean.TRUE;
                    // delete may take a while. If the subscriber disposed during it,
                    // nothing is emitted and the stream is not completed.
                    if (emitter.isDisposed()) return;
                    emitter.onNext(company);
                    emitter.onComplete();
                });
    }

    /**
     * Returns this so the arguments can be set and the observable built in one chained expression.
     */
    public ObservableWithArguments setArguments(int argument) {
        // Arguments setter method
        this.argument = argument;
        // For chaining
        return this;
    }
}
