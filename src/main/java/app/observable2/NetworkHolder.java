/*
 * Eagerly creates the single NetworkObservable returned by NetworkObservable.getInstance.
 */
package app.observable2;

public abstract class NetworkHolder {
    public static final NetworkObservable instance = new NetworkObservable();
}
