/*
 * Holds one shared UserObservable, created when the class first loads.
 */
package app.observable2;

public abstract class UserHolder {
    public static final UserObservable instance = new UserObservable();
}
