/*
 * Scheduler worker that posts each task to one Handler as a delayed message whose obj is the
 * worker itself. That tag lets dispose clear all of this worker's pending messages in one
 * removeCallbacksAndMessages call. Each returned ScheduledRunnable can still be cancelled on its
 * own. After disposal, schedule posts nothing and returns an already disposed handle.
 */
package app.scheduler;

import android.annotation.SuppressLint;
import android.os.Handler;
import android.os.Message;

import java.util.concurrent.TimeUnit;

import io.reactivex.Scheduler;

public final class HandlerWorker extends Scheduler.Worker {

    public final Handler handler;

    /**
     * The field is volatile because dispose may be called from a thread other than the one that
     * schedules.
     */
    public volatile boolean disposed;

    public HandlerWorker(Handler handler) {
        this.handler = handler;
    }

    @Override
    public void dispose() {
        disposed = true;
        // This removes only messages whose obj is this worker, so other users of the same handler
        // are left alone.
        handler.removeCallbacksAndMessages(this);
    }

    @Override
    public boolean isDisposed() {
        return disposed;
    }

    @SuppressLint("NewApi")
    @Override
    public io.reactivex.disposables.Disposable schedule(Runnable run, long delay, TimeUnit unit) {
        if (run == null) throw new NullPointerException("run == null");
        if (unit == null) throw new NullPointerException("unit == null");

        if (disposed) {
            return io.reactivex.disposables.Disposables.disposed();
        }

        run = io.reactivex.plugins.RxJavaPlugins.onSchedule(run);

        ScheduledRunnable scheduled = new ScheduledRunnable(handler, run);

        Message message = Message.obtain(handler, scheduled);
        message.obj = this; // Used as token for batch disposal of this worker's runnables.

        handler.sendMessageDelayed(message, unit.toMillis(delay));

        // Re-check disposed state for removing in case we were racing a call to dispose().
        if (disposed) {
            // A dispose that ran between the first check and sendMessageDelayed may have missed
            // this message, so it is removed here.
            handler.removeCallbacks(scheduled);
            return io.reactivex.disposables.Disposables.disposed();
        }

        return scheduled;
    }
}
