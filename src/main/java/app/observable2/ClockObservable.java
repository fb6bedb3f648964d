/*
 * Observable subclass whose getInstance returns the shared instance kept in ClockHolder.
 */
package app.observable2;

public final class ClockObservable extends Observable {
    public static ClockObservable getInstance() {
        return ClockHolder.instance;
    }
}
