/*
 * get() resolves a WorkManager and a SettingsMapper from their providers,
 * SettingsModule.provideAutoBackupScheduler checks both for null and builds a scheduler over them,
 * and the static provideAutoBackupScheduler passes it through
 * Preconditions.checkNotNullFromProvides.
 */
package app.module;

import androidx.work.WorkManager;

import app.backup.AutoBackupScheduler;
import app.di.Factory;
import app.di.Preconditions;
import app.di.Provider;
import app.storage.SettingsMapper;

/**
 * Factory for the AutoBackupScheduler built by SettingsModule. Every get() asks both providers
 * again and the module creates a new scheduler.
 */
public final class UseCaseProvider implements Factory<AutoBackupScheduler> {
    public final SettingsModule module;
    public final Provider<WorkManager> workManagerProvider;
    public final Provider<SettingsMapper> settingsMapperProvider;

    public UseCaseProvider(SettingsModule module, Provider<WorkManager> workManagerProvider, Provider<SettingsMapper> settingsMapperProvider) {
        this.module = module;
        this.workManagerProvider = workManagerProvider;
        this.settingsMapperProvider = settingsMapperProvider;
    }

    public static UseCaseProvider create(SettingsModule module, Provider<WorkManager> workManagerProvider, Provider<SettingsMapper> settingsMapperProvider) {
        return new UseCaseProvider(module, workManagerProvider, settingsMapperProvider);
    }

    /**
     * Static form callable without a factory; a null workManager or settingsMapper throws from the
     * module's checkNotNullParameter, which names the parameter.
     */
    public static AutoBackupScheduler provideAutoBackupScheduler(SettingsModule instance, WorkManager workManager, SettingsMapper settingsMapper) {
        return Preconditions.checkNotNullFromProvides(instance.provideAutoBackupScheduler(workManager, settingsMapper));
    }

    @Override
    public AutoBackupScheduler get() {
        // Java evaluates arguments left to right, so the work manager provider is asked before the
        // settings mapper provider; the module creates the scheduler with new, so two calls never
        // return the same object.
        return provideAutoBackupScheduler(module, workManagerProvider.get(), settingsMapperProvider.get());
    }
}
