package app.backup.drive;

import app.backup.DriveBackupHelper;
import app.service.BackupService;

import app.di.c_2;
import app.di.h_2;

public final class BackupViewModelFactory implements c_2 {
    public final h_2 dataSourceProvider;
    public final h_2 useCaseProvider;

    public BackupViewModelFactory(h_2 provider, h_2 provider2) {
        this.dataSourceProvider = provider;
        this.useCaseProvider = provider2;
    }

    public static BackupViewModelFactory create(h_2 provider, h_2 provider2) {
        return new BackupViewModelFactory(provider, provider2);
    }

    /**
     * The first provider must yield a BackupService and the second a DriveBackupHelper, otherwise
     * the casts in get() fail.
     */
    public static BackupViewModel newInstance(BackupService backupService, DriveBackupHelper driveBackupHelper) {
        return new BackupViewModel(backupService, driveBackupHelper);
    }

    @Override
    public BackupViewModel get() {
        return newInstance((BackupService) this.dataSourceProvider.get(), (DriveBackupHelper) this.useCaseProvider.get());
    }

}
