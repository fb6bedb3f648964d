/*
 * Persists backup bookkeeping in the private shared-preferences file "backup_metadata": the last
 * automatic backup result, the last backup time, and the time and trip count saved at the last
 * backup-check notification. Each method opens the file through getPreferences and reads with a
 * fixed default when a key is absent. Writes go through apply, so they return before reaching disk
 * while later reads already see the new values in memory. loadLastBackupTime and
 * saveLastBackupTime share the "last_backup_time" key, and the first load seeds it.
 */
package app.backup;

import android.content.Context;
import android.content.SharedPreferences;

import kotlin.jvm.internal.Intrinsics;

public final class BackupMetadataStore {

    static {
        new BackupMetadataCompanion(null);
    }

    /**
     * Opens the same named file on each call, in MODE_PRIVATE so only this app can read it.
     */
    public static SharedPreferences getPreferences(Context context) {
        SharedPreferences preferences = context.getSharedPreferences("backup_metadata", Context.MODE_PRIVATE);
        Intrinsics.checkNotNullExpressionValue(preferences, "getSharedPreferences(...)");
        return preferences;
    }

    public final AutoBackupResult loadAutoBackupResult(Context context) {
        Intrinsics.checkNotNullParameter(context, "context");
        SharedPreferences preferences = getPreferences(context);
        StatusMapper statusMapper = BackupStatus.mapper;
        // An absent status reads as "na" before mapping through BackupStatus.mapper, so a
        // never-saved result still yields a status; the message then defaults to empty and the
        // time to 0.
        String statusValue = preferences.getString("auto_backup_result_status", "na");
        Intrinsics.checkNotNull(statusValue);
        BackupStatus status = statusMapper.fromValue(statusValue);
        String message = preferences.getString("auto_backup_result_message", "");
        Intrinsics.checkNotNull(message);
        long time = preferences.getLong("auto_backup_result_time", 0L);
        return new AutoBackupResult(status, message, time);
    }

    /**
     * Returns 0 when no notification time has ever been saved.
     */
    public final long loadLastBackupCheckNotificationTime(Context context) {
        Intrinsics.checkNotNullParameter(context, "context");
        return getPreferences(context).getLong("last_backup_check_notification_time", 0L);
    }

    /**
     * Returns 0 when no trip count has ever been saved.
     */
    public final int loadLastBackupCheckTripsCount(Context context) {
        Intrinsics.checkNotNullParameter(context, "context");
        return getPreferences(context).getInt("last_backup_check_trips_count", 0);
    }

    public final long loadLastBackupTime(Context context) {
        Intrinsics.checkNotNullParameter(context, "context");
        long lastBackupTime = getPreferences(context).getLong("last_backup_time", 0L);
        // A stored 0 counts as never set: the current time is saved and returned. For example, a
        // first call at time T returns T, and later calls keep returning T until a real backup
        // saves a new time.
        return lastBackupTime == 0L
                ? saveLastBackupTime(context, System.currentTimeMillis())
                : lastBackupTime;
    }

    public final void saveAutoBackupResult(Context context, AutoBackupResult result) {
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(result, "result");
        SharedPreferences preferences = getPreferences(context);
        // The status is stored as its getValue string, the form loadAutoBackupResult maps back
        // through BackupStatus.mapper; all three keys go in one edit so they are applied together.
        preferences.edit()
                .putString("auto_backup_result_status", result.getStatus().getValue())
                .putString("auto_backup_result_message", result.getMessage())
                .putLong("auto_backup_result_time", result.getTime())
                .apply();
    }

    public final void saveLastBackupCheckNotificationTime(Context context, long timestamp) {
        Intrinsics.checkNotNullParameter(context, "context");
        getPreferences(context).edit().putLong("last_backup_check_notification_time", timestamp).apply();
    }

    public final void saveLastBackupCheckTripsCount(Context context, int tripsCount) {
        Intrinsics.checkNotNullParameter(context, "context");
        getPreferences(context).edit().putInt("last_backup_check_trips_count", tripsCount).apply();
    }

    /**
     * Returns the timestamp it wrote so loadLastBackupTime can seed and return the value in one
     * expression.
     */
    public final long saveLastBackupTime(Context context, long timestamp) {
        Intrinsics.checkNotNullParameter(context, "context");
        getPreferences(context).edit().putLong("last_backup_time", timestamp).apply();
        return timestamp;
    }
}
