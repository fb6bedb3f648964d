/*
 * Observable subclass whose getInstance returns the static instance field of SyncHolder.
 */
package app.observable2;

public final class SyncObservable extends Observable {
    public static SyncObservable getInstance() {
        return SyncHolder.instance;
    }
}
