/*
 * Reads the backup metadata and the current trip count, and asks shouldNotify whether a reminder
 * is due. If one is due, it posts the notification and then records the notification time and trip
 * count. Those saved values are the baseline for the next run, so each reminder restarts the day
 * and trip windows. The worker reports success whether or not it notified.
 */
package ee.dalnorix.drararex.data.database.backup;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import androidx.core.app.NotificationCompat;
import androidx.core.app.NotificationManagerCompat;
import androidx.work.Worker;
import androidx.work.WorkerParameters;

import app.backup.BackupMetadataStore;
import app.backup.CheckBackupParameters;
import app.storage.TripRepository2;

import ee.dalnorix.drararex.R;

import kotlin.jvm.internal.Intrinsics;

/**
 * Periodic check, as CheckBackupScheduler enqueues it, that reminds the user to back up: a
 * notification is shown when the last backup is old, no reminder was shown lately and enough
 * trips were added or removed since the last reminder.
 */
public final class CheckBackupWorker extends Worker {

    public static final long MIN_DAYS_FROM_LAST_BACKUP = 7L;
    public static final long MIN_DAYS_FROM_LAST_NOTIFICATION = 7L;
    public static final int MIN_TRIPS_COUNT_CHANGE = 10;
    /**
     * The channel id and notification id are fixed, so a new reminder replaces the previous one
     * instead of stacking. The same id is also the request code of the pending intent.
     */
    public static final String CHANNEL_ID = "backup_check_channel";
    public static final int NOTIFICATION_ID = 1764;

    public final BackupMetadataStore backupMetadataRepository;
    public final TripRepository2 tripsMapper;

    public CheckBackupWorker(BackupMetadataStore backupMetadataRepository, TripRepository2 tripsMapper, Context appContext, WorkerParameters params) {
        super(appContext, params);
        Intrinsics.checkNotNullParameter(backupMetadataRepository, "backupMetadataRepository");
        Intrinsics.checkNotNullParameter(tripsMapper, "tripsMapper");
        this.backupMetadataRepository = backupMetadataRepository;
        this.tripsMapper = tripsMapper;
    }

    @Override
    public Result doWork() {
        Context context = getApplicationContext();
        // The current trip count is the size of the full list that findAll returns, so every trip
        // is loaded.
        CheckBackupParameters parameters = new CheckBackupParameters(
                backupMetadataRepository.loadLastBackupTime(context),
                backupMetadataRepository.loadLastBackupCheckNotificationTime(context),
                backupMetadataRepository.loadLastBackupCheckTripsCount(context),
                tripsMapper.findAll().size());
        if (shouldNotify(parameters)) {
            showNotification(context, parameters);
            // The baseline moves even when notifications are disabled and nothing appeared, so the
            // next reminder waits for the full thresholds again.
            backupMetadataRepository.saveLastBackupCheckNotificationTime(context, System.currentTimeMillis());
            backupMetadataRepository.saveLastBackupCheckTripsCount(context, parameters.getTripsCountCurrently());
        }
        return Result.success();
    }

    public static boolean shouldNotify(CheckBackupParameters parameters) {
        // All three conditions must hold, and each is inclusive. For example, 7 days since the
        // backup, 9 days since the last reminder and a change of 10 trips notifies, while a change
        // of 9 trips does not.
        return parameters.daysFromLastBackup() >= MIN_DAYS_FROM_LAST_BACKUP
                && parameters.daysFromLastNotification() >= MIN_DAYS_FROM_LAST_NOTIFICATION
                && parameters.tripsCountChange() >= MIN_TRIPS_COUNT_CHANGE;
    }

    public static void showNotification(Context context, CheckBackupParameters parameters) {
        // Notification channels exist only from Android 8.0. Creating a channel that already
        // exists only updates its name, so repeating it on every reminder does no harm.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationChannel channel = new NotificationChannel(CHANNEL_ID, context.getString(R.string.str_backup_check_channel), NotificationManager.IMPORTANCE_DEFAULT);
            context.getSystemService(NotificationManager.class).createNotificationChannel(channel);
        }
        // Opens the app at its start screen.
        Intent intent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        // Without a launch intent the notification is still posted, but it has no tap action.
        // FLAG_IMMUTABLE is required for pending intents from Android 12.
        PendingIntent contentIntent = intent == null ? null
                : PendingIntent.getActivity(context, NOTIFICATION_ID, intent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        // The same day count selects the plural form and fills its placeholder.
        String text = context.getResources().getQuantityString(R.plurals.str_backup_check_days, (int) parameters.daysFromLastBackup(), (int) parameters.daysFromLastBackup());
        NotificationCompat.Builder builder = new NotificationCompat.Builder(context, CHANNEL_ID)
                .setSmallIcon(R.drawable.ic_notification_uncolored)
                .setContentTitle(context.getString(R.string.str_backup_check_title))
                .setContentText(text)
                .setContentIntent(contentIntent)
                .setAutoCancel(true);
        // Without the notification permission (Android 13+) nothing is shown.
        if (NotificationManagerCompat.from(context).areNotificationsEnabled()) {
            NotificationManagerCompat.from(context).notify(NOTIFICATION_ID, builder.build());
        }
    }
}
