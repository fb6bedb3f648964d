/*
 * Supplies the ViewModelFactory for dependency injection: each get call reads the map of ViewModel
 * providers from the wrapped provider and wraps it in a new ViewModelFactory.
 */
package app.viewmodel;

import androidx.lifecycle.ViewModel;

import java.util.Map;

public final class ViewModelFactoryProvider implements app.di.Factory {

  public final app.di.Provider providers;

  public ViewModelFactoryProvider(app.di.Provider providers) {
    this.providers = providers;
  }

  @Override
  public ViewModelFactory get() {
    return newInstance((Map) providers.get());
  }

  public static ViewModelFactoryProvider create(app.di.Provider providers) {
    return new ViewModelFactoryProvider(providers);
  }

  public static ViewModelFactory newInstance(
      Map<Class<? extends ViewModel>, javax.inject.Provider> providers) {
    return new ViewModelFactory(providers);
  }
}
