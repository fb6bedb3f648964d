/*
 * Hands saveLanguage, wrapped in a lambda, to BaseUseCase.createSingle and emits whatever the
 * repository returns. The untyped override casts both arguments and delegates to the typed
 * overload.
 */
package app.settings;

import android.content.Context;

import app.data.Settings;
import app.scheduler.ObserveOnScheduler;
import app.scheduler.SubscribeOnScheduler;
import app.storage.SettingsMapper;
import app.usecase2.BaseUseCase;
import app.usecase2.TwoArgUseCase;

/**
 * Saves the language chosen by its index in the language list and emits the changed settings.
 */
public final class LanguageService extends TwoArgUseCase<Context, Integer, Settings> {
    public final SettingsMapper settingsRepository;

    public LanguageService(SettingsMapper settingsRepository, SubscribeOnScheduler subscribeScheduler, ObserveOnScheduler observeScheduler) {
        super(subscribeScheduler, observeScheduler);
        this.settingsRepository = settingsRepository;
    }

    @Override
    public io.reactivex.Observable buildObservable(Object context, Object index) {
        // Anything other than a Context and an Integer throws ClassCastException here, before any
        // observable is built.
        return buildObservable((Context) context, (Integer) index);
    }

    public io.reactivex.Observable buildObservable(Context context, Integer index) {
        // The index is not range-checked here, so which values are valid is up to saveLanguage.
        return BaseUseCase.createSingle(() -> settingsRepository.saveLanguage(index, context));
    }
}
