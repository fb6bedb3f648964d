package app.di3;

import app.adapter.SchedulerAdapter;
import app.scheduler.SubscribeOnScheduler;
import app.rx.Schedulers;

/**
 * Wraps Schedulers.getInstance() through SchedulerAdapter on every getScheduler call; the result
 * is not kept. AppModule creates this with index 0.
 */
public final class SubscribeOnSchedulerProvider implements SubscribeOnScheduler {
    public final int index;

    public SubscribeOnSchedulerProvider(int index) {
        this.index = index;
    }

    // Every index yields a scheduler backed by the shared executor instance.
    @Override
    public final app.core.Scheduler getScheduler() {
        switch (index) {
            case 0: {
                return SchedulerAdapter.from(Schedulers.getInstance());
            }
            default: {
                return SchedulerAdapter.from(Schedulers.getInstance());
            }
        }
    }
}
