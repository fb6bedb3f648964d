/*
 * Memoizes a delegate provider. The first get calls the delegate under the instance lock, stores
 * the result in the volatile instance field and drops the delegate, and later calls return the
 * stored value without locking. UNINITIALIZED is a private sentinel, so a null result from the
 * delegate is cached like any other value.
 */
package app.di;

public final class ScopedProvider<T> implements Provider<T> {
    public static final Object UNINITIALIZED = new Object();
    public volatile Object instance;
    public volatile Provider<T> delegate;

    public static <T> Provider<T> provider(Provider<T> delegate) {
        Preconditions.checkNotNull(delegate);
        // An already scoped provider is returned as is, so its value is not cached twice.
        if (delegate instanceof ScopedProvider) {
            return delegate;
        }
        ScopedProvider scopedProvider = new ScopedProvider();
        scopedProvider.instance = UNINITIALIZED;
        scopedProvider.delegate = delegate;
        return scopedProvider;
    }

    // Double-checked locking: the delegate is asked for its value at most once.
    @Override 
    public T get() {
        Object result;
        // One volatile read into a local serves the fast path once the value is set.
        Object localInstance = this.instance;
        if (localInstance != UNINITIALIZED) {
            return (T) localInstance;
        }
        synchronized (this) {
            // Re-read under the lock because another thread may have stored the value since the
            // first check.
            localInstance = this.instance;
            if (localInstance == UNINITIALIZED) {
                result = this.delegate.get();
                // The lock is reentrant, so the delegate may have called back into this get on the
                // same thread and set instance; an equal result is accepted, a different one
                // throws.
                Object currentInstance = this.instance;
                if (currentInstance != UNINITIALIZED && currentInstance != result) {
                    throw new IllegalStateException(
                            "Scoped provider was invoked recursively returning different results: "
                                    + currentInstance + " & " + result + ". This is likely due to a circular dependency.");
                }
                this.instance = result;
                // The delegate is never read again once instance is set, so clearing it lets it be
                // garbage-collected.
                this.delegate = null;
            } else {
                result = localInstance;
            }
        }
        return (T) result;
    }
}
