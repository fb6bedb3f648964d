/*
 * Prepares an expense for saving by loading its car, its type and the recording state and merging
 * them into a rebuilt expense. buildObservable turns each lookup into an observable through
 * createSingle and zips the three. ExpenseTaskAdapter then chooses between the new-expense and
 * edit-expense builders. Zip only emits once all three sources have each emitted.
 */
package app.observable;

import app.data.Expense;
import app.scheduler.ObserveOnScheduler;
import app.scheduler.SubscribeOnScheduler;
import app.storage.CarMapper;
import app.storage.ExpenseTypeRepository;
import app.storage.RecordingMapper;
import app.trips.TripFunctions;
import app.usecase2.BaseUseCase;
import app.usecase2.TwoArgUseCase;

public final class ExpenseSaveUseCase extends TwoArgUseCase {

    public final CarMapper carRepository;
    public final ExpenseTypeRepository typeRepository;
    public final RecordingMapper pairRepository;

    public ExpenseSaveUseCase(
        CarMapper carRepository,
        ExpenseTypeRepository typeRepository,
        RecordingMapper pairRepository,
        SubscribeOnScheduler subScheduler,
        ObserveOnScheduler obScheduler
    ) {
        super(subScheduler, obScheduler);
        this.carRepository = carRepository;
        this.typeRepository = typeRepository;
        this.pairRepository = pairRepository;
    }

    @Override // app.usecase2.TwoArgUseCase
    public io.reactivex.Observable buildObservable(Object expense, Object withDistance) {
        return buildObservable((Expense) expense, (Boolean) withDistance);
    }

    /**
     * Only a null expense is rejected; withDistance is not checked. The expense must also carry a
     * car, because its id is read without a check.
     */
    public void checkArguments(Expense expense, Boolean withDistance) {
        if (expense == null) {
            throwIllegalArgumentException();
        }
    }

    public io.reactivex.Observable buildObservable(Expense expense, Boolean withDistance) {
        checkArguments(expense, withDistance);
        int carId = expense.getCar().getId();
        // An expense without a type looks up id 0.
        int typeId = expense.getType() == null ? 0 : expense.getType().getId();
        io.reactivex.Observable carSingle = BaseUseCase.createSingle(new EntityFinder(this, carId, 1));
        io.reactivex.Observable typeSingle = BaseUseCase.createSingle(new EntityFinder(this, typeId, 0));
        io.reactivex.Observable tripSingle = BaseUseCase.createSingle(new TripFunctions(2, this));

        return io.reactivex.Observable.zip(
            carSingle,
            typeSingle,
            tripSingle,
            new ExpenseTaskAdapter(this, expense, withDistance)
        );
    }
}
