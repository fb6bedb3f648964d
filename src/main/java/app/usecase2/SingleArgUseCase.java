package app.usecase2;

import app.common.DefaultErrorConsumer;
import app.rx.Observer;
import app.scheduler.ObserveOnScheduler;
import app.scheduler.SubscribeOnScheduler;
import app.ui.ViewHost;

/**
 * A use case whose observable is built from one argument
 *
 * @param <Data> data type provided by source
 * @param <Model> the entity to return
 */
public abstract class SingleArgUseCase<Data, Model> extends BaseUseCase<Data, Model> {

    public SingleArgUseCase(SubscribeOnScheduler subscribeScheduler, ObserveOnScheduler observeScheduler) {
        super(subscribeScheduler, observeScheduler);
    }

    @SuppressWarnings("unchecked")
    public void executeAsync(Object arg1, Observer observer) {
        // arg1 goes to buildObservable unchanged. Any null check belongs to the subclass, which
        // can call throwIllegalArgumentException.
        subscribeAsyncWithObserver(buildObservable(arg1), observer);
    }

    /** Subscribes without switching schedulers. */
    @SuppressWarnings("unchecked")
    public void executeSync(Object arg1, io.reactivex.functions.Consumer onSuccess) {
        // Neither subscribeOn nor observeOn is applied, so the work and the callbacks run wherever
        // the built observable runs them. The result still replaces the subscription that
        // dispose() stops.
        subscription = buildObservable(arg1).subscribe(onSuccess, new DefaultErrorConsumer(16));
    }

    @SuppressWarnings("unchecked")
    public void executeAsync(Object arg1, io.reactivex.functions.Consumer onSuccess) {
        subscribeAsync(buildObservable(arg1), onSuccess);
    }

    @SuppressWarnings("unchecked")
    public void executeAsync(Object arg1, io.reactivex.functions.Consumer onSuccess, io.reactivex.functions.Consumer onError) {
        subscribeAsyncWithErrorHandler(buildObservable(arg1), onSuccess, onError);
    }

    @SuppressWarnings("unchecked")
    public void executeAsync(Object arg1, io.reactivex.functions.Consumer onSuccess, ViewHost view) {
        subscribeAsyncWithView(buildObservable(arg1), onSuccess, view);
    }

    /**
     * Creates the observable for the given argument
     **/
    public abstract io.reactivex.Observable buildObservable(Object entityId);
}
