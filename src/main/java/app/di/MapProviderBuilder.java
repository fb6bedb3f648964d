/*
 * Collects key and provider pairs in insertion order, then wraps them in a MapProvider; put
 * returns the builder so calls can be chained.
 */
package app.di;

import java.util.LinkedHashMap;

public final class MapProviderBuilder {
    public final LinkedHashMap map;

    public MapProviderBuilder(int expectedSize) {
        map = MapSizing.newLinkedHashMapWithExpectedSize(expectedSize);
    }

    public MapProvider build() {
        // The builder's own map is handed over, so puts made after build still appear in the built
        // provider.
        return new MapProvider(map);
    }

    public MapProviderBuilder put(Object key, Provider provider) {
        // Null keys or providers are rejected, and a repeated key replaces the earlier provider
        // while keeping its first position.
        map.put(Preconditions.checkNotNull(key, "key"), Preconditions.checkNotNull(provider, "provider"));
        return this;
    }
}
