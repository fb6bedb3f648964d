/*
 * Factory that creates cars-editor fragment injectors under SubActivitySubcomponent. Each create
 * returns a new CarsEditorInjector that keeps only the app component.
 */
package app.di2;

import ee.dalnorix.drararex.presentation.view.cars.CarsEditorFragment;
import app.di.Preconditions;
import dagger.android.AndroidInjector;

public final class CarsEditorBuilder implements AndroidInjector.Factory<CarsEditorFragment> {
    public final AppComponent component;

    public CarsEditorBuilder(AppComponent component, SubActivitySubcomponent subActivitySubcomponent) {
        this.component = component;
    }

    @Override
    public AndroidInjector<CarsEditorFragment> create(CarsEditorFragment instance) {
        // The instance is only checked here, not stored; the injector receives it again in inject.
        Preconditions.checkNotNull(instance);
        return new CarsEditorInjector(component);
    }
}
