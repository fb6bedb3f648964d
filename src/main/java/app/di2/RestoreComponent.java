package app.di2;

import ee.dalnorix.drararex.presentation.view.SubActivity;
import ee.dalnorix.drararex.presentation.view.TopActivity;
import ee.dalnorix.drararex.presentation.view.cars.CarsEditorFragment;
import ee.dalnorix.drararex.presentation.view.reports.ReportsFragment2;
import ee.dalnorix.drararex.presentation.view.settings.AutoBackupSettingsFragment;
import ee.dalnorix.drararex.presentation.view.settings.backup.DriveBackup;
import ee.dalnorix.drararex.presentation.view.settings.backup.DriveRestore;
import ee.dalnorix.drararex.presentation.view.trips.TripListRouteFragment;
import ee.dalnorix.drararex.presentation.view.trips.TripRouteFragment;
import app.backup.drive.DriveBackupInjector;
import app.viewmodel.DriveRestoreSubcomponent;

/**
 * Owns the five fragment factories used under the restore screen. The activity-level factories
 * come from the app component.
 */
public final class RestoreComponent implements DriveRestoreSubcomponent {
    /**
     * Lets the providers built below reach this component through a named field.
     */
    public final RestoreComponent self = this;
    public final AppComponent component;

    public final CarsEditorFactoryProviderThree carsEditorBuilderHolder;
    public final ReportsFactoryProviderThree reportsBuilderHolder;
    public final TripListRouteFactoryProviderTwo autoBackupBuilderHolder;
    public final SettingsPresenterProvider tripListBuilderHolder;
    public final RestoreTripRouteBuilderProvider tripRouteBuilderProvider;

    public RestoreComponent(AppComponent component) {
        super();
        this.component = component;

        this.carsEditorBuilderHolder = new CarsEditorFactoryProviderThree(this);
        this.reportsBuilderHolder = new ReportsFactoryProviderThree(this);
        this.autoBackupBuilderHolder = new TripListRouteFactoryProviderTwo(this);
        this.tripListBuilderHolder = new SettingsPresenterProvider(this);
        this.tripRouteBuilderProvider = new RestoreTripRouteBuilderProvider(this);
    }

    @Override
    public void inject(DriveRestore driveRestore) {
        // The map has nine keys: four activity and backup screens mapped to app-component
        // factories, and five fragments mapped to this component's providers. Adding a key means
        // changing the expected size of nine. The trailing argument is an empty map.
        DriveBackupInjector.injectFragmentDispatchingAndroidInjector(driveRestore, dagger.android.DispatchingAndroidInjector_Factory.newInstance(k7.l_2.builderWithExpectedSize(9).put(TopActivity.class, component.topActivityInjectorFactoryProvider).put(SubActivity.class, component.subActivityInjectorFactoryProvider).put(DriveBackup.class, component.driveBackupInjectorFactoryProvider).put(DriveRestore.class, component.driveRestoreInjectorFactoryProvider).put(CarsEditorFragment.class, carsEditorBuilderHolder).put(ReportsFragment2.class, reportsBuilderHolder).put(AutoBackupSettingsFragment.class, autoBackupBuilderHolder).put(TripListRouteFragment.class, tripListBuilderHolder).put(TripRouteFragment.class, tripRouteBuilderProvider).build(), k7.l_2.of()));
        // The view model factory is taken from the app component's provider on each inject call.
        DriveBackupInjector.injectViewModelFactory(driveRestore, component.viewModelFactoryProvider.get());
    }
}
