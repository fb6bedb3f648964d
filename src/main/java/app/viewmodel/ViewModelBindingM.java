package app.viewmodel;

/**
 * Declares no members of its own; everything comes from dagger.android.AndroidInjector.Factory.
 */
public interface ViewModelBindingM extends dagger.android.AndroidInjector.Factory {
}
