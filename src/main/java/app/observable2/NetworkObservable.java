/*
 * Observable subclass whose getInstance returns the shared instance kept in NetworkHolder.
 */
package app.observable2;

public final class NetworkObservable extends Observable {
    public static NetworkObservable getInstance() {
        return NetworkHolder.instance;
    }
}
