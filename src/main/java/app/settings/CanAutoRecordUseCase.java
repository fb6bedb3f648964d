package app.settings;

import android.content.Context;

import app.scheduler.ObserveOnScheduler;
import app.scheduler.SubscribeOnScheduler;
import app.storage.SettingsMapper;
import app.usecase2.BaseUseCase;
import app.usecase2.SingleArgUseCase;
import app.velbedex.RecordingActions;

/**
 * Emits whether recording can start by itself, on Bluetooth and on the charger, as the settings
 * and the granted permissions allow it now.
 */
public final class CanAutoRecordUseCase extends SingleArgUseCase {
    public final SettingsMapper repository;

    public CanAutoRecordUseCase(SettingsMapper repository, SubscribeOnScheduler subscribeScheduler, ObserveOnScheduler observeScheduler) {
        super(subscribeScheduler, observeScheduler);
        this.repository = repository;
    }

    @Override
    public io.reactivex.Observable buildObservable(Object context) {
        return buildObservable((Context) context);
    }

    public io.reactivex.Observable buildObservable(Context context) {
        return BaseUseCase.createSingle(() -> repository.loadSettings(context))
                .map(new RecordingActions(context, 3));
    }
}
