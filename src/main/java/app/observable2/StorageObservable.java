/*
 * Observable subclass whose getInstance returns the shared instance kept in StorageHolder.
 */
package app.observable2;

public final class StorageObservable extends Observable {
    public static StorageObservable getInstance() {
        return StorageHolder.instance;
    }
}
