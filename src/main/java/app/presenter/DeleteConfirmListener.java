package app.presenter;

/**
 * Raw implementations receive the parameter as Object and cast it themselves.
 */
public interface DeleteConfirmListener<T> {
    /**
     * Called when the user has confirmed the deletion of the specified Car.
     *
     * @param car the Car that has been confirmed for deletion
     */
    void deleteConfirmed(T car);
}
