/*
 * Injects a DriveBackup with a fragment dispatcher and with the shared view-model factory. The
 * constructor creates five fragment providers, each holding this subcomponent. inject then merges
 * them with the four activity providers from AppComponent into one class-keyed map and passes a
 * DispatchingAndroidInjector built on that map to DriveBackupInjector.
 */
package app.di2;

import androidx.lifecycle.ViewModelProvider;

import ee.dalnorix.drararex.presentation.view.SubActivity;
import ee.dalnorix.drararex.presentation.view.TopActivity;
import ee.dalnorix.drararex.presentation.view.cars.CarsEditorFragment;
import ee.dalnorix.drararex.presentation.view.reports.ReportsFragment2;
import ee.dalnorix.drararex.presentation.view.settings.AutoBackupSettingsFragment;
import ee.dalnorix.drararex.presentation.view.settings.backup.DriveBackup;
import ee.dalnorix.drararex.presentation.view.settings.backup.DriveRestore;
import ee.dalnorix.drararex.presentation.view.trips.TripListRouteFragment;
import ee.dalnorix.drararex.presentation.view.trips.TripRouteFragment;
import com.google.common.collect.ImmutableMap;
import app.backup.drive.DriveBackupInjector;
import dagger.android.DispatchingAndroidInjector_Factory;
import dagger.android.AndroidInjector;

public final class DriveBackupSubcomponent implements AndroidInjector<DriveBackup> {
    public final AppComponent appComponent;
    /**
     * Instance initializers run before the constructor body, so self already refers to this object
     * when the five providers are created with it.
     */
    public final DriveBackupSubcomponent self = this;
    public final CarsEditorFactoryProvider carsEditorFactoryProvider;
    public final TripListRouteFactoryProvider tripListRouteFactoryProvider;
    public final CarsEditorFactoryProviderTwo carsEditorFactoryProviderTwo;
    public final TripRouteFactoryProvider tripRouteFactoryProvider;
    public final ReportsFactoryProviderTwo reportsFactoryProviderTwo;

    public DriveBackupSubcomponent(AppComponent appComponent) {
        this.appComponent = appComponent;
        this.carsEditorFactoryProvider = new CarsEditorFactoryProvider(self);
        this.tripListRouteFactoryProvider = new TripListRouteFactoryProvider(self);
        this.carsEditorFactoryProviderTwo = new CarsEditorFactoryProviderTwo(self);
        this.tripRouteFactoryProvider = new TripRouteFactoryProvider(self);
        this.reportsFactoryProviderTwo = new ReportsFactoryProviderTwo(self);
    }

    @Override
    public void inject(DriveBackup f) {
        // Each fragment key must be paired with the provider whose get() returns a factory for
        // that same class; for example, ReportsFragment2 goes with tripListRouteFactoryProvider.
        // The value type is Factory<?>, so the compiler does not check the pairing. There are nine
        // entries, matching the expected size. build() throws IllegalArgumentException on a
        // duplicate key, and the map is rebuilt on every call.
        DriveBackupInjector.injectFragmentDispatchingAndroidInjector(f, DispatchingAndroidInjector_Factory.newInstance(ImmutableMap.<Class<?>, javax.inject.Provider<AndroidInjector.Factory<?>>>builderWithExpectedSize(9).put(TopActivity.class, this.appComponent.topActivityFactory).put(SubActivity.class, this.appComponent.subActivityFactory).put(DriveBackup.class, this.appComponent.driveBackupFactory).put(DriveRestore.class, this.appComponent.driveRestoreFactory).put(CarsEditorFragment.class, this.carsEditorFactoryProvider).put(ReportsFragment2.class, this.tripListRouteFactoryProvider).put(AutoBackupSettingsFragment.class, this.carsEditorFactoryProviderTwo).put(TripListRouteFragment.class, this.tripRouteFactoryProvider).put(TripRouteFragment.class, this.reportsFactoryProviderTwo).build(), ImmutableMap.of()));
        // Unlike SubActivitySubcomponent, this subcomponent also injects the view-model factory
        // into the DriveBackup itself.
        DriveBackupInjector.injectViewModelFactory(f, (ViewModelProvider.Factory) appComponent.viewModelFactory.get());
    }
}
