/*
 * Holds one shared StateObservable, created when the class first loads.
 */
package app.observable2;

public abstract class StateHolder {
    public static final StateObservable instance = new StateObservable();
}
