/*
 * Resolves a single result from two tasks: race gives both the same TripDispatcher continuation,
 * which shares one completion source, its cancellation token source and an AtomicBoolean that
 * starts false. The caller gets the completion source's task, not either input task.
 */
package app.tasks;

import app.chart.TripDispatcher;
import app.executor.ContinuationExecutor;

import com.google.android.gms.tasks.CancellationTokenSource;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskCompletionSource;

import java.util.concurrent.atomic.AtomicBoolean;

public abstract class TaskUtils {
    /**
     * Shared executor on which both race continuations run.
     */
    public static final ContinuationExecutor executor = new ContinuationExecutor(0);

    // Both tasks feed the same continuation, which settles one shared completion source.
    public static <T> Task race(Task<T> task1, Task<T> task2) {
        CancellationTokenSource cancellationTokenSource = new CancellationTokenSource();
        TaskCompletionSource taskCompletionSource = new TaskCompletionSource(cancellationTokenSource.getToken());
        AtomicBoolean atomicBoolean = new AtomicBoolean(false);
        TripDispatcher tripDispatcher = new TripDispatcher(taskCompletionSource, atomicBoolean, cancellationTokenSource, 1);
        task1.continueWithTask(executor, tripDispatcher);
        task2.continueWithTask(executor, tripDispatcher);
        return taskCompletionSource.getTask();
    }
}
