/*
 * Writes rather than reads: a whole Settings object goes through saveSettings, and the observable
 * emits the repository's return value. The untyped override casts both arguments and delegates to
 * the typed overload.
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
 * Saves the given settings and emits the settings as stored.
 */
public final class LoadUseCase extends TwoArgUseCase<Context, Settings, Settings> {
    public final SettingsMapper settingsRepository;

    public LoadUseCase(SettingsMapper settingsRepository, SubscribeOnScheduler subscribeScheduler, ObserveOnScheduler observeScheduler) {
        super(subscribeScheduler, observeScheduler);
        this.settingsRepository = settingsRepository;
    }

    @Override
    public io.reactivex.Observable buildObservable(Object context, Object settings) {
        return buildObservable((Context) context, (Settings) settings);
    }

    public io.reactivex.Observable buildObservable(Context context, Settings settings) {
        // saveSettings takes the settings first and the context second, the reverse of the order
        // in buildObservable.
        return BaseUseCase.createSingle(() -> settingsRepository.saveSettings(settings, context));
    }
}
