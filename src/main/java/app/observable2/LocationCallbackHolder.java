/*
 * Holds one shared SessionObservable, created when the class first loads.
 */
package app.observable2;

public abstract class LocationCallbackHolder {
    public static final SessionObservable instance = new SessionObservable();
}
