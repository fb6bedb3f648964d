/*
 * Builds a Car2 from two strings, inserts it through the repository and emits the insert result.
 * The untyped two-argument entry point casts both arguments to String and delegates to the typed
 * overload, whose lambda runs only when createSingle invokes it.
 */
package app.usecase3;

import app.data.Car2;
import app.storage.CompanyCache;

import app.usecase2.BaseUseCase;
import app.usecase2.TwoArgUseCase;

import app.scheduler.ObserveOnScheduler;
import app.scheduler.SubscribeOnScheduler;

import io.reactivex.Observable;

public final class SingleWithStrings extends TwoArgUseCase {

    // Required Objects
    public final CompanyCache repository;

    public SingleWithStrings(CompanyCache repository,
                             SubscribeOnScheduler subscribeScheduler,
                             ObserveOnScheduler observeScheduler) {
        super(subscribeScheduler, observeScheduler);
        this.repository = repository;
    }

    @Override
    public Observable buildObservable(Object first, Object second) {
        // A non-String argument throws ClassCastException; a null passes the cast.
        return buildObservable((String) first, (String) second);
    }

    /**
     * Inserts a company named first with second as its registry number and emits the stored
     * company.
     */
    public Observable buildObservable(String first, String second) {
        // Use lambda
        return BaseUseCase.createSingle(() ->
            repository.insert(new Car2(first).setRegistryNbr(second))
        );
    }
}
