/*
 * Turns AppModule.provideUpdateSettingsUseCase into a Factory producing a LoadUseCase. get() reads
 * a Context and both schedulers from its providers and casts them. The module then builds a new
 * LoadUseCase over the settings repository for that Context, returned through
 * Preconditions.checkNotNullFromProvides.
 */
package app.di3;

import android.content.Context;

import app.di.Factory;
import app.di.Preconditions;
import app.di.Provider;
import app.scheduler.ObserveOnScheduler;
import app.scheduler.SubscribeOnScheduler;
import app.settings.LoadUseCase;

public final class UpdateSettingsFactory implements Factory<LoadUseCase> {
    public final AppModule module;

    /**
     * Raw Provider whose value is cast to Context in get(). A wrong type fails there with a
     * ClassCastException, and a null is rejected by the module's parameter check.
     */
    public final Provider contextProvider;

    public final Provider subscribeOnProvider;

    public final Provider observeOnProvider;

    public UpdateSettingsFactory(AppModule module,
                                 Provider contextProvider,
                                 Provider subscribeOnProvider,
                                 Provider observeOnProvider) {
        this.module = module;
        this.contextProvider = contextProvider;
        this.subscribeOnProvider = subscribeOnProvider;
        this.observeOnProvider = observeOnProvider;
    }

    public static UpdateSettingsFactory create(AppModule module,
                                               Provider contextProvider,
                                               Provider subscribeOnProvider,
                                               Provider observeOnProvider) {
        return new UpdateSettingsFactory(module, contextProvider, subscribeOnProvider, observeOnProvider);
    }

    /**
     * Lets callers pass the arguments directly, skipping the providers.
     */
    public static LoadUseCase provideUpdateSettingsUseCase(AppModule instance, Context context, SubscribeOnScheduler subscribeOn, ObserveOnScheduler observeOn) {
        return Preconditions.checkNotNullFromProvides(instance.provideUpdateSettingsUseCase(context, subscribeOn, observeOn));
    }

    @Override
    public LoadUseCase get() {
        return provideUpdateSettingsUseCase(module, (Context)contextProvider.get(), (SubscribeOnScheduler)subscribeOnProvider.get(), (ObserveOnScheduler)observeOnProvider.get());
    }
}
