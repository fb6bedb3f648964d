/*
 * Injects a SubActivity with a fragment dispatcher only. The constructor makes five fragment
 * providers that each keep this subcomponent. inject merges them with AppComponent's four activity
 * providers into a class-keyed map, wraps that map in a DispatchingAndroidInjector and hands it to
 * SubActivityInjector, without setting a view-model factory on the activity.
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
import com.google.common.collect.ImmutableMap;
import dagger.android.DispatchingAndroidInjector_Factory;
import app.ui.SubActivityInjector;
import dagger.android.AndroidInjector;

public final class SubActivitySubcomponent implements AndroidInjector<SubActivity> {
    public final AppComponent appComponent;
    /**
     * Instance initializers run before the constructor body, so the providers created there
     * receive this object through self.
     */
    public final SubActivitySubcomponent self = this;
    public final CarsEditorFactoryProviderAlt carsEditorFactoryProviderAlt;
    public final ReportsFactoryProvider reportsFactoryProvider;
    public final TripListRouteFactoryProviderAlt tripListRouteFactoryProviderAlt;
    public final TripRouteFactoryProviderAlt tripRouteFactoryProviderAlt;
    public final ReportsFactoryProviderAltTwo reportsFactoryProviderAltTwo;

    public SubActivitySubcomponent(AppComponent appComponent) {
        this.appComponent = appComponent;
        this.carsEditorFactoryProviderAlt = new CarsEditorFactoryProviderAlt(self);
        this.reportsFactoryProvider = new ReportsFactoryProvider(self);
        this.tripListRouteFactoryProviderAlt = new TripListRouteFactoryProviderAlt(self);
        this.tripRouteFactoryProviderAlt = new TripRouteFactoryProviderAlt(self);
        this.reportsFactoryProviderAltTwo = new ReportsFactoryProviderAltTwo(self);
    }

    @Override
    public void inject(SubActivity f) {
        // Keys and providers must agree on the fragment type; for example, TripListRouteFragment
        // goes with tripRouteFactoryProviderAlt and AutoBackupSettingsFragment with
        // tripListRouteFactoryProviderAlt. The Factory<?> values hide a mismatch from the
        // compiler. The nine-entry map is rebuilt on each call, and build() rejects a duplicate
        // key with IllegalArgumentException.
        SubActivityInjector.injectFragmentDispatchingAndroidInjector(f, DispatchingAndroidInjector_Factory.newInstance(ImmutableMap.<Class<?>, javax.inject.Provider<AndroidInjector.Factory<?>>>builderWithExpectedSize(9).put(TopActivity.class, this.appComponent.topActivityFactory).put(SubActivity.class, this.appComponent.subActivityFactory).put(DriveBackup.class, this.appComponent.driveBackupFactory).put(DriveRestore.class, this.appComponent.driveRestoreFactory).put(CarsEditorFragment.class, this.carsEditorFactoryProviderAlt).put(ReportsFragment2.class, this.reportsFactoryProvider).put(AutoBackupSettingsFragment.class, this.tripListRouteFactoryProviderAlt).put(TripListRouteFragment.class, this.tripRouteFactoryProviderAlt).put(TripRouteFragment.class, this.reportsFactoryProviderAltTwo).build(), ImmutableMap.of()));
    }
}
