/*
 * A get() call asks the context provider for a context, hands it to
 * RepositoryModule.provideSettingsMapper and passes the result through
 * Preconditions.checkNotNullFromProvides before returning it.
 */
package app.module;

import android.content.Context;

import app.di.Factory;
import app.di.Preconditions;
import app.di.Provider;
import app.storage.SettingsMapper;

/**
 * Factory for the SettingsMapper that RepositoryModule takes from the context. The context is
 * fetched from its provider on every get().
 */
public final class DataSourceProvider implements Factory<SettingsMapper> {
    public final RepositoryModule module;
    public final Provider<Context> contextProvider;

    public DataSourceProvider(RepositoryModule module, Provider<Context> contextProvider) {
        this.module = module;
        this.contextProvider = contextProvider;
    }

    public static DataSourceProvider create(RepositoryModule module, Provider<Context> contextProvider) {
        return new DataSourceProvider(module, contextProvider);
    }

    /**
     * Static form used by get() and callable without a factory; a null context throws from the
     * module's checkNotNullParameter before any mapper is looked up.
     */
    public static SettingsMapper provideSettingsMapper(RepositoryModule instance, Context context) {
        return Preconditions.checkNotNullFromProvides(instance.provideSettingsMapper(context));
    }

    @Override
    public SettingsMapper get() {
        // The context is read at call time, not at construction.
        return provideSettingsMapper(module, contextProvider.get());
    }
}
