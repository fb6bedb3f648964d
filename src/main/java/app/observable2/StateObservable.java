/*
 * Observable subclass whose getInstance returns the static instance field of StateHolder.
 */
package app.observable2;

public final class StateObservable extends Observable {
    public static StateObservable getInstance() {
        return StateHolder.instance;
    }
}
