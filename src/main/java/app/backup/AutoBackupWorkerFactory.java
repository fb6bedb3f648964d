/*
 * Creates AutoBackupWorker instances under the ChildWorkerFactory contract. Each worker receives
 * the BackupMetadataStore and DriveBackupHelper given when the factory was built. The factory
 * keeps no per-worker state, so one instance can serve every run of the job.
 */
package app.backup;

import android.content.Context;

import androidx.work.ListenableWorker;
import androidx.work.WorkerParameters;

import ee.dalnorix.drararex.data.database.backup.AutoBackupWorker;

import app.di2.ChildWorkerFactory;

import kotlin.jvm.internal.Intrinsics;

public final class AutoBackupWorkerFactory implements ChildWorkerFactory {

    public final BackupMetadataStore backupMetadataRepository;
    public final DriveBackupHelper driveBackupHelper;

    public AutoBackupWorkerFactory(BackupMetadataStore backupMetadataRepository, DriveBackupHelper driveBackupHelper) {
        Intrinsics.checkNotNullParameter(backupMetadataRepository, "backupMetadataRepository");
        Intrinsics.checkNotNullParameter(driveBackupHelper, "driveBackupHelper");
        this.backupMetadataRepository = backupMetadataRepository;
        this.driveBackupHelper = driveBackupHelper;
    }

    @Override
    public ListenableWorker create(Context appContext, WorkerParameters params) {
        Intrinsics.checkNotNullParameter(appContext, "appContext");
        Intrinsics.checkNotNullParameter(params, "params");
        // WorkManager's context and parameters pass straight through, and the two helper
        // references are handed over as held, so all workers from one factory share the same
        // helper objects.
        return new AutoBackupWorker(appContext, params, this.backupMetadataRepository, this.driveBackupHelper);
    }
}
