/*
 * Runs RxJava work on an Android Handler's thread. createWorker hands out a HandlerWorker that
 * shares the same handler. scheduleDirect passes the task through RxJava's onSchedule hook, wraps
 * it in a ScheduledRunnable and posts it as a delayed message. The returned ScheduledRunnable
 * cancels that message by removing its callbacks.
 */
package app.scheduler;

import android.annotation.SuppressLint;
import android.os.Handler;
import android.os.Message;

import java.util.concurrent.TimeUnit;

import io.reactivex.Scheduler;
import io.reactivex.Scheduler;

public final class HandlerScheduler extends Scheduler {

    public final Handler handler;

    public HandlerScheduler(Handler handler) {
        this.handler = handler;
    }

    @Override
    public Scheduler.Worker createWorker() {
        return new HandlerWorker(handler);
    }

    @SuppressLint("NewApi")
    @Override
    public io.reactivex.disposables.Disposable scheduleDirect(Runnable run, long delay, TimeUnit unit) {
        if (run == null) throw new NullPointerException("run == null");
        if (unit == null) throw new NullPointerException("unit == null");

        run = io.reactivex.plugins.RxJavaPlugins.onSchedule(run);

        ScheduledRunnable scheduled = new ScheduledRunnable(handler, run);

        Message message = Message.obtain(handler, scheduled);
        // The delay is converted to whole milliseconds, so anything shorter is cut off. For
        // example, 500 microseconds becomes 0 and runs on the next turn of the loop.
        handler.sendMessageDelayed(message, unit.toMillis(delay));

        return scheduled;
    }
}
