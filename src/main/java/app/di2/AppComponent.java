/*
 * Builds the application's object graph once, in the constructor, and installs parts of it on the
 * running app through inject. The constructor turns the four modules and the Application into
 * factories and providers, and each use-case factory receives the same databaseProvider,
 * daoProvider and repositoryProvider objects. Six view-model factories are then collected into the
 * map behind viewModelFactory. The subcomponents in this package keep a reference to this object
 * and read its public fields, chiefly viewModelFactory and the four activity providers. inject is
 * the step that puts the activity dispatcher and the worker factory onto the application.
 */
package app.di2;

import android.app.Application;

import com.google.common.collect.ImmutableMap;
import app.backup.AutoBackupWorkerFactory_Factory;
import app.backup.CheckBackupWorkerFactory_Factory;
import app.backup.drive.BackupViewModel;
import app.backup.drive.BackupViewModelFactory;
import app.cars.editor.CarEditorViewModel;
import app.cars.editor.CarEditorViewModelFactory;
import dagger.android.DispatchingAndroidInjector_Factory;
import app.core.AppInjector;
import app.di.Factory;
import app.di.InstanceProvider;
import app.di.MapProvider;
import app.di.Provider;
import app.di.ScopedProvider;
import app.di3.AppModule;
import app.di3.CarChangeObservableFactory;
import app.di3.CarSelectorObservableFactory;
import app.di3.CompanySelectorObservableFactory;
import app.di3.CreateFuellingsReportUseCaseFactory;
import app.di3.CreateTripsFilterNameValueUseCaseFactory;
import app.di3.CreateTripsReportUseCaseFactory;
import app.di3.ExportToGpxUseCaseFactory;
import app.di3.ExportToKmlUseCaseFactory;
import app.di3.FindAddressGeocoderUseCaseFactory;
import app.di3.FindAddressesGeocoderUseCaseFactory;
import app.di3.FindDefaultCarUseCaseFactory;
import app.di3.FindDefaultCompanyUseCaseFactory;
import app.di3.FindHighestUsedOdometerValueUseCaseFactory;
import app.di3.FindRouteListUseCaseFactory;
import app.di3.FindRouteNewUseCaseFactory;
import app.di3.InsertAddressesUseCaseFactory;
import app.di3.InsertCarUseCaseFactory;
import app.di3.LoadSettingsUseCaseFactory;
import app.di3.ObserveOnFactory;
import app.di3.ReasonSelectorObservableFactory;
import app.di3.SplitTripUseCaseFactory;
import app.di3.SubscribeOnFactory;
import app.di3.UpdateCarUseCaseFactory;
import app.di3.UpdateLastBackupTimeFactory;
import app.di3.UpdateSettingsFactory;
import app.module.BackupHelper;
import app.module.DataSourceProvider;
import app.module.NotificationHelper;
import app.module.RepositoryModule;
import app.module.SettingsModule;
import app.module.SettingsRepository;
import app.module.UseCaseProvider;
import app.report.ReportViewModel;
import app.report.ReportViewModelFactory;
import app.settings.ui.AutoBackupViewModel;
import app.settings.ui.AutoBackupViewModelFactory;
import app.trip.ui.EditorViewModelFactory;
import app.trip.ui.TripRouteViewModel;
import app.trip.ui.TripRoutesViewModel;
import app.trip.ui.TripRoutesViewModelFactory;
import app.viewmodel.ViewModelFactoryProvider;
import ee.dalnorix.drararex.DraraRexApp;
import ee.dalnorix.drararex.data.database.backup.AutoBackupWorker;
import ee.dalnorix.drararex.data.database.backup.CheckBackupWorker;
import ee.dalnorix.drararex.presentation.view.SubActivity;
import ee.dalnorix.drararex.presentation.view.TopActivity;
import ee.dalnorix.drararex.presentation.view.settings.backup.DriveBackup;
import ee.dalnorix.drararex.presentation.view.settings.backup.DriveRestore;

