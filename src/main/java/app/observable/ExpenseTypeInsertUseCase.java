/*
 * Inserts a new expense type. buildObservable checks the type and then passes createSingle an
 * ExpenseTaskAdapter of kind 1, whose get inserts the type through this use case's repository.
 */
package app.observable;

import app.data.ExpenseType;
import app.scheduler.ObserveOnScheduler;
import app.scheduler.SubscribeOnScheduler;
import app.storage.ExpenseTypeRepository;
import app.usecase2.BaseUseCase;
import app.usecase2.SingleArgUseCase;

public final class ExpenseTypeInsertUseCase extends SingleArgUseCase {

    public final ExpenseTypeRepository repository;

    public ExpenseTypeInsertUseCase(
        ExpenseTypeRepository repository,
        SubscribeOnScheduler subScheduler,
        ObserveOnScheduler obScheduler
    ) {
        super(subScheduler, obScheduler);
        this.repository = repository;
    }

    @Override // app.usecase2.SingleArgUseCase
    public io.reactivex.Observable buildObservable(Object type) {
        return buildObservable((ExpenseType) type);
    }

    public void checkArguments(ExpenseType type) {
        // A null type, or one with an empty name, is rejected before any observable is built.
        if (type == null || type.getName().isEmpty()) {
            throwIllegalArgumentException();
        }
    }

    public io.reactivex.Observable buildObservable(ExpenseType type) {
        checkArguments(type);
        return BaseUseCase.createSingle(new ExpenseTaskAdapter(1, this, type));
    }
}
