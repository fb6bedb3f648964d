/*
 * Injects the cars-editor fragment by getting the ViewModel factory from the app component and
 * passing it to CarsEditorFragmentInjector.
 */
package app.di2;

import ee.dalnorix.drararex.presentation.view.cars.CarsEditorFragment;
import app.cars.editor.CarsEditorFragmentInjector;
import dagger.android.AndroidInjector;

public final class CarsEditorInjector implements AndroidInjector<CarsEditorFragment> {
    public final AppComponent component;

    public CarsEditorInjector(AppComponent component) {

        this.component = component;
    }

    @Override
    public void inject(CarsEditorFragment instance) {
        // get() is called on every inject, and the cast throws ClassCastException for a
        // non-factory value.
        CarsEditorFragmentInjector.injectViewModelFactory(instance, (androidx.lifecycle.ViewModelProvider.Factory) component.viewModelFactory.get());
    }
}
