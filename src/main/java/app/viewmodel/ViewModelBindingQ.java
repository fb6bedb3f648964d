package app.viewmodel;

/**
 * Declares no members of its own; everything comes from ea.b_2.
 */
public interface ViewModelBindingQ extends ea.b_2 {
}
