package app.usecase2;

import app.common.DefaultErrorConsumer;
import app.velmetro.ForwardingCallback;
import app.rx.Observer;
import app.scheduler.ObserveOnScheduler;
import app.scheduler.SubscribeOnScheduler;
import app.ui.ViewHost;

/**
 * Base class of the use cases in this package.
 * <p>
 * Every use case shares the same behaviour:
 * <ul>
 *     <li> subscribes on the scheduler of its {@link SubscribeOnScheduler} </li>
 *     <li> observes the result on the scheduler of its {@link ObserveOnScheduler} </li>
 *     <li> stops the subscription when {@code dispose} is called </li>
 * </ul>
 * <p>
 * @param <Data> Data - the generic type of the repository result
 */
public abstract class BaseUseCase<Data, Model> {

    /**
     * Never null: it is set here and replaced by every subscribe method. dispose() can therefore
     * run before any execute call, and it stops only the most recent subscription.
     */
    public io.reactivex.disposables.Disposable subscription = io.reactivex.disposables.Disposables.empty();
    public final SubscribeOnScheduler subscribeScheduler;
    public final ObserveOnScheduler observeScheduler;

    public BaseUseCase(SubscribeOnScheduler subscribeScheduler, ObserveOnScheduler observeScheduler) {
        this.subscribeScheduler = subscribeScheduler;
        this.observeScheduler = observeScheduler;
    }

    public final void subscribeAsync(io.reactivex.Observable observable,
                                     io.reactivex.functions.Consumer onNext) {

        // subscribeOn sets where the observable does its work, and observeOn sets where onNext and
        // the error consumer are called. Every subscribe method here uses the same pair.
        subscription = observable.subscribeOn(subscribeScheduler.getScheduler())
                .observeOn(observeScheduler.getScheduler())
                .subscribe(onNext, new DefaultErrorConsumer(16));
    }

    public final void subscribeAsyncWithErrorHandler(io.reactivex.Observable observable,
                                                     io.reactivex.functions.Consumer onNext,
                                                     io.reactivex.functions.Consumer onError) {

        subscription = observable.subscribeOn(subscribeScheduler.getScheduler())
                .observeOn(observeScheduler.getScheduler())
                .subscribe(onNext, new ForwardingCallback(24, onError));
    }

    public final void subscribeAsyncWithView(io.reactivex.Observable observable,
                                             io.reactivex.functions.Consumer onNext,
                                             ViewHost view) {

        subscription = observable.subscribeOn(subscribeScheduler.getScheduler())
                .observeOn(observeScheduler.getScheduler())
                .subscribe(onNext, new ForwardingCallback(25, view));
    }


    /**
     * One observer is shared by three adapters. Type 0 receives values and type 1 receives errors.
     * Type 2 is the completion action and forwards through run().
     */
    public final void subscribeAsyncWithObserver(io.reactivex.Observable observable, Observer observer) {
        subscription = observable.subscribeOn(subscribeScheduler.getScheduler())
                .observeOn(observeScheduler.getScheduler())
                .subscribe(new CallbackAdapter(observer, 0), new CallbackAdapter(observer, 1), new CallbackAdapter(observer, 2));
    }

    /**
     * Always throws. Subclasses can call it from buildObservable when an argument is missing or
     * null.
     */
    public void throwIllegalArgumentException() {
        throw new IllegalArgumentException("Arguments not provided or == null!");
    }


    public static <R> io.reactivex.Observable createSingle(androidx.core.util.Supplier singleSource) {
        return io.reactivex.Observable.create(new ForwardingCallback(23, singleSource));
    }

    /**
     * The guard keeps an already disposed subscription from being disposed again. onDispose runs
     * on every call, even when nothing was left to dispose.
     */
    public void dispose() {
        if (!subscription.isDisposed()) {
            subscription.dispose();
        }
        onDispose();
    }

    /** @see #dispose() */
    public void onDispose() { }

}
