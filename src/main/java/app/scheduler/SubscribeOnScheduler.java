package app.scheduler;

import io.reactivex.Scheduler;

/**
 * Supplies the scheduler on which a use case does its work (a background thread).
 */
public interface SubscribeOnScheduler {
    Scheduler getScheduler();
}
