/*
 * Writes a week schedule through saveWorkHours inside Observable.create. Nothing is saved until
 * the observable is subscribed, and every subscription saves again.
 */
package app.settings;

import android.content.Context;

import app.data.WeekSchedule;
import app.scheduler.ObserveOnScheduler;
import app.scheduler.SubscribeOnScheduler;
import app.storage.SettingsMapper;
import app.usecase2.TwoArgUseCase;

/**
 * Saves the work hours, then emits a single TRUE and completes.
 */
public final class WorkHoursService extends TwoArgUseCase<Context, WeekSchedule, Boolean> {
    public final SettingsMapper settingsRepository;

    public WorkHoursService(SettingsMapper settingsRepository, SubscribeOnScheduler subscribeScheduler, ObserveOnScheduler observeScheduler) {
        super(subscribeScheduler, observeScheduler);
        this.settingsRepository = settingsRepository;
    }

    @Override
    public io.reactivex.Observable buildObservable(Object context, Object workHours) {
        return buildObservable((Context) context, (WeekSchedule) workHours);
    }

    public io.reactivex.Observable buildObservable(Context context, WeekSchedule workHours) {
        return io.reactivex.Observable.create(emitter -> {
            // If saveWorkHours throws, Observable.create routes the exception to onError and TRUE
            // is never emitted.
            settingsRepository.saveWorkHours(context, workHours);
            // TRUE carries no result of its own; it only signals that the save returned.
            emitter.onNext(Boolean.TRUE);
            emitter.onComplete();
        });
    }
}
