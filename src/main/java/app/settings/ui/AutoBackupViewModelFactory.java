/*
 * Holds five untyped providers. On get() it casts each provider's value to the matching
 * constructor parameter in this order: settings loader, settings saver, backup scheduler, Drive
 * helper, metadata store. create() and the constructor do the same thing. newInstance skips the
 * providers for callers that already hold the dependencies.
 */
package app.settings.ui;

import app.backup.AutoBackupScheduler;
import app.backup.BackupMetadataStore;
import app.backup.DriveBackupHelper;
import app.di.Factory;
import app.di.Provider;
import app.settings.LoadSettingsUseCase;
import app.settings.LoadUseCase;

/**
 * Builds AutoBackupViewModel from five providers. Every get() asks each provider again and creates
 * a new view model.
 */
public final class AutoBackupViewModelFactory implements Factory {

    /**
     * Must yield a LoadSettingsUseCase, because get() casts its value without checking.
     */
    public final Provider loadSettingsProvider;
    /**
     * Must yield a LoadUseCase, which the view model uses to save settings.
     */
    public final Provider updateSettingsProvider;
    public final Provider autoBackupSchedulerProvider;
    public final Provider driveBackupHelperProvider;
    public final Provider backupMetadataRepositoryProvider;

    /**
     * Nothing is null-checked here. A null provider fails only when get() dereferences it, and a
     * null value from a provider is rejected by the view model's checkNotNullParameter calls.
     */
    public AutoBackupViewModelFactory(Provider loadSettings,
                                      Provider updateSettings,
                                      Provider autoBackupScheduler,
                                      Provider driveBackupHelper,
                                      Provider backupMetadataRepository) {
        this.loadSettingsProvider = loadSettings;
        this.updateSettingsProvider = updateSettings;
        this.autoBackupSchedulerProvider = autoBackupScheduler;
        this.driveBackupHelperProvider = driveBackupHelper;
        this.backupMetadataRepositoryProvider = backupMetadataRepository;
    }

    public static AutoBackupViewModelFactory create(Provider loadSettings,
                                                    Provider updateSettings,
                                                    Provider autoBackupScheduler,
                                                    Provider driveBackupHelper,
                                                    Provider backupMetadataRepository) {
        return new AutoBackupViewModelFactory(loadSettings, updateSettings, autoBackupScheduler,
            driveBackupHelper, backupMetadataRepository);
    }

    public static AutoBackupViewModel newInstance(LoadSettingsUseCase loadSettings,
                                                  LoadUseCase updateSettings,
                                                  AutoBackupScheduler autoBackupScheduler,
                                                  DriveBackupHelper driveBackupHelper,
                                                  BackupMetadataStore backupMetadataRepository) {
        return new AutoBackupViewModel(loadSettings, updateSettings, autoBackupScheduler,
            driveBackupHelper, backupMetadataRepository);
    }

    @Override
    public AutoBackupViewModel get() {
        // Providers are asked and cast from left to right, so a wrong-typed value throws
        // ClassCastException at the first mismatching provider.
        return newInstance((LoadSettingsUseCase) this.loadSettingsProvider.get(),
            (LoadUseCase) this.updateSettingsProvider.get(),
            (AutoBackupScheduler) this.autoBackupSchedulerProvider.get(),
            (DriveBackupHelper) this.driveBackupHelperProvider.get(),
            (BackupMetadataStore) this.backupMetadataRepositoryProvider.get());
    }
}
