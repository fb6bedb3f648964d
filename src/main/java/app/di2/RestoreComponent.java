/*
 * Injector for the DriveRestore screen. It builds a table that maps classes to injector-factory
 * providers: four come from the app component and five are created here, bound to this component.
 * The table is wrapped in a DispatchingAndroidInjector and passed, along with the app's ViewModel
 * factory, to DriveBackupInjector for the given DriveRestore.
 */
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
import dagger.android.AndroidInjector;
import com.google.common.collect.ImmutableMap;

public final class RestoreComponent implements AndroidInjector<DriveRestore> {
    /**
     * self is set to this before the constructor body runs, so the providers created below can
     * read it through their reference.
     */
    public final RestoreComponent self = this;
    public final AppComponent component;

    public final CarsEditorFactoryProviderThree carsEditorBuilderHolder;
    public final ReportsFactoryProviderThree reportsBuilderHolder;
    public final TripListRouteFactoryProviderTwo autoBackupBuilderHolder;
    public final SettingsPresenterProvider tripListBuilderHolder;
    public final RestoreTripRouteBuilderProvider tripRouteBuilderProvider;

    /**
     * The five providers are created once here, each holding this, and the same objects serve
     * every later inject call.
     */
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
        // A new map and dispatcher are built on every inject. The expected size of 9 matches the
        // nine puts, and a repeated class key would make build() throw. The second, string-keyed
        // map is empty, so lookups go by class only. Which provider serves which class is decided
        // by these put calls, not by the field names.
        DriveBackupInjector.injectFragmentDispatchingAndroidInjector(driveRestore, dagger.android.DispatchingAndroidInjector_Factory.newInstance(ImmutableMap.<Class<?>, javax.inject.Provider<AndroidInjector.Factory<?>>>builderWithExpectedSize(9).put(TopActivity.class, component.topActivityFactory).put(SubActivity.class, component.subActivityFactory).put(DriveBackup.class, component.driveBackupFactory).put(DriveRestore.class, component.driveRestoreFactory).put(CarsEditorFragment.class, carsEditorBuilderHolder).put(ReportsFragment2.class, reportsBuilderHolder).put(AutoBackupSettingsFragment.class, autoBackupBuilderHolder).put(TripListRouteFragment.class, tripListBuilderHolder).put(TripRouteFragment.class, tripRouteBuilderProvider).build(), ImmutableMap.of()));
        // viewModelFactory.get() is called on each inject, and the result is cast to
        // ViewModelProvider.Factory.
        DriveBackupInjector.injectViewModelFactory(driveRestore, (androidx.lifecycle.ViewModelProvider.Factory) component.viewModelFactory.get());
    }
}
