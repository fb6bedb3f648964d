/*
 * Runs a Runnable off the calling thread on a new worker from RxJava's io scheduler, wrapped in a
 * PickerFocusTask that also receives that worker.
 */
package app.core;

import tasks.PickerFocusTask;

import io.reactivex.schedulers.Schedulers;

import io.reactivex.Scheduler;

public abstract class BackgroundExecutor {
    public static void executeOnBackground(Runnable runnable) {
        Scheduler.Worker worker = Schedulers.io().createWorker();
        PickerFocusTask task = new PickerFocusTask(15,runnable,worker);
        worker.schedule(task);
    }
}
