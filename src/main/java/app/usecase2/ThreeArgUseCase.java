package app.usecase2;

import app.rx.Observer;
import app.scheduler.ObserveOnScheduler;
import app.scheduler.SubscribeOnScheduler;

/**
 * A use case whose observable is built from three arguments
 *
 * @param <R> a repository source data
 * @param <P> a second type that the subclass names
 * @param <M> the result
 */
public abstract class ThreeArgUseCase<R, P, M> extends BaseUseCase<R, M> {

    public ThreeArgUseCase(SubscribeOnScheduler subscribeScheduler, ObserveOnScheduler observeScheduler) {
        super(subscribeScheduler, observeScheduler);
    }

    /**
     * All three arguments reach buildObservable in the given order. Each call replaces the stored
     * subscription, so dispose() stops only the latest one.
     */
    public void executeAsync(Object arg1, Object arg2, Object arg3, Observer observer) {
        subscribeAsyncWithObserver(buildObservable(arg1, arg2, arg3), observer);
    }

    public void executeAsync(Object arg1, Object arg2, Object arg3, io.reactivex.functions.Consumer onSuccess) {
        subscribeAsync(buildObservable(arg1, arg2, arg3), onSuccess);
    }

    /**
     * onError receives errors through ForwardingCallback, not directly.
     */
    public void executeAsync(Object arg1, Object arg2, Object arg3, io.reactivex.functions.Consumer onSuccess, io.reactivex.functions.Consumer onError) {
        subscribeAsyncWithErrorHandler(buildObservable(arg1, arg2, arg3), onSuccess, onError);
    }

    /**
     * Creates the observable for the given arguments
     **/
    public abstract io.reactivex.Observable buildObservable(Object arg1, Object arg2, Object arg3);
}
