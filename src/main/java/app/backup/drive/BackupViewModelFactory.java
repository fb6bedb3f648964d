/*
 * Dependency-injection factory that builds a new BackupViewModel on every get call. It takes a
 * BackupService and a DriveBackupHelper from the two providers given at creation.
 */
package app.backup.drive;

import app.backup.DriveBackupHelper;
import app.usecase.BackupService;

import app.di.Factory;
import app.di.Provider;

public final class BackupViewModelFactory implements Factory {
    /**
     * Must yield a BackupService, and useCaseProvider a DriveBackupHelper. Otherwise the casts in
     * get throw ClassCastException.
     */
    public final Provider dataSourceProvider;
    public final Provider useCaseProvider;

    public BackupViewModelFactory(Provider provider, Provider provider2) {
        this.dataSourceProvider = provider;
        this.useCaseProvider = provider2;
    }

    public static BackupViewModelFactory create(Provider provider, Provider provider2) {
        return new BackupViewModelFactory(provider, provider2);
    }

    public static BackupViewModel newInstance(BackupService backupService, DriveBackupHelper driveBackupHelper) {
        return new BackupViewModel(backupService, driveBackupHelper);
    }

    @Override
    public BackupViewModel get() {
        return newInstance((BackupService) this.dataSourceProvider.get(), (DriveBackupHelper) this.useCaseProvider.get());
    }

}
