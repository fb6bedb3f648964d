package app.module;

import app.backup.DriveBackupHelper;
import app.di.Factory;
import app.di.Preconditions;

/**
 * Factory for the DriveBackupHelper built by RepositoryModule. Nothing is cached: every get() asks
 * the module again.
 */
public final class BackupHelper implements Factory<DriveBackupHelper> {
    public final RepositoryModule module;

    public BackupHelper(RepositoryModule module) {
        this.module = module;
    }

    public static BackupHelper create(RepositoryModule module) {
        return new BackupHelper(module);
    }

    public static DriveBackupHelper provideDriveBackupHelper(RepositoryModule instance) {
        return Preconditions.checkNotNullFromProvides(instance.provideDriveBackupHelper());
    }

    @Override
    public DriveBackupHelper get() {
        return provideDriveBackupHelper(module);
    }
}
