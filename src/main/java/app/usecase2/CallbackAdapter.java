package app.usecase2;

import app.rx.Observer;

/**
 * Forwards the callbacks of a subscription to an {@link Observer}:
 * type 0 forwards values, any other type forwards errors, {@code run} completes it.
 */
public final class CallbackAdapter implements io.reactivex.functions.Consumer, io.reactivex.functions.Action {

    public final int type;
    public final Observer subscriber;

    public CallbackAdapter(Observer subscriber, int type) {
        this.type = type;
        this.subscriber = subscriber;
    }

    /**
     * Completion requires the subscriber to be a ViewErrorSubscriber, because it is cast to that
     * class here.
     */
    @Override
    public void run() {
        ((ViewErrorSubscriber) subscriber).onComplete();
    }

    @Override
    public void accept(Object obj) {
        // Only type 0 forwards values. Types 1, 2 and any other value cast the argument to
        // Throwable and pass it to onError.
        switch (type) {
            case 0: {
                subscriber.onNext(obj);
                break;
            }
            case 1:
            default: {
                subscriber.onError((Throwable) obj);
                break;
            }
        }
    }
}
