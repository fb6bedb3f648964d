/*
 * Runs one task over a list of trips as a single. The list is checked for null when the observable
 * is built, and an ExpenseTaskAdapter receives this use case and the list.
 */
package app.trip.calc;

import app.data.Trip;
import app.observable.ExpenseTaskAdapter;
import app.scheduler.ObserveOnScheduler;
import app.scheduler.SubscribeOnScheduler;
import app.storage.TripRepository2;
import app.usecase2.BaseUseCase;
import app.usecase2.SingleArgUseCase;

import java.util.List;

public final class TripListUseCase extends SingleArgUseCase {
    public final TripRepository2 tripRepository;


    public TripListUseCase(TripRepository2 tripRepository, SubscribeOnScheduler subscribeScheduler, ObserveOnScheduler observeScheduler) {
        super(subscribeScheduler, observeScheduler);

        this.tripRepository = tripRepository;
    }


    @Override
    public io.reactivex.Observable buildObservable(Object argListObject) {
        // The unchecked cast accepts any List, and element types are not verified here.
        return buildObservable((List) argListObject);
    }

    public void checkArguments(List<Trip> trips) {
        boolean valid;

        // Only null is rejected; an empty list is passed on to the task.
        if (trips != null) {
            valid = true;
        } else {
            valid = false;
        }

        if (valid) {
            return;
        }

        throwIllegalArgumentException();
    }

    public io.reactivex.Observable buildObservable(List<Trip> trips) {
        checkArguments(trips);
        io.reactivex.Observable singleObservable = BaseUseCase.createSingle(new ExpenseTaskAdapter(19, this, trips));
        return singleObservable;
    }
}
