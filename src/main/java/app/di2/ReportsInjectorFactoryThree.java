/*
 * Creates ReportsFragment2 injectors for TopActivityComponent. After a null check on the fragment,
 * create returns a fresh ReportsInjectorAltThree bound to the AppComponent, which later receives
 * the fragment in inject.
 */
package app.di2;

import app.di.Preconditions;
import dagger.android.AndroidInjector;
import ee.dalnorix.drararex.presentation.view.reports.ReportsFragment2;

public final class ReportsInjectorFactoryThree implements AndroidInjector.Factory<ReportsFragment2> {
    public final AppComponent appComponent;

    public ReportsInjectorFactoryThree(AppComponent appComponent,
                                TopActivityComponent topActivityComponent) {
        this.appComponent = appComponent;
    }

    @Override
    public AndroidInjector<ReportsFragment2> create(ReportsFragment2 f) {
        Preconditions.checkNotNull(f);
        return new ReportsInjectorAltThree(appComponent);
    }
}
