/*
 * Builds ReportViewModel instances from nine providers injected at construction: get resolves each
 * provider in turn and passes the results, cast to the view model's constructor parameter types,
 * to newInstance. Each call to get makes a new view model, and every provider is asked again on
 * every call.
 */
package app.report;

import android.app.Application;

import app.cars.FindDefaultCarUseCase;
import app.report.CreateFuellingsReportUseCase;
import app.report.CreateTripsReportUseCase;
import app.observable2.NetworkObservable;
import app.observable2.StorageObservable;
import app.observable2.UserObservable;
import app.trip.calc.ContextUseCase;
import app.usecase3.ObservableFromRepository;

import app.di.Factory;
import app.di.Provider;

public final class ReportViewModelFactory implements Factory {

    /**
     * By position in get, generatorProvider supplies the UserObservable, repositoryProvider the
     * NetworkObservable, tripTypeProvider the StorageObservable, carProvider the
     * ObservableFromRepository, locationProvider the FindDefaultCarUseCase, settingsProvider the
     * CreateTripsReportUseCase, exportProvider the CreateFuellingsReportUseCase, clockProvider the
     * ContextUseCase and applicationProvider the Application.
     */
    public final Provider generatorProvider;
    public final Provider repositoryProvider;
    public final Provider tripTypeProvider;
    public final Provider carProvider;
    public final Provider locationProvider;
    public final Provider settingsProvider;
    public final Provider exportProvider;
    public final Provider clockProvider;
    public final Provider applicationProvider;

    public ReportViewModelFactory(Provider generatorProvider, Provider repositoryProvider, Provider tripTypeProvider, Provider carProvider, Provider locationProvider, Provider settingsProvider, Provider exportProvider, Provider clockProvider, Provider applicationProvider) {
        this.generatorProvider = generatorProvider;
        this.repositoryProvider = repositoryProvider;
        this.tripTypeProvider = tripTypeProvider;
        this.carProvider = carProvider;
        this.locationProvider = locationProvider;
        this.settingsProvider = settingsProvider;
        this.exportProvider = exportProvider;
        this.clockProvider = clockProvider;
        this.applicationProvider = applicationProvider;
    }

    /**
     * Takes the same argument order as the constructor and only forwards it.
     */
    public static ReportViewModelFactory create(Provider generatorProvider, Provider repositoryProvider, Provider tripTypeProvider, Provider carProvider, Provider locationProvider, Provider settingsProvider, Provider exportProvider, Provider clockProvider, Provider applicationProvider) {
        return new ReportViewModelFactory(generatorProvider, repositoryProvider, tripTypeProvider, carProvider, locationProvider, settingsProvider, exportProvider, clockProvider, applicationProvider);
    }

    /**
     * Builds the view model directly from already resolved dependencies, without going through the
     * providers.
     */
    public static ReportViewModel newInstance(UserObservable userObservable, NetworkObservable networkObservable, StorageObservable storageObservable, ObservableFromRepository observableFromRepository, FindDefaultCarUseCase findDefaultCarUseCase, CreateTripsReportUseCase createTripsReportUseCase, CreateFuellingsReportUseCase createFuellingsReportUseCase, ContextUseCase contextUseCase, android.app.Application application) {
        return new ReportViewModel(userObservable, networkObservable, storageObservable, observableFromRepository, findDefaultCarUseCase, createTripsReportUseCase, createFuellingsReportUseCase, contextUseCase, application);
    }

    @Override
    public ReportViewModel get() {
        // Argument position decides the mapping, so reordering the providers or the view model's
        // parameters requires changing both together; a provider yielding the wrong type fails
        // here with ClassCastException.
        return newInstance((UserObservable) this.generatorProvider.get(), (NetworkObservable) this.repositoryProvider.get(), (StorageObservable) this.tripTypeProvider.get(), (ObservableFromRepository) this.carProvider.get(), (FindDefaultCarUseCase) this.locationProvider.get(), (CreateTripsReportUseCase) this.settingsProvider.get(), (CreateFuellingsReportUseCase) this.exportProvider.get(), (ContextUseCase) this.clockProvider.get(), (android.app.Application) this.applicationProvider.get());
    }
}
