/*
 * Static wrappers over Android platform calls used by recording. They cover notification channel
 * creation and lock-screen visibility, a vibration effect, job constraints, starting a foreground
 * service, a StrictMode detector, and UTC and ISO date conversions. Each method makes exactly one
 * platform or java.time call and keeps no state.
 */
package app.recording;

import android.app.NotificationChannel;
import android.app.job.JobInfo;
import android.content.Context;
import android.content.Intent;
import android.os.StrictMode;
import android.os.VibrationEffect;

import java.time.Instant;
import java.time.LocalDateTime;
import java.time.OffsetDateTime;
import java.time.ZoneOffset;
import java.time.format.DateTimeFormatter;

public abstract class NotificationHelper {
    public static final OffsetDateTime toUtcOffsetDateTime(Instant instant) {
        return instant.atOffset(ZoneOffset.UTC);
    }

    public static NotificationChannel createChargerChannel(String channelName) {
        // Importance 2 is NotificationManager.IMPORTANCE_LOW.
        return new NotificationChannel("charger_channel", channelName, 2);
    }

    public static final VibrationEffect createVibrationEffect() {
        // A single 200 ms pulse; -1 is VibrationEffect.DEFAULT_AMPLITUDE.
        return VibrationEffect.createOneShot(200L, -1);
    }

    public static NotificationChannel createRecordingChannel(String channelName) {
        // Importance 3 is NotificationManager.IMPORTANCE_DEFAULT.
        return new NotificationChannel("recording_channel", channelName, 3);
    }

    public static final String formatIsoDate(LocalDateTime date) {
        // ISO_LOCAL_DATE drops the time part and gives year-month-day only.
        return date.format(DateTimeFormatter.ISO_LOCAL_DATE);
    }

    public static void hideOnLockscreen(NotificationChannel channel) {
        // -1 is Notification.VISIBILITY_SECRET, so nothing from the channel shows on a locked
        // screen.
        channel.setLockscreenVisibility(-1);
    }

    public static void requireBatteryNotLow(JobInfo.Builder builder, boolean required) {
        builder.setRequiresBatteryNotLow(required);
    }

    public static void requireStorageNotLow(JobInfo.Builder builder, boolean required) {
        builder.setRequiresStorageNotLow(required);
    }

    public static void showOnLockscreen(NotificationChannel channel) {
        // 1 is Notification.VISIBILITY_PUBLIC, so the full notification shows on a locked screen.
        channel.setLockscreenVisibility(1);
    }

    public static void startForegroundIntent(Context context, Intent intent) {
        context.startForegroundService(intent);
    }

    public static void enableUnbufferedIoDetection(StrictMode.ThreadPolicy.Builder builder) {
        builder.detectUnbufferedIo();
    }
}
