/*
 * Serializes asynchronous jobs on a wrapped ExecutorService by chaining each submission onto the
 * Task of the one before. lastTask, guarded by lock, is the tail of that chain, and submitTask and
 * submit both read and replace it under the lock so two concurrent submitters cannot chain off the
 * same tail. execute skips the chain and hands the command straight to the service.
 */
package app.tasks;

import app.trips.TripFunctions;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.util.concurrent.Callable;
import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;

public final class SerialExecutor implements Executor {
    public final ExecutorService executorService;
    public final Object lock = new Object();
    /**
     * Starts as an already-completed task, so the first submission runs without waiting.
     */
    public Task lastTask = Tasks.forResult(null);

    public SerialExecutor(ExecutorService executorService) {
        this.executorService = executorService;
    }

    @Override
    public void execute(Runnable command) {
        this.executorService.execute(command);
    }

    public ExecutorService getExecutor() {
        return this.executorService;
    }

    // Each submission is chained after the previously submitted one.
    public <T> Task<T> submitTask(Callable<Task<T>> c) {
        Task task;
        synchronized (this.lock) {
            // continueWithTask runs the continuation whatever the previous task's outcome, so a
            // failed job does not stall later ones.
            task = (Task<T>) this.lastTask.continueWithTask(this.executorService, new TripFunctions(5, c));
            this.lastTask = task;
        }
        return task;
    }

    public Task submit(Runnable runnable) {
        Task task;
        synchronized (this.lock) {
            task = this.lastTask.continueWithTask(this.executorService, new TripFunctions(6, runnable));
            this.lastTask = task;
        }
        return task;
    }
}
