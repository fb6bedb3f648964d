package app.scheduler;

import android.annotation.SuppressLint;
import android.os.Handler;
import android.os.Message;

import java.util.concurrent.TimeUnit;

import xc.j_2;
import xc.k_2;

/**
 * Scheduler backed by one Handler. Every worker it creates posts to that same Handler.
 */
public final class HandlerScheduler extends k_2 {

    public final Handler handler;

    public HandlerScheduler(Handler handler) {
        this.handler = handler;
    }

    @Override
    public j_2 createWorker() {
        return new HandlerWorker(handler);
    }

    @SuppressLint("NewApi")
    @Override
    public ad.b_2 scheduleDirect(Runnable run, long delay, TimeUnit unit) {
        // Null arguments fail before anything is posted.
        if (run == null) throw new NullPointerException("run == null");
        if (unit == null) throw new NullPointerException("unit == null");

        run = md.a_2.onSchedule(run);

        ScheduledRunnable scheduled = new ScheduledRunnable(handler, run);

        // No token is set, unlike in HandlerWorker, so a direct task can be cancelled only through
        // the returned disposable.
        Message message = Message.obtain(handler, scheduled);
        handler.sendMessageDelayed(message, unit.toMillis(delay));

        return scheduled;
    }
}
