package app.di2;

import app.di.Preconditions;
import app.viewmodel.SubActivityBinding;
import app.viewmodel.SubActivityBindingFactory;
import ee.dalnorix.drararex.presentation.view.SubActivity;

/**
 * Each SubActivity gets its own SubActivitySubcomponent and therefore its own fragment providers.
 */
public final class SubActivityInjectorFactory implements SubActivityBindingFactory {
    public final AppComponent appComponent;

    public SubActivityInjectorFactory(AppComponent appComponent) {
        this.appComponent = appComponent;
    }

    @Override
    public SubActivityBinding create(SubActivity f) {
        Preconditions.checkNotNull(f);
        return new SubActivitySubcomponent(appComponent);
    }
}
