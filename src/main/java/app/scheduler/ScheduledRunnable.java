/*
 * Wraps one task posted to a Handler so it can be cancelled as a Disposable. run sends any
 * Throwable from the task to RxJavaPlugins.onError so that it does not reach the looper.
 */
package app.scheduler;

import android.os.Handler;

public final class ScheduledRunnable implements Runnable, io.reactivex.disposables.Disposable {
    
    public final Handler handler;
    public final Runnable runnable;

    public volatile boolean disposed; // Tracked solely for isDisposed().

    public ScheduledRunnable(Handler handler, Runnable runnable) {
        this.handler = handler;
        this.runnable = runnable;
    }

    @Override
    public void dispose() {
        // This removes the runnable only if it is still queued; a task that is already running
        // keeps running.
        handler.removeCallbacks(this);
        disposed = true;
    }

    @Override
    public boolean isDisposed() {
        return disposed;
    }

    @Override
    public void run() {
        try {
            runnable.run();
        } catch (Throwable t) {
            io.reactivex.plugins.RxJavaPlugins.onError(t);
        }
    }
}
