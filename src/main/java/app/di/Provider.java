package app.di;

import app.inject.BaseProvider;

/**
 * The provider type used in this package; it adds nothing to BaseProvider.
 */
public interface Provider<T> extends BaseProvider<T>{
}
