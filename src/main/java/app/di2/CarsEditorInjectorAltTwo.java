/*
 * Created by CarsEditorInjectorFactoryAlt. inject sets the fragment's view-model factory from
 * appComponent.viewModelFactory, cast to ViewModelProvider.Factory, which throws
 * ClassCastException for any other type.
 */
package app.di2;

import androidx.lifecycle.ViewModelProvider;

import app.cars.editor.CarsEditorFragmentInjector;
import dagger.android.AndroidInjector;
import ee.dalnorix.drararex.presentation.view.cars.CarsEditorFragment;

public final class CarsEditorInjectorAltTwo implements AndroidInjector<CarsEditorFragment> {
    public final AppComponent appComponent;

    public CarsEditorInjectorAltTwo(AppComponent appComponent) {
        this.appComponent = appComponent;
    }

    @Override
    public void inject(CarsEditorFragment f) {
        CarsEditorFragmentInjector.injectViewModelFactory(f, (ViewModelProvider.Factory) appComponent.viewModelFactory.get());
    }
}
