/*
 * Creates ReportsFragment2 injectors for SubActivitySubcomponent. create rejects a null fragment
 * through Preconditions.checkNotNull and returns a new ReportsInjector bound to the AppComponent;
 * the fragment itself reaches it later, through inject.
 */
package app.di2;

import app.di.Preconditions;
import dagger.android.AndroidInjector;
import ee.dalnorix.drararex.presentation.view.reports.ReportsFragment2;

public final class ReportsInjectorFactory implements AndroidInjector.Factory<ReportsFragment2> {
    public final AppComponent appComponent;

    public ReportsInjectorFactory(AppComponent appComponent,
                           SubActivitySubcomponent subActivitySubcomponent) {
        this.appComponent = appComponent;
    }

    @Override
    public AndroidInjector<ReportsFragment2> create(ReportsFragment2 f) {
        Preconditions.checkNotNull(f);
        return new ReportsInjector(appComponent);
    }
}
