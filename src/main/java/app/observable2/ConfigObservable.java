/*
 * Observable subclass whose getInstance returns the shared instance kept in ConfigHolder.
 */
package app.observable2;

public final class ConfigObservable extends Observable {
    public static ConfigObservable getInstance() {
        return ConfigHolder.instance;
    }
}
