package app.usecase2;

import app.rx.Observer;
import app.scheduler.ObserveOnScheduler;
import app.scheduler.SubscribeOnScheduler;
import app.ui.ViewHost;

/**
 * A use case whose observable is built without arguments
 *
 * @param <Model>  the domain (use case) model built form given data
 */
public abstract class ZeroArgUseCase<Model> extends BaseUseCase<Object, Model> {

    public ZeroArgUseCase(SubscribeOnScheduler subscribeScheduler, ObserveOnScheduler observeScheduler) {
        super(subscribeScheduler, observeScheduler);
    }

    /**
     * Each execute call builds a fresh observable and replaces the stored subscription, so
     * dispose() stops only the latest one.
     */
    public void executeAsync(Observer observer) {
        subscribeAsyncWithObserver(buildObservable(), observer);
    }

    public void executeAsync(io.reactivex.functions.Consumer onSuccess) {
        subscribeAsync(buildObservable(), onSuccess);
    }

    public void executeAsync(io.reactivex.functions.Consumer onSuccess, io.reactivex.functions.Consumer onError) {
        subscribeAsyncWithErrorHandler(buildObservable(), onSuccess, onError);
    }

    /**
     * Errors are handed to ForwardingCallback together with the view instead of to a separate
     * callback.
     */
    public void executeAsync(io.reactivex.functions.Consumer onSuccess, ViewHost view) {
        subscribeAsyncWithView(buildObservable(), onSuccess, view);
    }

    /** @return the observable that the execute methods subscribe to */
    public abstract io.reactivex.Observable buildObservable();
}
