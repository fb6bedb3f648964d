/*
 * Implements ObserveOnScheduler by returning AndroidSchedulers.mainThread() from getScheduler.
 * AppModule creates it with index 0 and hands it to every use case as the scheduler on which
 * results are observed.
 */
package app.di3;

import app.scheduler.ObserveOnScheduler;
import app.scheduler.AndroidSchedulers;

public final class ObserveOnSchedulerProvider implements ObserveOnScheduler {
    public final int index;

    public ObserveOnSchedulerProvider(int index) {
        this.index = index;
    }

    // Every index yields the main-thread scheduler.
    @Override
    public final io.reactivex.Scheduler getScheduler() {
        switch (index) {
            case 0: {
                return AndroidSchedulers.mainThread();
            }
            default: {
                return AndroidSchedulers.mainThread();
            }
        }
    }
}
