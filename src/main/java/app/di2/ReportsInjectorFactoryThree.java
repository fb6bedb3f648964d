package app.di2;

import app.di.Preconditions;
import app.viewmodel.ReportsBinding;
import app.viewmodel.ReportsBindingFactory;
import ee.dalnorix.drararex.presentation.view.reports.ReportsFragment2;

/**
 * Used by TopActivityComponent for ReportsFragment2. Each create gives a new
 * ReportsInjectorAltThree.
 */
public final class ReportsInjectorFactoryThree implements ReportsBindingFactory {
    public final AppComponent appComponent;

    public ReportsInjectorFactoryThree(AppComponent appComponent,
                                TopActivityComponent topActivityComponent) {
        this.appComponent = appComponent;
    }

    /**
     * The fragment only passes through the check. The binding receives just appComponent.
     */
    @Override
    public ReportsBinding create(ReportsFragment2 f) {
        Preconditions.checkNotNull(f);
        return new ReportsInjectorAltThree(appComponent);
    }
}
