/*
 * Eagerly creates the single StorageObservable returned by StorageObservable.getInstance.
 */
package app.observable2;

public abstract class StorageHolder {
    public static final StorageObservable instance = new StorageObservable();
}
