/*
 * Builds the main-thread scheduler: a HandlerScheduler backed by a Handler on the main Looper.
 */
package app.scheduler;

import java.util.concurrent.Callable;

import io.reactivex.Scheduler;

public final class MainThreadCallable implements Callable {
    @Override
    public Scheduler call() {
        return new HandlerScheduler(new android.os.Handler(android.os.Looper.getMainLooper()));
    }
}
