/*
 * Marks a Provider as a factory and declares no members of its own.
 */
package app.di;

public interface Factory<T> extends Provider<T>{
}
