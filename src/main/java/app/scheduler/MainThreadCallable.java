package app.scheduler;

import java.util.concurrent.Callable;

import xc.k_2;

/**
 * Wraps the scheduler lookup in a Callable for the static initializer of AndroidSchedulers.
 */
public final class MainThreadCallable implements Callable {
    @Override
    public k_2 call() {
        return zc.b_2.a;
    }
}
