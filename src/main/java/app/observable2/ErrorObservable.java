/*
 * Observable subclass whose getInstance returns the shared instance kept in ErrorHolder.
 */
package app.observable2;

public final class ErrorObservable extends Observable {
    public static ErrorObservable getInstance() {
        return ErrorHolder.instance;
    }
}
