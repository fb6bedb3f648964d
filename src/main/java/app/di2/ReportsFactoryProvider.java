/*
 * Supplies SubActivitySubcomponent's ReportsFragment2 entry. Every get() returns a new
 * ReportsInjectorFactory built from the subcomponent's appComponent and self, and that factory's
 * create yields a ReportsInjector.
 */
package app.di2;

import app.di.Provider;
import ee.dalnorix.drararex.presentation.view.reports.ReportsFragment2;

public final class ReportsFactoryProvider implements Provider {
    public final SubActivitySubcomponent subActivitySubcomponent;

    public ReportsFactoryProvider(SubActivitySubcomponent subActivitySubcomponent) {

        this.subActivitySubcomponent = subActivitySubcomponent;
    }

    @Override
    public dagger.android.AndroidInjector.Factory<ReportsFragment2> get() {
        return new ReportsInjectorFactory(this.subActivitySubcomponent.appComponent, this.subActivitySubcomponent.self);
    }
}
