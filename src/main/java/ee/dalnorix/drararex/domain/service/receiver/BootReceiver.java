package ee.dalnorix.drararex.domain.service.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import app.drararex.control.ChargerServiceStarter;
import app.velbedex.RecordingActions;

import app.usecase2.UseCaseFactory;

/**
 * After the device boots, the settings are loaded and the charger listener service is started
 * again when they allow recording on the charger (RecordingActions case 8).
 */
public class BootReceiver extends BroadcastReceiver {

    /**
     * Starts and stops the charger listener service; starter is the same object.
     */
    public static final ChargerServiceStarter Companion = new ChargerServiceStarter(null);
    public static final ChargerServiceStarter starter = Companion;

    @Override
    public void onReceive(Context context, Intent intent) {
        // Only the boot broadcast is handled.
        if (intent == null || !Intent.ACTION_BOOT_COMPLETED.equals(intent.getAction())) return;

        Log.d("Drararex", "BootReceiver - Received event: " + intent.getAction());

        UseCaseFactory.getLoadSettingsUseCase(context).executeAsync(context, new RecordingActions(context, 8));
    }
}
