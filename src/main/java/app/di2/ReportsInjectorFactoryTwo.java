/*
 * Creates ReportsFragment2 injectors for RestoreComponent. create rejects a null fragment and
 * returns a new ReportsInjectorAltTwo over the AppComponent; the fragment is supplied again when
 * inject runs.
 */
package app.di2;

import app.di.Preconditions;
import dagger.android.AndroidInjector;
import ee.dalnorix.drararex.presentation.view.reports.ReportsFragment2;

public final class ReportsInjectorFactoryTwo implements AndroidInjector.Factory<ReportsFragment2> {
    public final AppComponent appComponent;

    public ReportsInjectorFactoryTwo(AppComponent appComponent,
                              RestoreComponent restoreComponent) {
        this.appComponent = appComponent;
    }

    @Override
    public AndroidInjector<ReportsFragment2> create(ReportsFragment2 f) {
        Preconditions.checkNotNull(f);
        return new ReportsInjectorAltTwo(appComponent);
    }
}
