/*
 * Creates CarsEditorFragment injectors for RestoreComponent. create rejects a null fragment
 * through Preconditions.checkNotNull and returns a new CarsEditorInjectorAlt bound to the
 * AppComponent; the fragment itself is injected later, through inject.
 */
package app.di2;

import app.di.Preconditions;
import dagger.android.AndroidInjector;
import ee.dalnorix.drararex.presentation.view.cars.CarsEditorFragment;

public final class CarsEditorInjectorFactory implements AndroidInjector.Factory<CarsEditorFragment> {
    public final AppComponent appComponent;

    public CarsEditorInjectorFactory(AppComponent appComponent,
                              RestoreComponent restoreComponent) {
        this.appComponent = appComponent;
    }

    @Override
    public AndroidInjector<CarsEditorFragment> create(CarsEditorFragment f) {
        Preconditions.checkNotNull(f);
        return new CarsEditorInjectorAlt(appComponent);
    }
}
