package app.viewmodel;

/**
 * Declares no members of its own; everything comes from dagger.android.AndroidInjector.
 */
public interface ViewModelBindingH extends dagger.android.AndroidInjector {
}
