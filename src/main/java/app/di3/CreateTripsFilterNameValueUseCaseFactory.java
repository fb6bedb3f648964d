/*
 * Turns AppModule.provideCreateTripsFilterNameValueUseCase into a Factory for ContextUseCase.
 * get() reads a Context and both schedulers from the three stored providers, casts them, and
 * passes them with the module to the static helper. The helper returns the module's result after
 * Preconditions.checkNotNullFromProvides. Each get() asks every provider once and yields a new use
 * case, because the module constructs one per call.
 */
package app.di3;

import android.content.Context;

import app.di.Factory;
import app.di.Preconditions;
import app.di.Provider;
import app.scheduler.ObserveOnScheduler;
import app.scheduler.SubscribeOnScheduler;
import app.trip.calc.ContextUseCase;

public final class CreateTripsFilterNameValueUseCaseFactory implements Factory<ContextUseCase> {
    public final AppModule module;

    /**
     * Raw Provider whose value is cast to Context in get(). Any other type fails there with a
     * ClassCastException, and a null is rejected later by the module's parameter check.
     */
    public final Provider contextProvider;

    public final Provider subscribeOnProvider;

    public final Provider observeOnProvider;

    public CreateTripsFilterNameValueUseCaseFactory(AppModule module,
                                                    Provider contextProvider,
                                                    Provider subscribeOnProvider,
                                                    Provider observeOnProvider) {
        this.module = module;
        this.contextProvider = contextProvider;
        this.subscribeOnProvider = subscribeOnProvider;
        this.observeOnProvider = observeOnProvider;
    }

    public static CreateTripsFilterNameValueUseCaseFactory create(AppModule module,
                                                                 Provider contextProvider,
                                                                 Provider subscribeOnProvider,
                                                                 Provider observeOnProvider) {
        return new CreateTripsFilterNameValueUseCaseFactory(module, contextProvider, subscribeOnProvider, observeOnProvider);
    }

    /**
     * The static form lets callers that already hold the arguments skip the providers.
     */
    public static ContextUseCase provideCreateTripsFilterNameValueUseCase(AppModule instance, Context context, SubscribeOnScheduler subscribeOn, ObserveOnScheduler observeOn) {
        return Preconditions.checkNotNullFromProvides(instance.provideCreateTripsFilterNameValueUseCase(context, subscribeOn, observeOn));
    }

    @Override
    public ContextUseCase get() {
        return provideCreateTripsFilterNameValueUseCase(module, (Context)contextProvider.get(), (SubscribeOnScheduler)subscribeOnProvider.get(), (ObserveOnScheduler)observeOnProvider.get());
    }
}
