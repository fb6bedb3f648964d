package app.rx;

/**
 * Receives the values and the error of a use case's subscription.
 */
public interface Observer<T> {

    void onNext(T value);

    void onError(Throwable error);
}
