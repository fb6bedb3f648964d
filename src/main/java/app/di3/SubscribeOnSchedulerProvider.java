package app.di3;

import app.scheduler.SubscribeOnScheduler;
import app.rx.Schedulers;

/**
 * Wraps Schedulers.getInstance() in an Rx scheduler on every getScheduler call; the result
 * is not kept. AppModule creates this with index 0.
 */
public final class SubscribeOnSchedulerProvider implements SubscribeOnScheduler {
    public final int index;

    public SubscribeOnSchedulerProvider(int index) {
        this.index = index;
    }

    // Every index yields a scheduler backed by the shared executor instance.
    @Override
    public final io.reactivex.Scheduler getScheduler() {
        switch (index) {
            case 0: {
                return io.reactivex.schedulers.Schedulers.from(Schedulers.getInstance());
            }
            default: {
                return io.reactivex.schedulers.Schedulers.from(Schedulers.getInstance());
            }
        }
    }
}
