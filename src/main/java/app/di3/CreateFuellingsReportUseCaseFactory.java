/*
 * Turns AppModule.provideCreateFuellingsReportUseCase2 into a Factory. get() reads a Context and
 * both schedulers from the three stored providers, casts them, and passes them with the module to
 * the static helper. The helper returns the module's result after
 * Preconditions.checkNotNullFromProvides. Each get() asks every provider once and yields a new
 * report use case, because the module constructs one per call.
 */
package app.di3;

import android.content.Context;

import app.di.Factory;
import app.di.Preconditions;
import app.di.Provider;
import app.report.CreateFuellingsReportUseCase;
import app.scheduler.ObserveOnScheduler;
import app.scheduler.SubscribeOnScheduler;

public final class CreateFuellingsReportUseCaseFactory implements Factory<CreateFuellingsReportUseCase> {
    public final AppModule module;

    /**
     * Raw Provider, so get() returns Object. A value that is not a Context fails with a
     * ClassCastException in get() below, and a null passes the cast but is rejected by the
     * module's parameter check.
     */
    public final Provider contextProvider;

    public final Provider subscribeOnProvider;

    public final Provider observeOnProvider;

    public CreateFuellingsReportUseCaseFactory(AppModule module,
                                               Provider contextProvider,
                                               Provider subscribeOnProvider,
                                               Provider observeOnProvider) {
        this.module = module;
        this.contextProvider = contextProvider;
        this.subscribeOnProvider = subscribeOnProvider;
        this.observeOnProvider = observeOnProvider;
    }

    public static CreateFuellingsReportUseCaseFactory create(AppModule module,
                                                             Provider contextProvider,
                                                             Provider subscribeOnProvider,
                                                             Provider observeOnProvider) {
        return new CreateFuellingsReportUseCaseFactory(module, contextProvider, subscribeOnProvider, observeOnProvider);
    }

    /**
     * The static form lets callers that already hold the arguments skip the providers.
     */
    public static CreateFuellingsReportUseCase provideCreateFuellingsReportUseCase2(AppModule instance, Context context, SubscribeOnScheduler subscribeOn, ObserveOnScheduler observeOn) {
        return Preconditions.checkNotNullFromProvides(instance.provideCreateFuellingsReportUseCase2(context, subscribeOn, observeOn));
    }

    @Override
    public CreateFuellingsReportUseCase get() {
        return provideCreateFuellingsReportUseCase2(module, (Context)contextProvider.get(), (SubscribeOnScheduler)subscribeOnProvider.get(), (ObserveOnScheduler)observeOnProvider.get());
    }
}
