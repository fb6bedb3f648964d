/*
 * Turns AppModule.provideExportToKmlUseCase into a Factory that needs no Context. get() takes a
 * scheduler from each of the two providers and casts it. The module then builds a new
 * TripExportObservableBuilder around a KmlWriter, which is returned through
 * Preconditions.checkNotNullFromProvides.
 */
package app.di3;

import app.di.Factory;
import app.di.Preconditions;
import app.di.Provider;
import app.scheduler.ObserveOnScheduler;
import app.scheduler.SubscribeOnScheduler;
import app.trip.calc.TripExportObservableBuilder;

public final class ExportToKmlUseCaseFactory implements Factory<TripExportObservableBuilder> {
    public final AppModule module;

    /**
     * Raw Provider whose value get() casts to SubscribeOnScheduler, so any other type fails there
     * with a ClassCastException.
     */
    public final Provider subscribeOnProvider;

    public final Provider observeOnProvider;

    public ExportToKmlUseCaseFactory(AppModule module, Provider subscribeOnProvider,
                                     Provider observeOnProvider) {
        this.module = module;
        this.subscribeOnProvider = subscribeOnProvider;
        this.observeOnProvider = observeOnProvider;
    }

    public static ExportToKmlUseCaseFactory create(AppModule module, Provider subscribeOnProvider,
                                                   Provider observeOnProvider) {
        return new ExportToKmlUseCaseFactory(module, subscribeOnProvider, observeOnProvider);
    }

    /**
     * Callable without providers when the schedulers are already at hand.
     */
    public static TripExportObservableBuilder provideExportToKmlUseCase(AppModule instance,
                                                                        SubscribeOnScheduler subscribeOn,
                                                                        ObserveOnScheduler observeOn) {
        return Preconditions.checkNotNullFromProvides(instance.provideExportToKmlUseCase(subscribeOn, observeOn));
    }

    @Override
    public TripExportObservableBuilder get() {
        return provideExportToKmlUseCase(module, (SubscribeOnScheduler) subscribeOnProvider.get(), (ObserveOnScheduler)observeOnProvider.get());
    }
}
