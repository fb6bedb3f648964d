/*
 * Use case that, when subscribed, loads the settings and schedules an auto-stop alarm if a delay
 * is configured. Disposing it cancels that alarm. setContext must be called before
 * buildObservable, because both the settings load and the alarm use the context.
 */
package recording;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.util.Log;

import app.storage.SettingsMapper;
import app.usecase2.BaseUseCase;
import app.usecase2.ZeroArgUseCase;
import app.scheduler.ObserveOnScheduler;
import app.scheduler.SubscribeOnScheduler;
import io.reactivex.Observable;

public final class AutoStopWaiter extends ZeroArgUseCase {
    public final SettingsMapper settings;
    /**
     * Stays null until setContext is called, and checkArguments refuses to build the chain while
     * it is null.
     */
    public Context context;
    public PendingIntent pendingIntent;
    public AlarmManager alarmManager;

    public AutoStopWaiter(SettingsMapper settings,
                          SubscribeOnScheduler subscribeOnScheduler,
                          ObserveOnScheduler observeOnScheduler) {
        super(subscribeOnScheduler, observeOnScheduler);
        this.settings = settings;
    }

    @Override
    public Observable buildObservable() {
        checkArguments();

        // Mode 1 supplies the loaded settings and mode 0 then decides between scheduling an alarm
        // and emitting false.
        return BaseUseCase.createSingle(new AutoStopDelayFunction(this, 1))
                .flatMap(new AutoStopDelayFunction(this, 0));
    }

    public void checkArguments() {
        if (context == null) {
            // Hands off to the inherited argument-error helper when no context was given.
            throwIllegalArgumentException();
        }
    }

    @Override
    public void onDispose() {
        // Both fields are set only after a positive delay was scheduled, so with auto-stop off, or
        // when disposal comes first, there is nothing to cancel.
        if (alarmManager != null && pendingIntent != null) {
            Log.d("Drararex", "WaitForAutoStop - Cancel waiting for auto stop");
            alarmManager.cancel(pendingIntent);
        }
    }

    public AutoStopWaiter setContext(Context context) {
        this.context = context;
        return this;
    }
}
