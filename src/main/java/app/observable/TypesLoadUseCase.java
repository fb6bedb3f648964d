/*
 * Builds the observable that loads expense types. buildObservable first checks the repository is
 * non-null, failing fast with NullPointerException otherwise. It then passes createSingle a
 * TripFunctions of kind 4 that holds the repository.
 */
package app.observable;

import app.scheduler.ObserveOnScheduler;
import app.scheduler.SubscribeOnScheduler;
import app.storage.ExpenseTypeRepository;
import app.trips.TripFunctions;
import app.usecase2.BaseUseCase;
import app.usecase2.ZeroArgUseCase;

import java.util.Objects;

public final class TypesLoadUseCase extends ZeroArgUseCase {

    public final ExpenseTypeRepository repository;

    public TypesLoadUseCase(
        ExpenseTypeRepository repository,
        SubscribeOnScheduler subScheduler,
        ObserveOnScheduler obScheduler
    ) {
        super(subScheduler, obScheduler);
        this.repository = repository;
    }

    @Override // app.usecase2.ZeroArgUseCase
    public io.reactivex.Observable buildObservable() {
        ExpenseTypeRepository repository = this.repository;
        Objects.requireNonNull(repository);
        return BaseUseCase.createSingle(new TripFunctions(4, repository));
    }
}
