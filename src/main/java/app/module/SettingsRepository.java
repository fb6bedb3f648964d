/*
 * get() takes a context from its provider and passes it to SettingsModule.provideWorkManager,
 * which returns WorkManager.getInstance for that context; the static provideWorkManager then runs
 * the result through Preconditions.checkNotNullFromProvides.
 */
package app.module;

import android.content.Context;

import androidx.work.WorkManager;

import app.di.Factory;
import app.di.Preconditions;
import app.di.Provider;

/**
 * Factory for the WorkManager that SettingsModule takes from the context. The context is fetched
 * from its provider on every get().
 */
public final class SettingsRepository implements Factory<WorkManager> {
    public final SettingsModule module;
    public final Provider<Context> contextProvider;

    public SettingsRepository(SettingsModule module, Provider<Context> contextProvider) {
        this.module = module;
        this.contextProvider = contextProvider;
    }

    public static SettingsRepository create(SettingsModule module, Provider<Context> contextProvider) {
        return new SettingsRepository(module, contextProvider);
    }

    /**
     * A null context fails in the module's checkNotNullParameter before WorkManager is reached.
     */
    public static WorkManager provideWorkManager(SettingsModule instance, Context context) {
        return Preconditions.checkNotNullFromProvides(instance.provideWorkManager(context));
    }

    @Override
    public WorkManager get() {
        // No WorkManager is held here; WorkManager.getInstance returns its process-wide instance,
        // so repeated calls need no caching.
        return provideWorkManager(module, contextProvider.get());
    }
}
