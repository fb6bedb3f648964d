package app.scheduler;

import io.reactivex.Scheduler;

/**
 * Supplies the scheduler on which a use case delivers its results (the main thread).
 */
public interface ObserveOnScheduler {
    Scheduler getScheduler();
}
