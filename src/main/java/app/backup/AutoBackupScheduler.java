/*
 * Schedules and cancels the periodic automatic backup job through WorkManager under the unique
 * name "db_backup_work". enqueue builds a request for AutoBackupWorker that carries the account
 * name and type as input data. The request runs only when the battery is not low and the network
 * matches the caller's metered choice. SettingsMapper's answer for this work name decides whether
 * a job already queued under that name is kept or updated. A repeated call whose version check
 * passes leaves the existing job in place.
 */
package app.backup;

import android.content.Context;
import android.util.Log;

import app.storage.SettingsMapper;

import ee.dalnorix.drararex.data.database.backup.AutoBackupWorker;

import java.util.UUID;
import java.util.concurrent.TimeUnit;

import androidx.work.Constraints;
import androidx.work.Data;
import androidx.work.ExistingPeriodicWorkPolicy;
import androidx.work.NetworkType;
import androidx.work.PeriodicWorkRequest;
import androidx.work.WorkManager;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Reflection;

public final class AutoBackupScheduler {

    /**
     * Simple class name used as a prefix in every log line from this scheduler.
     */
    public static final String TAG = Reflection.getOrCreateKotlinClass(AutoBackupScheduler.class).getSimpleName();
    public final WorkManager workManager;
    public final SettingsMapper settingsMapper;

    static {
        new AutoBackupSchedulerCompanion(null);
    }

    public AutoBackupScheduler(WorkManager workManager, SettingsMapper settingsMapper) {
        Intrinsics.checkNotNullParameter(workManager, "workManager");
        Intrinsics.checkNotNullParameter(settingsMapper, "settingsMapper");
        this.workManager = workManager;
        this.settingsMapper = settingsMapper;
    }

    /**
     * Cancels by unique name, so it stops whichever job enqueue registered, whatever its request
     * id was.
     */
    public final void cancelWork() {
        this.workManager.cancelUniqueWork("db_backup_work");
        Log.i("Drararex", TAG + " - cancelled work 'db_backup_work'");
    }

    public final UUID enqueue(Context context, boolean isUnMeteredOnly, String accountName, String accountType) {
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(accountName, "accountName");
        Intrinsics.checkNotNullParameter(accountType, "accountType");
        // With isUnMeteredOnly the job waits for an unmetered network; otherwise any connection
        // that is not roaming is enough.
        Constraints constraints = new Constraints.Builder()
                .setRequiresBatteryNotLow(true)
                .setRequiredNetworkType(isUnMeteredOnly ? NetworkType.UNMETERED : NetworkType.NOT_ROAMING)
                .build();
        // Repeats about every 12 hours, and WorkManager may run it anywhere in the last 2 hours of
        // each period.
        PeriodicWorkRequest request = new PeriodicWorkRequest.Builder(AutoBackupWorker.class, 12L, TimeUnit.HOURS, 2L, TimeUnit.HOURS)
                .setConstraints(constraints)
                .addTag("db_backup_work_tag")
                .setInputData(new Data.Builder()
                        .putString("account_name", accountName)
                        .putString("account_type", accountType)
                        .build())
                .build();
        // A true answer from the mapper for version 2 picks KEEP, under which an already queued
        // job stays and this request, including its account data, is ignored; false picks UPDATE,
        // which applies the new request to the queued job.
        ExistingPeriodicWorkPolicy existingWorkPolicy = this.settingsMapper.isWorkVersionSameAndUpdateIfNot(context, "db_backup_work", 2)
                ? ExistingPeriodicWorkPolicy.KEEP
                : ExistingPeriodicWorkPolicy.UPDATE;
        Log.i("Drararex", TAG + " - enqueuing work 'db_backup_work' with existingWorkPolicy '" + existingWorkPolicy + "'");
        this.workManager.enqueueUniquePeriodicWork("db_backup_work", existingWorkPolicy, request);
        // Under KEEP with a job already queued, this id belongs to the discarded request rather
        // than the job that keeps running.
        return request.getId();
    }
}
