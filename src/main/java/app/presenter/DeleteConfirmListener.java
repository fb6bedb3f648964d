package app.presenter;

/**
 * The parameter is typed Object, so implementations cast it themselves.
 */
public interface DeleteConfirmListener {
    /**
     * Called when the user has confirmed the deletion of the specified Car.
     *
     * @param car the Car that has been confirmed for deletion
     */
    void deleteConfirmed(Object car);
}
