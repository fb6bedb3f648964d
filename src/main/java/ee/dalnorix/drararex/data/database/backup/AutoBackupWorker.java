package ee.dalnorix.drararex.data.database.backup;

import android.content.Context;
import android.util.Log;

import androidx.work.Worker;
import androidx.work.WorkerParameters;

import com.google.api.services.drive.Drive;
import com.google.api.services.drive.model.File;

import app.backup.AutoBackupResult;
import app.backup.BackupMetadataStore;
import app.backup.BackupStatus;
import app.backup.DatabaseBackup;
import app.backup.DriveBackupHelper;

import kotlin.jvm.internal.Intrinsics;

/**
 * Periodic automatic backup of the database to the Drive account named in the input data
 * ("account_name", "account_type"), as AutoBackupScheduler enqueues it. The existing backup file
 * is overwritten, or a new one is created when none exists. Each run stores its outcome in the
 * backup metadata, which the auto backup settings screen shows.
 */
public final class AutoBackupWorker extends Worker {

    public final BackupMetadataStore backupMetadataRepository;
    public final DriveBackupHelper driveBackupHelper;

    public AutoBackupWorker(Context appContext, WorkerParameters params, BackupMetadataStore backupMetadataRepository, DriveBackupHelper driveBackupHelper) {
        super(appContext, params);
        Intrinsics.checkNotNullParameter(backupMetadataRepository, "backupMetadataRepository");
        Intrinsics.checkNotNullParameter(driveBackupHelper, "driveBackupHelper");
        this.backupMetadataRepository = backupMetadataRepository;
        this.driveBackupHelper = driveBackupHelper;
    }

    @Override
    public Result doWork() {
        Context context = getApplicationContext();
        String accountName = getInputData().getString("account_name");
        String accountType = getInputData().getString("account_type");
        try {
            Drive drive = driveBackupHelper.createService(context, accountName, accountType);
            File lastBackupFile = driveBackupHelper.findLastBackupFile(drive);
            driveBackupHelper.upload(drive, lastBackupFile == null ? null : lastBackupFile.getId(), DatabaseBackup.getAppDb(context), null);
            long time = System.currentTimeMillis();
            backupMetadataRepository.saveLastBackupTime(context, time);
            backupMetadataRepository.saveAutoBackupResult(context, new AutoBackupResult(BackupStatus.SUCCESS, "", time));
            Log.i("Drararex", "AutoBackupWorker - backup uploaded");
            return Result.success();
        } catch (Exception e) {
            Log.e("Drararex", "AutoBackupWorker - backup failed", e);
            String message = e.getMessage() != null ? e.getMessage() : e.getClass().getSimpleName();
            backupMetadataRepository.saveAutoBackupResult(context, new AutoBackupResult(BackupStatus.FAILURE, message, System.currentTimeMillis()));
            return Result.failure();
        }
    }
}
