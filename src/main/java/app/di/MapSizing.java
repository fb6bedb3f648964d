package app.di;

import java.util.LinkedHashMap;

/**
 * Sizes a map so that the expected number of entries fits without a rehash.
 */
public final class MapSizing {

    private static final int MAX_POWER_OF_TWO = 1 << (Integer.SIZE - 2);

    private MapSizing() {
    }

    public static <K, V> LinkedHashMap<K, V> newLinkedHashMapWithExpectedSize(int expectedSize) {
        return new LinkedHashMap<>(calculateInitialCapacity(expectedSize));
    }

    private static int calculateInitialCapacity(int expectedSize) {
        if (expectedSize < 3) {
            return expectedSize + 1;
        }
        if (expectedSize < MAX_POWER_OF_TWO) {
            // The default load factor is 0.75, so this many buckets hold expectedSize entries.
            return (int) (expectedSize / 0.75F + 1.0F);
        }
        return Integer.MAX_VALUE;
    }
}
