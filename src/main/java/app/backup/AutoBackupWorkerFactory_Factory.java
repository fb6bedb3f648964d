/*
 * Supplies AutoBackupWorkerFactory objects through the app's Factory interface from two providers.
 * get asks both providers for values on each call and builds a new factory from them. Whether
 * workers end up sharing helpers therefore depends on what the providers return. create wraps
 * providers, and newInstance builds straight from ready values.
 */
package app.backup;

import app.di.Factory;
import app.di.Provider;

public final class AutoBackupWorkerFactory_Factory implements Factory<AutoBackupWorkerFactory> {
    public final Provider<BackupMetadataStore> backupMetadataRepositoryProvider;
    public final Provider<DriveBackupHelper> driveBackupHelperProvider;

    public AutoBackupWorkerFactory_Factory(Provider<BackupMetadataStore> backupMetadataRepositoryProvider, Provider<DriveBackupHelper> driveBackupHelperProvider) {
        this.backupMetadataRepositoryProvider = backupMetadataRepositoryProvider;
        this.driveBackupHelperProvider = driveBackupHelperProvider;
    }

    @Override
    public AutoBackupWorkerFactory get() {
        // Pulls the metadata store before the Drive helper and returns a fresh factory on every
        // call.
        return newInstance(this.backupMetadataRepositoryProvider.get(), this.driveBackupHelperProvider.get());
    }

    public static AutoBackupWorkerFactory_Factory create(Provider<BackupMetadataStore> backupMetadataRepositoryProvider, Provider<DriveBackupHelper> driveBackupHelperProvider) {
        return new AutoBackupWorkerFactory_Factory(backupMetadataRepositoryProvider, driveBackupHelperProvider);
    }

    /**
     * Lets callers that already hold both helpers skip the providers entirely.
     */
    public static AutoBackupWorkerFactory newInstance(BackupMetadataStore backupMetadataRepository, DriveBackupHelper driveBackupHelper) {
        return new AutoBackupWorkerFactory(backupMetadataRepository, driveBackupHelper);
    }
}
