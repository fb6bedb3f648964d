/*
 * Holds one shared SyncObservable, created when the class first loads.
 */
package app.observable2;

public abstract class SyncHolder {
    public static final SyncObservable instance = new SyncObservable();
}
