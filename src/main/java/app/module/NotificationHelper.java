/*
 * get() forwards to the static provideBackupMetadataRepository, which calls
 * RepositoryModule.provideBackupMetadataRepository and passes its result through
 * Preconditions.checkNotNullFromProvides.
 */
package app.module;

import app.backup.BackupMetadataStore;
import app.di.Factory;
import app.di.Preconditions;

/**
 * Factory for the BackupMetadataStore built by RepositoryModule. Nothing is cached: every get()
 * asks the module again.
 */
public final class NotificationHelper implements Factory<BackupMetadataStore> {
    public final RepositoryModule module;

    public NotificationHelper(RepositoryModule module) {
        this.module = module;
    }

    public static NotificationHelper create(RepositoryModule module) {
        return new NotificationHelper(module);
    }

    public static BackupMetadataStore provideBackupMetadataRepository(RepositoryModule instance) {
        return Preconditions.checkNotNullFromProvides(instance.provideBackupMetadataRepository());
    }

    @Override
    public BackupMetadataStore get() {
        // The module builds a new BackupMetadataStore on each call, so two get() calls return
        // distinct objects.
        return provideBackupMetadataRepository(module);
    }
}