public final class AppComponent implements BinderStub {
    /**
     * Instance initializers run in source order, so self must come first for the four providers
     * below to receive this component; they are created before the constructor body assigns any of
     * the remaining final fields.
     */
    public final AppComponent self = this;

    /**
     * DriveBackupSubcomponent and SubActivitySubcomponent put these same four objects into their
     * own dispatcher maps, so an activity key resolves to the identical provider at both levels.
     */
    public final ReportsInjectorProvider topActivityFactory = new ReportsInjectorProvider(self);
    public final SettingsInjectorProvider subActivityFactory = new SettingsInjectorProvider(self);
    public final DriveBackupInjectorProvider driveBackupFactory = new DriveBackupInjectorProvider(self);
    public final SubActivityInjectorProvider driveRestoreFactory = new SubActivityInjectorProvider(self);

    public final NotificationHelper notificationHelper;
    public final CheckBackupWorkerFactory_Factory backupWorkerFactory;
    public final BackupHelper backupHelper;
    public final AutoBackupWorkerFactory_Factory autoBackupWorkerFactory;
    /**
     * databaseProvider, daoProvider, repositoryProvider and viewModelFactory use the raw app.di
     * Provider type, so callers cast what get() returns, as the fragment injectors do with
     * ViewModelProvider.Factory.
     */
    public final Provider databaseProvider;
    public final Provider daoProvider;
    public final Provider repositoryProvider;
    public final UpdateCarUseCaseFactory updateCarUseCase;
    public final InsertCarUseCaseFactory insertCarUseCase;
    public final FindHighestUsedOdometerValueUseCaseFactory findHighestOdometer;
    public final CarEditorViewModelFactory carEditorViewModelFactory;
    /**
     * Wraps the Application passed in; it feeds databaseProvider and is also the last argument of
     * the report view-model factory.
     */
    public final Factory applicationContextProvider;
    public final CarSelectorObservableFactory carSelectorObservable;
    public final CompanySelectorObservableFactory companySelectorObservable;
    public final ReasonSelectorObservableFactory reasonSelectorObservable;
    public final FindDefaultCompanyUseCaseFactory findDefaultCompany;
    public final FindDefaultCarUseCaseFactory findDefaultCar;
    public final CreateTripsReportUseCaseFactory createTripsReport;
    public final CreateFuellingsReportUseCaseFactory createFuellingsReport;
    public final ReportViewModelFactory reportViewModelFactory;
    public final LoadSettingsUseCaseFactory loadSettings;
    public final UpdateSettingsFactory updateSettings;
    public final SettingsRepository settingsRepository;
    public final AutoBackupViewModelFactory autoBackupViewModelFactory;
    public final BackupViewModelFactory backupViewModelFactory;
    public final FindRouteListUseCaseFactory findRouteList;
    public final FindAddressGeocoderUseCaseFactory findAddressGeocoder;
    public final FindAddressesGeocoderUseCaseFactory findAddressesGeocoder;
    public final InsertAddressesUseCaseFactory insertAddresses;
    public final TripRoutesViewModelFactory tripRoutesViewModelFactory;
    public final FindRouteNewUseCaseFactory findRouteNew;
    public final SplitTripUseCaseFactory splitTrip;
    public final ExportToKmlUseCaseFactory exportToKml;
    public final EditorViewModelFactory editorViewModelFactory;
    public final Provider viewModelFactory;

