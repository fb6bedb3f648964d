/*
 * Injector for TopActivity. The constructor creates five fragment-level providers bound to this
 * component. Each inject builds a table that maps classes to providers, using those five plus four
 * app-level factories, wraps it in a DispatchingAndroidInjector, and passes it to
 * TopActivityInjector for the activity. No ViewModel factory is set on the activity here.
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
import app.ui.TopActivityInjector;
import dagger.android.AndroidInjector;
import com.google.common.collect.ImmutableMap;

public final class TopActivityComponent implements AndroidInjector<TopActivity> {
    /**
     * self is set to this; the Top* providers read it when they build their fragment factories.
     */
    public final TopActivityComponent self = this;
    public final AppComponent component;

    public final CarsEditorFactoryProviderFour carsEditorBuilderProvider;
    public final DashboardPresenterProvider reportsBuilderProvider;
    /**
     * autoBackupBuilderProvider and tripListBuilderProvider lead to injectors that set only the
     * app's ViewModel factory on the fragment.
     */
    public final TopAutoBackupBuilderProvider autoBackupBuilderProvider;
    public final TopTripListBuilderProvider tripListBuilderProvider;
    public final TopTripRouteBuilderProvider tripRouteBuilderProvider;

    public TopActivityComponent(AppComponent component) {
        super();
        this.component = component;

        this.carsEditorBuilderProvider = new CarsEditorFactoryProviderFour(this);
        this.reportsBuilderProvider = new DashboardPresenterProvider(this);
        this.autoBackupBuilderProvider = new TopAutoBackupBuilderProvider(this);
        this.tripListBuilderProvider = new TopTripListBuilderProvider(this);
        this.tripRouteBuilderProvider = new TopTripRouteBuilderProvider(this);
    }

    @Override
    public void inject(TopActivity topActivity) {
        // A new map and dispatcher are built on every inject. The nine puts match the expected
        // size, and a repeated key would make build() throw. The empty string-keyed map means
        // lookups are by class only, and a fragment class missing from this table has no factory
        // in this dispatcher.
        TopActivityInjector.injectFragmentDispatchingAndroidInjector(topActivity, dagger.android.DispatchingAndroidInjector_Factory.newInstance(ImmutableMap.<Class<?>, javax.inject.Provider<AndroidInjector.Factory<?>>>builderWithExpectedSize(9).put(TopActivity.class, component.topActivityFactory).put(SubActivity.class, component.subActivityFactory).put(DriveBackup.class, component.driveBackupFactory).put(DriveRestore.class, component.driveRestoreFactory).put(CarsEditorFragment.class, carsEditorBuilderProvider).put(ReportsFragment2.class, reportsBuilderProvider).put(AutoBackupSettingsFragment.class, autoBackupBuilderProvider).put(TripListRouteFragment.class, tripListBuilderProvider).put(TripRouteFragment.class, tripRouteBuilderProvider).build(), ImmutableMap.of()));
    }
}
