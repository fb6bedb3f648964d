package ee.dalnorix.drararex.domain.service.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import ee.dalnorix.drararex.domain.service.RecordService;

/**
 * Registered by RecordService for screen on, screen off and user present. The stop button of the
 * recording notification depends on whether the screen is locked, so each event rebuilds the
 * notification's actions for the current state.
 */
public class ScreenOnOffEventsReceiver extends BroadcastReceiver {

    public final RecordService service;

    public ScreenOnOffEventsReceiver(RecordService service) {
        this.service = service;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (intent == null || intent.getAction() == null) return;

        Log.d("Drararex", "ScreenOnOffEventsReceiver - Received event: " + intent.getAction());

        switch (intent.getAction()) {
            case Intent.ACTION_SCREEN_ON:
            case Intent.ACTION_SCREEN_OFF:
            case Intent.ACTION_USER_PRESENT:
                service.setNotification();
                break;
            default:
                break;
        }
    }
}
