/*
 * Holds a read-only view of a key-to-provider map, normally built by MapProviderBuilder, and hands
 * it out from get.
 */
package app.di;

import java.util.Collections;
import java.util.Map;

public final class MapProvider implements Factory {
    public final Map map;

    public MapProvider(Map map) {
        // unmodifiableMap wraps the map rather than copying it, so later changes to the passed map
        // still show through this view.
        Map unmodifiableMap = Collections.unmodifiableMap(map);
        this.map = unmodifiableMap;
    }

    public static <K, V> MapProviderBuilder builder(int expectedSize) {
        return new MapProviderBuilder(expectedSize);
    }

    @Override 
    public Map<Object, Provider> get() {
        return map;
    }
}
