/*
 * Builds an observable for an expense type held in mutable state. Callers call setType first and
 * then build the observable, which hands this use case to TripFunctions with kind 3.
 */
package app.observable;

import app.data.ExpenseType;
import app.scheduler.ObserveOnScheduler;
import app.scheduler.SubscribeOnScheduler;
import app.storage.ExpenseTypeRepository;
import app.trips.TripFunctions;
import app.usecase2.BaseUseCase;
import app.usecase2.ZeroArgUseCase;

public final class ExpenseTypeSaveUseCase extends ZeroArgUseCase {

    public final ExpenseTypeRepository repository;
    /**
     * Set by setType and kept between builds, so a later build without setType reuses the previous
     * type.
     */
    public ExpenseType expenseType;

    public ExpenseTypeSaveUseCase(
        ExpenseTypeRepository repository,
        SubscribeOnScheduler subScheduler,
        ObserveOnScheduler obScheduler
    ) {
        super(subScheduler, obScheduler);
        this.repository = repository;
    }

    @Override // app.usecase2.ZeroArgUseCase
    public io.reactivex.Observable buildObservable() {
        checkArguments();
        return BaseUseCase.createSingle(new TripFunctions(3, this));
    }

    public void checkArguments() {
        if (expenseType == null) {
            throwIllegalArgumentException();
        }
    }

    /**
     * Returns this so setType can be chained into buildObservable.
     */
    public ExpenseTypeSaveUseCase setType(ExpenseType expenseType) {
        this.expenseType = expenseType;
        return this;
    }
}
