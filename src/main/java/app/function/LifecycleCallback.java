package app.function;

/**
 * Receives the value (or the error) of a use case's subscription; the consumer the execute
 * methods take.
 */
public interface LifecycleCallback extends io.reactivex.functions.Consumer {
}
