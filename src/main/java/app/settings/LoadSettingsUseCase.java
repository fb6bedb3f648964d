/*
 * Reads the settings by handing BaseUseCase.createSingle an ExpenseTaskAdapter built from the
 * number 13, this use case and the context. The type parameter C only types callers, because the
 * untyped override always casts its argument to Context.
 */
package app.settings;

import android.content.Context;

import app.data.Settings;
import app.observable.ExpenseTaskAdapter;
import app.scheduler.ObserveOnScheduler;
import app.scheduler.SubscribeOnScheduler;
import app.storage.SettingsMapper;
import app.usecase2.BaseUseCase;
import app.usecase2.SingleArgUseCase;

/**
 * Emits the settings read for the given context.
 *
 * @param <C> the argument type the caller names (the context)
 */
public final class LoadSettingsUseCase<C> extends SingleArgUseCase<C, Settings> {
    public final SettingsMapper repository;

    public LoadSettingsUseCase(SettingsMapper repository, SubscribeOnScheduler subscribeScheduler, ObserveOnScheduler observeScheduler) {
        super(subscribeScheduler, observeScheduler);
        this.repository = repository;
    }

    @Override
    public io.reactivex.Observable buildObservable(Object context) {
        // Whatever C is, a non-Context argument throws ClassCastException here.
        return buildObservable((Context) context);
    }

    public io.reactivex.Observable buildObservable(Context context) {
        return BaseUseCase.createSingle(new ExpenseTaskAdapter(13, this, context));
    }
}
