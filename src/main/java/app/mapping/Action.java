/*
 * Contract for a deferred operation that runs when execute is called.
 */
package app.mapping;

public interface Action {
    void execute();
}
