package app.di;

/**
 * The provider type used in this package; it adds nothing to Provider.
 */
public interface Provider<T> extends javax.inject.Provider<T>{
}
