package app.viewmodel;

/**
 * Declares no members of its own; everything comes from ea.c_2.
 */
public interface ViewModelBindingJ extends ea.c_2 {
}
