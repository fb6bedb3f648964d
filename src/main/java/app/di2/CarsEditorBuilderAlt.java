/*
 * Factory that creates cars-editor fragment injectors under DriveBackupSubcomponent. Each create
 * returns a new CarsEditorInjector2 that is built from the app component alone.
 */
package app.di2;

import ee.dalnorix.drararex.presentation.view.cars.CarsEditorFragment;
import app.di.Preconditions;
import dagger.android.AndroidInjector;

public final class CarsEditorBuilderAlt implements AndroidInjector.Factory<CarsEditorFragment> {
    public final AppComponent component;

    public CarsEditorBuilderAlt(AppComponent component, DriveBackupSubcomponent driveBackupSubcomponent) {
        this.component = component;
    }

    @Override
    public AndroidInjector<CarsEditorFragment> create(CarsEditorFragment instance) {
        // The fragment is only passed to Preconditions.checkNotNull and is not kept by the
        // returned injector.
        Preconditions.checkNotNull(instance);
        return new CarsEditorInjector2(component);
    }
}
