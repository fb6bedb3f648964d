package app.di2;

import app.di.Preconditions;
import app.viewmodel.TopActivityBinding;
import app.viewmodel.TopActivityBindingFactory;
import ee.dalnorix.drararex.presentation.view.TopActivity;

/**
 * Each TopActivity gets its own TopActivityComponent, built from the shared appComponent.
 */
public final class TopActivityInjectorFactory implements TopActivityBindingFactory {
    public final AppComponent appComponent;

    public TopActivityInjectorFactory(AppComponent appComponent) {
        this.appComponent = appComponent;
    }

    @Override
    public TopActivityBinding create(TopActivity f) {
        Preconditions.checkNotNull(f);
        return new TopActivityComponent(appComponent);
    }
}
