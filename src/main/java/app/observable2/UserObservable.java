/*
 * Observable subclass whose getInstance returns the static instance field of UserHolder.
 */
package app.observable2;

public final class UserObservable extends Observable {
    public static UserObservable getInstance() {
        return UserHolder.instance;
    }
}
