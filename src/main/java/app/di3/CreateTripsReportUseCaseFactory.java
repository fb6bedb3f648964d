/*
 * Turns AppModule.provideCreateTripsReportUseCase2 into a Factory. get() reads a Context and both
 * schedulers from the three stored providers, casts them, and passes them with the module to the
 * static helper. The helper returns the module's result after
 * Preconditions.checkNotNullFromProvides. Each get() asks every provider once and yields a new
 * report use case with its own address locator.
 */
package app.di3;

import android.content.Context;

import app.di.Factory;
import app.di.Preconditions;
import app.di.Provider;
import app.report.CreateTripsReportUseCase;
import app.scheduler.ObserveOnScheduler;
import app.scheduler.SubscribeOnScheduler;

public final class CreateTripsReportUseCaseFactory implements Factory<CreateTripsReportUseCase> {
    public final AppModule module;

    /**
     * Raw Provider whose value is cast to Context in get(). Any other type fails there with a
     * ClassCastException, and a null is rejected by the module's parameter check.
     */
    public final Provider contextProvider;

    public final Provider subscribeOnProvider;

    public final Provider observeOnProvider;

    public CreateTripsReportUseCaseFactory(AppModule module,
                                           Provider contextProvider,
                                           Provider subscribeOnProvider,
                                           Provider observeOnProvider) {
        this.module = module;
        this.contextProvider = contextProvider;
        this.subscribeOnProvider = subscribeOnProvider;
        this.observeOnProvider = observeOnProvider;
    }

    public static CreateTripsReportUseCaseFactory create(AppModule module,
                                                         Provider contextProvider,
                                                         Provider subscribeOnProvider,
                                                         Provider observeOnProvider) {
        return new CreateTripsReportUseCaseFactory(module, contextProvider, subscribeOnProvider, observeOnProvider);
    }

    /**
     * The static form lets callers that already hold the arguments skip the providers.
     */
    public static CreateTripsReportUseCase provideCreateTripsReportUseCase2(AppModule instance, Context context, SubscribeOnScheduler subscribeOn, ObserveOnScheduler observeOn) {
        return Preconditions.checkNotNullFromProvides(instance.provideCreateTripsReportUseCase2(context, subscribeOn, observeOn));
    }

    @Override
    public CreateTripsReportUseCase get() {
        return provideCreateTripsReportUseCase2(module, (Context)contextProvider.get(), (SubscribeOnScheduler)subscribeOnProvider.get(), (ObserveOnScheduler)observeOnProvider.get());
    }
}
