/*
 * Wraps one fixed object as a Factory whose get returns that same object on every call.
 */
package app.di;

public final class InstanceProvider<T> implements Factory<T> {
    public final T instance;

    public InstanceProvider(T instance) {
        this.instance = instance;
    }

    public static <T> Factory<T> create(T instance) {
        // Only this factory method checks for null; the public constructor stores whatever it is
        // given.
        Preconditions.checkNotNull(instance, "instance cannot be null");
        return new InstanceProvider(instance);
    }

    @Override 
    public T get() {
        return instance;
    }
}
