/*
 * Eagerly creates the single ErrorObservable returned by ErrorObservable.getInstance.
 */
package app.observable2;

public abstract class ErrorHolder {
    public static final ErrorObservable instance = new ErrorObservable();
}
