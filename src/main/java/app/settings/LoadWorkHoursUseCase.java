/*
 * Reads the week schedule through repository.loadWorkHours, wrapped in BaseUseCase.createSingle.
 * The untyped override casts its single argument to Context and delegates to the typed overload.
 */
package app.settings;

import android.content.Context;

import app.data.WeekSchedule;
import app.scheduler.ObserveOnScheduler;
import app.scheduler.SubscribeOnScheduler;
import app.storage.SettingsMapper;
import app.usecase2.BaseUseCase;
import app.usecase2.SingleArgUseCase;

/**
 * Emits the stored work hours.
 */
public final class LoadWorkHoursUseCase extends SingleArgUseCase<Context, WeekSchedule> {
    public final SettingsMapper repository;

    public LoadWorkHoursUseCase(SettingsMapper repository, SubscribeOnScheduler subscribeScheduler, ObserveOnScheduler observeScheduler) {
        super(subscribeScheduler, observeScheduler);
        this.repository = repository;
    }

    @Override
    public io.reactivex.Observable buildObservable(Object context) {
        // Because of this cast, a wrong argument type throws ClassCastException while the
        // observable is built, not inside the stream.
        return buildObservable((Context) context);
    }

    public io.reactivex.Observable buildObservable(Context context) {
        return BaseUseCase.createSingle(() -> repository.loadWorkHours(context));
    }
}
