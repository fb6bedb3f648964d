/*
 * Supplies CheckBackupWorkerFactory objects through the app's Factory interface from one provider.
 * get asks the provider for a store on each call, and newInstance builds directly from a ready
 * store.
 */
package app.backup;

import app.di.Factory;
import app.di.Provider;

public final class CheckBackupWorkerFactory_Factory implements Factory<CheckBackupWorkerFactory> {
    public final Provider<BackupMetadataStore> backupMetadataRepositoryProvider;

    public CheckBackupWorkerFactory_Factory(Provider<BackupMetadataStore> backupMetadataRepositoryProvider) {
        this.backupMetadataRepositoryProvider = backupMetadataRepositoryProvider;
    }

    @Override
    public CheckBackupWorkerFactory get() {
        // Each call yields a fresh factory; whether the store is shared depends on the provider.
        return newInstance(this.backupMetadataRepositoryProvider.get());
    }

    public static CheckBackupWorkerFactory_Factory create(Provider<BackupMetadataStore> backupMetadataRepositoryProvider) {
        return new CheckBackupWorkerFactory_Factory(backupMetadataRepositoryProvider);
    }

    public static CheckBackupWorkerFactory newInstance(BackupMetadataStore backupMetadataRepository) {
        return new CheckBackupWorkerFactory(backupMetadataRepository);
    }
}
