package app.viewmodel;

import androidx.lifecycle.h1_2;

import java.util.Map;

public final class ViewModelFactoryProvider implements ga.c_2 {

  public final ga.h_2 providers;

  public ViewModelFactoryProvider(ga.h_2 providers) {
    this.providers = providers;
  }

  @Override
  public ViewModelFactory get() {
    // Builds a new ViewModelFactory on every call from whatever map providers.get() returns at
    // that moment.
    return newInstance((Map) providers.get());
  }

  public static ViewModelFactoryProvider create(ga.h_2 providers) {
    return new ViewModelFactoryProvider(providers);
  }

  public static ViewModelFactory newInstance(
      Map<Class<? extends h1_2>, pd.a_2> providers) {
    return new ViewModelFactory(providers);
  }
}
