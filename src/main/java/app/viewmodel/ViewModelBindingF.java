package app.viewmodel;

/**
 * Declares no members of its own; everything comes from dagger.android.AndroidInjector.
 */
public interface ViewModelBindingF extends dagger.android.AndroidInjector {
}
