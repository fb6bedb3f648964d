/*
 * Supplies the dagger AndroidInjector factory for ReportsFragment2 by building a new
 * ReportsInjectorFactoryThree from the held TopActivityComponent's component and self fields on
 * each get call.
 */
package app.di2;

import app.di.Provider;
import ee.dalnorix.drararex.presentation.view.reports.ReportsFragment2;

public final class DashboardPresenterProvider
        implements Provider {
    public final TopActivityComponent component;

    public DashboardPresenterProvider(TopActivityComponent component) {
        this.component = component;
    }

    @Override
    public dagger.android.AndroidInjector.Factory<ReportsFragment2> get() {
       return  new ReportsInjectorFactoryThree(this.component.component, this.component.self);
    }
}
