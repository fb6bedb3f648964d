/*
 * Supplies RestoreComponent with a ReportsFragment2 injector factory. Each get() builds a new
 * ReportsInjectorFactoryTwo from the component's component and self fields, and its create returns
 * a ReportsInjectorAltTwo.
 */
package app.di2;

import app.di.Provider;
import ee.dalnorix.drararex.presentation.view.reports.ReportsFragment2;

public final class ReportsFactoryProviderThree implements Provider {
    public final RestoreComponent restoreComponent;

    public ReportsFactoryProviderThree(RestoreComponent restoreComponent) {

        this.restoreComponent = restoreComponent;
    }

    @Override
    public dagger.android.AndroidInjector.Factory<ReportsFragment2> get() {
        return new ReportsInjectorFactoryTwo(this.restoreComponent.component, this.restoreComponent.self);
    }
}
