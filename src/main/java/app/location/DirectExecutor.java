package app.location;

import java.util.concurrent.Executor;

/**
 * Runs each task on the calling thread.
 */
public final class DirectExecutor implements Executor {
    public static final DirectExecutor INSTANCE = new DirectExecutor();

    @Override
    final public void execute(Runnable runnable) {
        // Runs synchronously, so execute returns only after the task does, and any exception from
        // the task propagates to the caller.
        runnable.run();
    }
}
