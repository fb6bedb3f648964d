/*
 * Builds the auto-stop step of a recording as a reactive chain, driven by AutoStopWaiter. The
 * instance with mode 1 serves only as the Supplier that loads the settings. The instance with mode
 * 0 reads the auto-stop delay from those settings and either emits false or maps the delay through
 * a mode 2 instance. The mode 2 instance schedules an alarm that sends an auto-stop action to
 * RecordService. It stores the alarm manager and pending intent on the shared waiter so that
 * disposal can cancel them.
 */
package recording;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.SystemClock;
import android.util.Log;

import ee.dalnorix.drararex.domain.service.RecordService;

import app.chart.ApiCompat;
import app.data.Settings;
import io.reactivex.functions.Function;
import androidx.core.util.Supplier;
import io.reactivex.Observable;

public final class AutoStopDelayFunction implements Function, Supplier {
    /**
     * Only apply reads this: 0 chooses the settings branch and every other value runs the
     * scheduling branch, while get ignores it.
     */
    public final int mode;
    public final AutoStopWaiter autoStopWaiter;

    public AutoStopDelayFunction(AutoStopWaiter autoStopWaiter, int mode) {
        this.mode = mode;
        this.autoStopWaiter = autoStopWaiter;
    }

    @Override
    public Object apply(Object p) {
        switch (mode) {
            case 0: {
                Settings settings = (Settings) p;
                AutoStopWaiter autoStopWaiter = this.autoStopWaiter;
                long autoStopDelay = settings.getAutoStopDelayInMinutes();
                // A delay of zero or below means auto-stop is off, so nothing is scheduled and the
                // chain emits false.
                if (autoStopDelay > 0) {
                    // Mode 2 falls into the default branch below, so the alarm is set only when a
                    // positive delay is mapped.
                    return Observable.just(autoStopDelay).map(new AutoStopDelayFunction(autoStopWaiter, 2));
                } else {
                    return Observable.just(false);
                }
            }
            default: {
                Long autoStopDelay = (Long) p;
                AutoStopWaiter autoStopWaiter = this.autoStopWaiter;
                Log.d("Drararex", "WaitForAutoStop - Waiting for auto stop: " + autoStopDelay + " minutes");
                // These fields are written on the waiter rather than held locally because
                // AutoStopWaiter.onDispose later cancels the alarm through them.
                autoStopWaiter.alarmManager = (AlarmManager) autoStopWaiter.context
                        .getSystemService(Context.ALARM_SERVICE);
                Intent intent = new Intent(autoStopWaiter.context, RecordService.class);
                intent.setAction("ee.dalnorix.trip.ACTION_AUTO_STOP_DELAY");
                // Request code 0 and the fixed action give one pending intent per context;
                // FLAG_IMMUTABLE is applied from API 23 upward.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    autoStopWaiter.pendingIntent = PendingIntent.getService(autoStopWaiter.context, 0, intent,
                            PendingIntent.FLAG_IMMUTABLE);
                } else {
                    autoStopWaiter.pendingIntent = PendingIntent.getService(autoStopWaiter.context, 0, intent,
                            0);
                }

                // From API 23 the trigger is a wall-clock time; for example, a 15-minute delay
                // adds 15 * 60000 = 900000 ms to System.currentTimeMillis.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    ApiCompat.setAlarmAllowWhileIdle(autoStopWaiter.alarmManager,
                            System.currentTimeMillis() + autoStopDelay * 60000L, autoStopWaiter.pendingIntent);
                } else {
                    // Before API 23 the delay is counted on the elapsed-realtime clock instead,
                    // and that alarm type wakes the device.
                    autoStopWaiter.alarmManager.set(AlarmManager.ELAPSED_REALTIME_WAKEUP,
                            SystemClock.elapsedRealtime() + autoStopDelay * 60000L, autoStopWaiter.pendingIntent);
                }
                // True tells subscribers that an auto-stop alarm is now pending.
                return true;
            }
        }
    }

    @Override
    public Object get() {
        // Supplier side, used as the first step of AutoStopWaiter's chain; it needs the waiter's
        // context to be set already.
        return this.autoStopWaiter.settings.loadSettings(this.autoStopWaiter.context);
    }
}
