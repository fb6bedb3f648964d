/*
 * Eagerly creates the single ConfigObservable returned by ConfigObservable.getInstance.
 */
package app.observable2;

public abstract class ConfigHolder {
    public static final ConfigObservable instance = new ConfigObservable();
}