    /**
     * The assignment order is forced by Java's definite-assignment rule: a blank final field such
     * as notificationHelper cannot be read by simple name before it is assigned. Moving the
     * databaseProvider line above applicationContextProvider, for example, would not compile.
     */
    public AppComponent(
            AppModule appModule,
            RepositoryModule repositoryModule,
            app.di2.AppModule databaseModule,
            SettingsModule settingsModule,
            Application applicationParam) {

        // notificationHelper is used by both worker factories, the auto-backup view-model factory
        // and, through UpdateLastBackupTimeFactory, the backup view-model factory.
        this.notificationHelper = NotificationHelper.create(repositoryModule);
        this.backupWorkerFactory = CheckBackupWorkerFactory_Factory.create(notificationHelper);
        this.backupHelper = BackupHelper.create(repositoryModule);
        this.autoBackupWorkerFactory = AutoBackupWorkerFactory_Factory.create(notificationHelper, backupHelper);
        this.applicationContextProvider = InstanceProvider.create(applicationParam);
        // Of the three shared providers, only this one depends on the Application. Each is wrapped
        // once with ScopedProvider.provider, and the same wrapped object goes to every use-case
        // factory below.
        this.databaseProvider = ScopedProvider.provider(ContextProvider.create(databaseModule, applicationContextProvider));
        // daoProvider comes from SubscribeOnFactory and repositoryProvider from ObserveOnFactory,
        // and both are built from appModule alone.
        this.daoProvider = ScopedProvider.provider(SubscribeOnFactory.create(appModule));
        this.repositoryProvider = ScopedProvider.provider(ObserveOnFactory.create(appModule));
        // Most use-case factories take appModule, databaseProvider, daoProvider and
        // repositoryProvider in that order. The two export factories leave out databaseProvider,
        // and UpdateLastBackupTimeFactory takes notificationHelper in that position.
        this.updateCarUseCase = UpdateCarUseCaseFactory.create(appModule, databaseProvider, daoProvider, repositoryProvider);
        this.insertCarUseCase = InsertCarUseCaseFactory.create(appModule, databaseProvider, daoProvider, repositoryProvider);
        this.findHighestOdometer = FindHighestUsedOdometerValueUseCaseFactory.create(appModule, databaseProvider, daoProvider, repositoryProvider);
        // A factory used by only one consumer, like CarChangeObservableFactory here, is created
        // inline rather than stored. The same holds for the trips filter, UseCaseProvider,
        // DataSourceProvider, last-backup-time and GPX export factories further down.
        this.carEditorViewModelFactory = CarEditorViewModelFactory.create(updateCarUseCase, insertCarUseCase, findHighestOdometer, CarChangeObservableFactory.create(appModule));
        this.carSelectorObservable = CarSelectorObservableFactory.create(appModule);
        this.companySelectorObservable = CompanySelectorObservableFactory.create(appModule);
        this.reasonSelectorObservable = ReasonSelectorObservableFactory.create(appModule);
        this.findDefaultCompany = FindDefaultCompanyUseCaseFactory.create(appModule, databaseProvider, daoProvider, repositoryProvider);
        this.findDefaultCar = FindDefaultCarUseCaseFactory.create(appModule, databaseProvider, daoProvider, repositoryProvider);
        this.createTripsReport = CreateTripsReportUseCaseFactory.create(appModule, databaseProvider, daoProvider, repositoryProvider);
        this.createFuellingsReport = CreateFuellingsReportUseCaseFactory.create(appModule, databaseProvider, daoProvider, repositoryProvider);
        this.reportViewModelFactory = ReportViewModelFactory.create(carSelectorObservable, companySelectorObservable, reasonSelectorObservable, findDefaultCompany, findDefaultCar, createTripsReport, createFuellingsReport, CreateTripsFilterNameValueUseCaseFactory.create(appModule, databaseProvider, daoProvider, repositoryProvider), applicationContextProvider);
        this.loadSettings = LoadSettingsUseCaseFactory.create(appModule, databaseProvider, daoProvider, repositoryProvider);
        this.updateSettings = UpdateSettingsFactory.create(appModule, databaseProvider, daoProvider, repositoryProvider);
        // Reads databaseProvider, so it must come after that line. It is then combined with a
        // DataSourceProvider over the same databaseProvider to build the UseCaseProvider given to
        // the auto-backup view-model factory.
        this.settingsRepository = SettingsRepository.create(settingsModule, databaseProvider);
        this.autoBackupViewModelFactory = AutoBackupViewModelFactory.create(loadSettings, updateSettings, UseCaseProvider.create(settingsModule, settingsRepository, DataSourceProvider.create(repositoryModule, databaseProvider)), backupHelper, notificationHelper);
        this.backupViewModelFactory = BackupViewModelFactory.create(UpdateLastBackupTimeFactory.create(appModule, notificationHelper, daoProvider, repositoryProvider), backupHelper);
        this.findRouteList = FindRouteListUseCaseFactory.create(appModule, databaseProvider, daoProvider, repositoryProvider);
        // findAddressGeocoder, findAddressesGeocoder and insertAddresses are passed to two
        // view-model factories, the trip routes one and the editor one.
        this.findAddressGeocoder = FindAddressGeocoderUseCaseFactory.create(appModule, databaseProvider, daoProvider, repositoryProvider);
        this.findAddressesGeocoder = FindAddressesGeocoderUseCaseFactory.create(appModule, databaseProvider, daoProvider, repositoryProvider);
        this.insertAddresses = InsertAddressesUseCaseFactory.create(appModule, databaseProvider, daoProvider, repositoryProvider);
        this.tripRoutesViewModelFactory = TripRoutesViewModelFactory.create(findRouteList, findAddressGeocoder, findAddressesGeocoder, insertAddresses);
        this.findRouteNew = FindRouteNewUseCaseFactory.create(appModule, databaseProvider, daoProvider, repositoryProvider);
        this.splitTrip = SplitTripUseCaseFactory.create(appModule, databaseProvider, daoProvider, repositoryProvider);
        this.exportToKml = ExportToKmlUseCaseFactory.create(appModule, daoProvider, repositoryProvider);
        this.editorViewModelFactory = EditorViewModelFactory.create(findRouteNew, findAddressGeocoder, findAddressesGeocoder, insertAddresses, splitTrip, exportToKml, ExportToGpxUseCaseFactory.create(appModule, daoProvider, repositoryProvider));
        // Six entries keyed by ViewModel class, matching the size given to MapProvider.builder;
        // TripRouteViewModel is mapped to editorViewModelFactory. Every fragment injector calls
        // get() on this one wrapped provider.
        this.viewModelFactory = ScopedProvider.provider(ViewModelFactoryProvider.create(MapProvider.builder(6).put(CarEditorViewModel.class, carEditorViewModelFactory).put(ReportViewModel.class, reportViewModelFactory).put(AutoBackupViewModel.class, autoBackupViewModelFactory).put(BackupViewModel.class, backupViewModelFactory).put(TripRoutesViewModel.class, tripRoutesViewModelFactory).put(TripRouteViewModel.class, editorViewModelFactory).build()));
    }

    /**
     * Both maps are rebuilt on each call. ImmutableMap.of throws IllegalArgumentException when two
     * keys are equal, so a new activity or worker entry needs its own class.
     */
    public void inject(DraraRexApp app) {
        // The class-keyed map holds the four activity providers, and the second map passed to the
        // dispatcher is empty.
        AppInjector.injectActivityDispatchingAndroidInjector(app, DispatchingAndroidInjector_Factory.newInstance(ImmutableMap.of(
                TopActivity.class, topActivityFactory,
                SubActivity.class, subActivityFactory,
                DriveBackup.class, driveBackupFactory,
                DriveRestore.class, driveRestoreFactory),
                ImmutableMap.of()));
        // MainWorkerFactory receives one factory per worker class: CheckBackupWorker and
        // AutoBackupWorker.
        AppInjector.injectWorkerFactory(app, new
                MainWorkerFactory(ImmutableMap.of(
                CheckBackupWorker.class,
                backupWorkerFactory,
                AutoBackupWorker.class,
                autoBackupWorkerFactory)));
    }
}
