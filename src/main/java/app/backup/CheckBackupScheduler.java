/*
 * Enqueues the periodic backup-check job under the unique name "db_check_backup_work". The job
 * runs CheckBackupWorker only when the battery is not low and sets no network constraint.
 * SettingsMapper's answer for this name and version 3 chooses between keeping an already queued
 * job and updating it. enqueue returns the new request's id.
 */
package app.backup;

import android.content.Context;
import android.util.Log;

import app.storage.SettingsMapper;

import ee.dalnorix.drararex.data.database.backup.CheckBackupWorker;

import java.util.UUID;
import java.util.concurrent.TimeUnit;

import androidx.work.Constraints;
import androidx.work.ExistingPeriodicWorkPolicy;
import androidx.work.PeriodicWorkRequest;
import androidx.work.WorkManager;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Reflection;

public final class CheckBackupScheduler {

    public static final String TAG = Reflection.getOrCreateKotlinClass(CheckBackupScheduler.class).getSimpleName();
    public final WorkManager workManager;
    public final SettingsMapper settingsMapper;

    static {
        new CheckBackupSchedulerCompanion(null);
    }

    public CheckBackupScheduler(WorkManager workManager, SettingsMapper settingsMapper) {
        Intrinsics.checkNotNullParameter(workManager, "workManager");
        Intrinsics.checkNotNullParameter(settingsMapper, "settingsMapper");
        this.workManager = workManager;
        this.settingsMapper = settingsMapper;
    }

    public final UUID enqueue(Context appContext) {
        Intrinsics.checkNotNullParameter(appContext, "appContext");
        // Only the battery condition is set, so the check can run offline.
        Constraints constraints = new Constraints.Builder().setRequiresBatteryNotLow(true).build();
        // Repeats every 6 hours, and WorkManager may run it anywhere in the last 2 hours of each
        // period.
        PeriodicWorkRequest request = new PeriodicWorkRequest.Builder(CheckBackupWorker.class, 6L, TimeUnit.HOURS, 2L, TimeUnit.HOURS)
                .setConstraints(constraints)
                .addTag("db_check_backup_work_tag")
                .build();
        // A true answer from the mapper keeps any queued job and ignores this request; false makes
        // UPDATE apply the new period, constraints and tag to it.
        ExistingPeriodicWorkPolicy existingWorkPolicy = this.settingsMapper.isWorkVersionSameAndUpdateIfNot(appContext, "db_check_backup_work", 3)
                ? ExistingPeriodicWorkPolicy.KEEP
                : ExistingPeriodicWorkPolicy.UPDATE;
        Log.i("Drararex", TAG + " - enqueuing work 'db_check_backup_work' with existingWorkPolicy '" + existingWorkPolicy + "'");
        this.workManager.enqueueUniquePeriodicWork("db_check_backup_work", existingWorkPolicy, request);
        // Under KEEP with a job already queued, this id belongs to the discarded request.
        return request.getId();
    }
}
