/*
 * Starts or stops the charger-listening service from a caller's context, only on API 26 and up; on
 * older versions or with a null context the call does nothing.
 */
package app.drararex.control;

import android.content.Context;
import android.content.Intent;
import android.os.Build;

import kotlin.jvm.internal.DefaultConstructorMarker;

import ee.dalnorix.drararex.domain.service.ChargerService;

import androidx.core.content.ContextCompat;

public final class ChargerServiceStarter {

    public ChargerServiceStarter(final DefaultConstructorMarker marker) {

    }

    public void startChargerListenerService(Context context, boolean start) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            if (context != null) {
                Intent serviceIntent = new Intent(context, ChargerService.class);
                if (start) {
                    // Android requires a service started this way to call startForeground
                    // promptly.
                    ContextCompat.startForegroundService(context, serviceIntent);
                } else {
                    context.stopService(serviceIntent);
                }
            }
        }
    }
}
