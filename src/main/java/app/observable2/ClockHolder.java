/*
 * Eagerly creates the single ClockObservable returned by ClockObservable.getInstance.
 */
package app.observable2;

public abstract class ClockHolder {
    public static final ClockObservable instance = new ClockObservable();
}
