package app.usecase2;

import app.rx.Observer;
import app.scheduler.ObserveOnScheduler;
import app.scheduler.SubscribeOnScheduler;
import app.ui.ViewHost;

/**
 * A use case whose observable is built from two arguments
 *
 * @param <Data> a repository source data
 * @param <Param> a second type that the subclass names
 * @param <Model> the domain model
 */
public abstract class TwoArgUseCase<Data, Param, Model> extends BaseUseCase<Data, Model> {

    public TwoArgUseCase(SubscribeOnScheduler subscribeScheduler, ObserveOnScheduler observeScheduler) {
        super(subscribeScheduler, observeScheduler);
    }

    /**
     * Both arguments reach buildObservable in the given order. Each call replaces the stored
     * subscription, so dispose() stops only the most recent one.
     */
    public void executeAsync(Object arg1, Object arg2, Observer observer) {
        subscribeAsyncWithObserver(buildObservable(arg1, arg2), observer);
    }

    public void executeAsync(Object arg1, Object arg2, io.reactivex.functions.Consumer onSuccess) {
        subscribeAsync(buildObservable(arg1, arg2), onSuccess);
    }

    public void executeAsync(Object arg1, Object arg2, io.reactivex.functions.Consumer onSuccess, io.reactivex.functions.Consumer onError) {
        subscribeAsyncWithErrorHandler(buildObservable(arg1, arg2), onSuccess, onError);
    }

    /**
     * Errors are handed to ForwardingCallback together with the view, not to a callback.
     */
    public void executeAsync(Object arg1, Object arg2, io.reactivex.functions.Consumer onSuccess, ViewHost view) {
        subscribeAsyncWithView(buildObservable(arg1, arg2), onSuccess, view);
    }

    /**
     * Creates the observable for the given arguments
     **/
    public abstract io.reactivex.Observable buildObservable(Object arg1, Object arg2);
}
