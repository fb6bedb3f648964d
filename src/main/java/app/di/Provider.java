package app.di;

import javax.inject.Provider;

/**
 * The provider type used in this package; it adds nothing to Provider.
 */
public interface Provider<T> extends Provider<T>{
}
