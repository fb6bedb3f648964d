/*
 * Use case that builds an observable for a car id and a request string. The untyped
 * buildObservable casts its arguments to Integer and String, then validates them: the car id must
 * be at least 1 and the request non-empty, otherwise throwIllegalArgumentException is called. A
 * single created from ActionDispatcher for this id is then mapped through ExpenseTaskAdapter code
 * 2, which carries the request.
 */
package app.observable;

import io.reactivex.Observable;
import app.scheduler.ObserveOnScheduler;
import app.scheduler.SubscribeOnScheduler;
import app.storage.ExpenseTypeRepository;
import app.usecase2.BaseUseCase;
import app.usecase2.TwoArgUseCase;

public final class ObservableLoader extends TwoArgUseCase {
    public final ExpenseTypeRepository source;

    public ObservableLoader(
            ExpenseTypeRepository source,
            SubscribeOnScheduler subscribeScheduler,
            ObserveOnScheduler observeScheduler) {
        super(subscribeScheduler, observeScheduler);
        this.source = source;
    }

    @Override
    public Observable buildObservable(Object carId, Object request) {
        return buildObservable((Integer) carId, (String) request);
    }

    public void checkArguments(Integer carId, String request) {
        // A null carId throws NullPointerException on unboxing before the check. For example,
        // carId 0 with request "a" fails, while carId 3 with "a" passes.
        if (carId < 1 || (request == null || request.isEmpty())) {
            throwIllegalArgumentException();
        }
    }

    public Observable buildObservable(Integer carId, String request) {
        checkArguments(carId, request);
        // Unboxed once here, because ActionDispatcher takes a plain int.
        int id = carId;
        return BaseUseCase.createSingle(new ActionDispatcher(this, id, 0))
                .map(new ExpenseTaskAdapter(2, this, request));
    }
}
