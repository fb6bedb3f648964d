/*
 * Creates CarsEditorFragment injectors for TopActivityComponent. create checks the fragment
 * against null and returns a new CarsEditorInjectorAltTwo holding the AppComponent; the fragment
 * is not stored and is passed again to inject.
 */
package app.di2;

import app.di.Preconditions;
import dagger.android.AndroidInjector;
import ee.dalnorix.drararex.presentation.view.cars.CarsEditorFragment;

public final class CarsEditorInjectorFactoryAlt implements AndroidInjector.Factory<CarsEditorFragment> {
    public final AppComponent appComponent;

    public CarsEditorInjectorFactoryAlt(AppComponent appComponent,
                                 TopActivityComponent topActivityComponent) {
        this.appComponent = appComponent;
    }

    @Override
    public AndroidInjector<CarsEditorFragment> create(CarsEditorFragment f) {
        Preconditions.checkNotNull(f);
        return new CarsEditorInjectorAltTwo(appComponent);
    }
}
