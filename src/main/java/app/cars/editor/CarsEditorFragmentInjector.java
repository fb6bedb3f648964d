/*
 * Assigns the ViewModelProvider.Factory that a CarsEditorFragment holds by writing its field
 * directly.
 */
package app.cars.editor;

import androidx.lifecycle.ViewModelProvider;

import ee.dalnorix.drararex.presentation.view.cars.CarsEditorFragment;

public abstract class CarsEditorFragmentInjector {

    public static final void injectViewModelFactory(CarsEditorFragment fragment,
                                                  ViewModelProvider.Factory viewModelFactory) {
        // Overwrites any factory already set on the fragment.
        fragment.viewModelFactory = viewModelFactory;
    }
}
