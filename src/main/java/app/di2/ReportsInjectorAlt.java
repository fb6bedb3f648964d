/*
 * Created by ReportsInjectorFactoryAlt on the DriveBackupSubcomponent path. inject gives
 * ReportsFragment2 the shared view-model factory, cast to ViewModelProvider.Factory, which throws
 * ClassCastException for any other type.
 */
package app.di2;

import androidx.lifecycle.ViewModelProvider;

import app.report.ReportsFragmentInjector;
import dagger.android.AndroidInjector;
import ee.dalnorix.drararex.presentation.view.reports.ReportsFragment2;

public final class ReportsInjectorAlt implements AndroidInjector<ReportsFragment2> {
    public final AppComponent appComponent;

    public ReportsInjectorAlt(AppComponent appComponent) {
        this.appComponent = appComponent;
    }

    @Override
    public void inject(ReportsFragment2 f) {
        ReportsFragmentInjector.injectViewModelFactory(f, (ViewModelProvider.Factory) appComponent.viewModelFactory.get());
    }
}
