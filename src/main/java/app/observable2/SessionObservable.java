/*
 * Observable subclass whose getInstance returns the static instance field of
 * LocationCallbackHolder.
 */
package app.observable2;

public final class SessionObservable extends Observable {
    public static SessionObservable getInstance() {
        return LocationCallbackHolder.instance;
    }
}
