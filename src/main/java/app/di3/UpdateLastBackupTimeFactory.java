/*
 * Turns AppModule.provideUpdateLastBackupTimeUseCase into a Factory. get() pulls a
 * BackupMetadataStore and both schedulers from the stored providers and casts them. The module
 * then builds a new BackupService, which is returned through
 * Preconditions.checkNotNullFromProvides. Unlike the Context-based factories here, the store comes
 * from a provider, so whatever that provider yields is exactly the store the service works with.
 */
package app.di3;

import app.backup.BackupMetadataStore;
import app.di.Factory;
import app.di.Preconditions;
import app.di.Provider;
import app.scheduler.ObserveOnScheduler;
import app.scheduler.SubscribeOnScheduler;
import app.usecase.BackupService;

public final class UpdateLastBackupTimeFactory implements Factory<BackupService> {
    public final AppModule module;

    /**
     * Raw Provider expected to yield a BackupMetadataStore. Anything else fails at the cast in
     * get(), and a null is rejected by the module's parameter check.
     */
    public final Provider backupMetadataRepositoryProvider;

    public final Provider subscribeOnProvider;

    public final Provider observeOnProvider;

    public UpdateLastBackupTimeFactory(AppModule module,
                                       Provider backupMetadataRepositoryProvider,
                                       Provider subscribeOnProvider,
                                       Provider observeOnProvider) {
        this.module = module;
        this.backupMetadataRepositoryProvider = backupMetadataRepositoryProvider;
        this.subscribeOnProvider = subscribeOnProvider;
        this.observeOnProvider = observeOnProvider;
    }

    public static UpdateLastBackupTimeFactory create(AppModule module,
                                                     Provider backupMetadataRepositoryProvider,
                                                     Provider subscribeOnProvider,
                                                     Provider observeOnProvider) {
        return new UpdateLastBackupTimeFactory(module, backupMetadataRepositoryProvider, subscribeOnProvider, observeOnProvider);
    }

    /**
     * The static form serves callers that already hold the store and both schedulers.
     */
    public static BackupService provideUpdateLastBackupTimeUseCase(AppModule instance, BackupMetadataStore backupMetadataRepository, SubscribeOnScheduler subscribeOn, ObserveOnScheduler observeOn) {
        return Preconditions.checkNotNullFromProvides(instance.provideUpdateLastBackupTimeUseCase(backupMetadataRepository, subscribeOn, observeOn));
    }

    @Override
    public BackupService get() {
        return provideUpdateLastBackupTimeUseCase(module, (BackupMetadataStore)backupMetadataRepositoryProvider.get(), (SubscribeOnScheduler)subscribeOnProvider.get(), (ObserveOnScheduler)observeOnProvider.get());
    }
}
