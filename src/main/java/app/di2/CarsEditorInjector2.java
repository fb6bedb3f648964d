/*
 * Injects a CarsEditorFragment with the application-wide view-model factory. The object from
 * viewModelFactory.get() is cast to ViewModelProvider.Factory, so a provider that returned any
 * other type would fail here with ClassCastException.
 */
package app.di2;

import androidx.lifecycle.ViewModelProvider;

import app.cars.editor.CarsEditorFragmentInjector;
import dagger.android.AndroidInjector;
import ee.dalnorix.drararex.presentation.view.cars.CarsEditorFragment;

public final class CarsEditorInjector2 implements AndroidInjector<CarsEditorFragment> {
    public final AppComponent appComponent;

    public CarsEditorInjector2(AppComponent appComponent) {
        this.appComponent = appComponent;
    }

    @Override
    public void inject(CarsEditorFragment f) {
        CarsEditorFragmentInjector.injectViewModelFactory(f, (ViewModelProvider.Factory) appComponent.viewModelFactory.get());
    }
}
