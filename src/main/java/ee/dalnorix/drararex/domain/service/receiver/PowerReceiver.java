package ee.dalnorix.drararex.domain.service.receiver;

import app.chart.TripDispatcher;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import app.usecase2.UseCaseFactory;

/**
 * Registered by ChargerService for power connect and disconnect. The settings are loaded and
 * handed to TripDispatcher (case 14), which decides whether charger recording starts or pauses.
 */
public class PowerReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        // Broadcasts with no action are dropped before any use case runs.
        if (intent == null || intent.getAction() == null) return;

        Log.d("Drararex", "PowerReceiver - Received event: " + intent.getAction());

        UseCaseFactory.getLoadSettingsUseCase(context).executeAsync(
                context, new TripDispatcher(this, context, intent.getAction(), 14));
    }
}
